/*
 * Base class providing no-op lifecycle hooks and the rule for when a poll counts as closed: it is
 * stopped, or it is open and its duration has elapsed by server time.
 */
package co.evrato.fancompanion.lvis

import co.evrato.fancompanion.core.AppState
import co.evrato.fancompanion.core.model.Element
import co.evrato.fancompanion.extensions.isOpened
import co.evrato.fancompanion.extensions.isStopped

open class RepositoryStateHelper {
    open fun triggerElementsClosedStateUpdates() {}

    open fun closeAppStateFlow() {}

    open fun closeElementStateFlow() {}

    /**
     * Works in seconds by dividing server milliseconds by 1000. For example, publishedAt 1000 and
     * duration 60 at server time 1,060,000 ms give 0, which is not above zero, so no time is left.
     */
    private fun isDurationLeft(element: Element, serverTime: Long): Boolean {
        return (element.publishedAt + element.duration - (serverTime / 1000)).toInt() > 0
    }

    fun getClosedStateElementsIds(appState: AppState, serverTimeInMillis: Long): Set<String> {
        return appState.elements
            .filter {
                it.isPoll &&
                (it.isStopped() || (it.isOpened() && !isDurationLeft(it, serverTimeInMillis)))
            }
            .map { it.id }
            .toSet()
    }
}
