package co.evrato.fancompanion.ui.navigation.latest.utils

import androidx.recyclerview.widget.DiffUtil
import co.evrato.fancompanion.core.model.Element
import co.evrato.fancompanion.extensions.isAdScroller
import co.evrato.fancompanion.extensions.isContentRail
import co.evrato.fancompanion.extensions.openUrl

/**
 * Cells are the same element when their ids match. Element equality covers the update timestamps
 * but not the state, so a state change is compared here too. A change that a holder can take in
 * place is handed on as an ElementChangePayload (see GridAdapter.onBindViewHolder); a new
 * version of the element otherwise gets a full bind.
 */
class CellDiffUtilItemCallback : DiffUtil.ItemCallback<Element>() {

    override fun areItemsTheSame(oldItem: Element, newItem: Element): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: Element, newItem: Element): Boolean =
        oldItem == newItem && oldItem.state == newItem.state

    override fun getChangePayload(oldItem: Element, newItem: Element): Any? = when {
        oldItem.state != newItem.state -> ElementChangePayload.ClosedState(newItem)
        oldItem.updatedAt != newItem.updatedAt ->
            if (newItem.isAdScroller && oldItem.isAdScroller) ElementChangePayload.AdScrollerUrl(newItem.openUrl()) else null
        newItem.isContentRail -> ElementChangePayload.ContentRail
        else -> ElementChangePayload.Reaction(newItem.reactionData)
    }
}
