/*
 * Events the latest feed screen can send: pull-to-refresh, a new-item click, and an element being
 * viewed, reacted to or un-reacted with a reaction set.
 */
package co.evrato.fancompanion.ui.navigation.latest

import co.evrato.fancompanion.core.model.Element
import co.evrato.fancompanion.ui.BaseEvent

sealed class LatestEvent : BaseEvent() {
    object OnPullToRefresh : LatestEvent()
    object OnNewItemClick : LatestEvent()
    class OnElementViewed(val element: Element) : LatestEvent()
    class OnElementReacted(val element: Element, val reactionSet: String) : LatestEvent()
    class OnElementUnReacted(val element: Element, val reactionSet: String) : LatestEvent()
}
