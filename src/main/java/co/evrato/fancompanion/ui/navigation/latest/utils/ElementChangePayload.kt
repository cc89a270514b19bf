/*
 * Lists the kinds of change payload, each carrying only what its change needs: nothing for a
 * content rail, an element, a URL or possibly null reaction data.
 */
package co.evrato.fancompanion.ui.navigation.latest.utils

import co.evrato.fancompanion.core.model.Element
import co.evrato.fancompanion.core.model.ReactionData

sealed interface ElementChangePayload {
    object ContentRail : ElementChangePayload
    data class ClosedState(val element: Element) : ElementChangePayload

    data class AdScrollerUrl(val url: String) : ElementChangePayload
    data class Reaction(
        val reactionData: ReactionData?
    ) : ElementChangePayload
}
