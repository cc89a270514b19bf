/*
 * Adds safeSubscribe, which runs at most one LViS subscription at a time per event id. Vote events
 * bypass this and subscribe directly. Other events wait on a one-permit semaphore kept in a
 * process-wide map, and the permit is released when the subscription reports success or failure. A
 * second call for the same id therefore blocks its thread until the first result arrives.
 */
@file:JvmName("LViSExtension")

package co.evrato.fancompanion.lvis

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Semaphore

import uk.co.evrato.enmasse.util.ResultCallback
import uk.co.evrato.lvis.core.LViS
import uk.co.evrato.lvis.model.Event

/**
 * One semaphore per event id, created on demand and not removed here.
 */
val resourceLocks = ConcurrentHashMap<String, Semaphore>()

fun LViS.safeSubscribe(event: Event, callback: ResultCallback) {
    if (LViSBridge.isVoteEvent(event)) {
        subscribe(event, callback)
        return
    }

    val id = event.id
    // getOrPut on a ConcurrentMap never replaces an existing entry, so racing callers for one id
    // share the same semaphore.
    val lock = resourceLocks.getOrPut(id) { Semaphore(1) }

    try {
        lock.acquireUninterruptibly() // blocks until the event's lock is free

        this.subscribe(
            event,
            object : ResultCallback {
                override fun onSuccess(result: Any?) {
                    // The caller's callback runs before the permit is released, so the next waiter
                    // starts only after that callback returns.
                    callback.onSuccess(result)
                    lock.release()
                }

                override fun onFailure(reason: String?) {
                    callback.onFailure(reason)
                    lock.release()
                }

            })
    } catch (e: Exception) {
        // If subscribe throws, the permit is returned and the exception text becomes the failure
        // reason.
        lock.release()
        callback.onFailure(e.message ?: e.toString())
    }
}
