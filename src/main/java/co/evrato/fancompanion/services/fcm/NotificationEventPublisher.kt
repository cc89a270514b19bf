/*
 * Hot event bus: events published while nothing is subscribed are lost, since PublishSubject
 * replays nothing.
 */
package co.evrato.fancompanion.services.fcm

import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

object NotificationEventPublisher {
    val subject: Subject<NotificationEvent> = PublishSubject.create<NotificationEvent>()

    fun publish(event: NotificationEvent) {
        subject.onNext(event)
    }
}
