/*
 * Forms the shared base for card-style grid rows. It casts itemView to CardView, so only CardView
 * items may use these holders. bindReactions refreshes the reaction state on the model stored by
 * the subclass's bind, without rebuilding the model.
 */
package co.evrato.fancompanion.ui.navigation.latest.grid

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import co.evrato.fancompanion.core.model.ReactionData
import co.evrato.fc.layout_components.models.ElementDataModel
import co.evrato.fc.layout_components.views.CardView

@StabilityInferred(parameters = 0)
abstract class ReactionGridViewHolder(
    itemView: View
) : GridViewHolder(itemView) {

    val cardView: CardView
    abstract var elementDataModel: ElementDataModel?

    init {
        cardView = itemView as CardView
    }

    /**
     * Nothing happens when no model is stored, when reactions are disabled or when reactionData is
     * null. Otherwise the reactions and reacted state are copied onto the model and the card's
     * reaction component is redrawn.
     */
    fun bindReactions(reactionData: ReactionData?) {
        elementDataModel?.apply {
            if (!reactionsEnabled) return
            reactionData?.let {
                reactionResult = it.reactions
                reacted = it.isReacted
                cardView.updateReactionComponent(this)
            }
        }
    }
}
