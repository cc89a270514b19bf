/*
 * Builds and binds card models for promo tiles on the CardView held by the base class. bind
 * returns at once without a spec model; otherwise it stores the model for bindReactions, pushes it
 * to the card, wires the card tap to the item-click listener and tracks a promo-tile impression.
 * Unlike the other card holders, whether reactions are enabled is derived here from the
 * advertorial flag and the reaction set, not read from the element's own setting. Reaction taps
 * flow through the model's lambda to onReactionClicked.
 */
package co.evrato.fancompanion.ui.navigation.latest.grid

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import co.evrato.fancompanion.RMApplication
import co.evrato.fancompanion.core.model.Element
import co.evrato.fancompanion.extensions.image
import co.evrato.fancompanion.extensions.isAdvertorial
import co.evrato.fancompanion.extensions.reactionSet
import co.evrato.fancompanion.extensions.title
import co.evrato.fancompanion.extensions.isHero
import co.evrato.fancompanion.extensions.isReacted
import co.evrato.fancompanion.services.analytics.AnalyticsTracking
import co.evrato.fancompanion.util.LabelsHelper
import co.evrato.fc.layout_components.enums.AspectRatio
import co.evrato.fc.layout_components.enums.MediaType
import co.evrato.fc.layout_components.models.ElementDataModel
import co.evrato.fc.layout_components.models.MediaModel
import co.evrato.fc.layout_components.models.SpecModel
import co.evrato.mercury.tools.AnimationTools

@StabilityInferred(parameters = 0)
class PromoUIKitViewHolder(
    itemView: View,
    onAdPromoListener: GridAdapter.OnItemClickListener,
    specModel: SpecModel?,
    onReactionListener: GridAdapter.OnReactionListener
) : ReactionGridViewHolder(itemView) {

    private val specModel: SpecModel?
    private val reactionListener: GridAdapter.OnReactionListener
    override var elementDataModel: ElementDataModel? = null
    private val itemClickListener: GridAdapter.OnItemClickListener

    init {
        this.itemClickListener = onAdPromoListener
        this.specModel = specModel
        this.reactionListener = onReactionListener
    }

    private fun onCardClicked(view: View, element: Element) {
        itemClickListener.onElementClick(element)
    }

    override fun bind(element: Element, position: Int, adapter: GridAdapter) {
        // Without a spec model, nothing is bound, tracked or stored.
        if (specModel == null) return
        elementDataModel = createElementDataModel(element)


        elementDataModel?.apply {
            cardView.updateElementData(this)
            cardView.setOnClickListener { view: View ->
                onCardClicked(
                    view, element
                )
            }
            // The promo impression is sent on every bind that gets this far, using the title read
            // from the model inside apply.
            RMApplication.sGlobalAnalyticsTracker
                .track(AnalyticsTracking.getPromoTileImpression(title))
        }
    }

    private fun createElementDataModel(element: Element): ElementDataModel {
        val image = element.image()
        val title = element.title()
        val reactionSet = element.reactionSet()
        val isMpu = element.isAdvertorial
        // Reactions are enabled only for non-advertorial elements with a non-empty reaction set.
        // An advertorial element, or any element whose reaction set is "", ends up with
        // reactionsEnabled false.
        val isReactionEnabled = !isMpu && reactionSet.isNotEmpty()
        val model = ElementDataModel(
            title,
            arrayListOf(MediaModel(MediaType.IMAGE.label, image)),
            element.contentType,
            element.publishedAt,
            null
        )
        // Hero elements are forced to 1:1 and all others to 16:9.
        model.forcedRatio = (if (element.isHero)
            AspectRatio.RATIO_1_1
        else
            AspectRatio.RATIO_16_9)

        model.typeLabel = LabelsHelper.getElementLabel(element.contentType)
        if (isReactionEnabled) {
            model.reactionName = (reactionSet)
            model.reacted = (element.isReacted)
            model.reactionResult = element.reactionData?.reactions
            // The card must pass a non-null reaction id, because the lambda asserts it non-null.
            model.reactionClick = { view: View?, hasReacted: Boolean, reactionId: String? ->
                onReactionClicked(
                    element,
                    reactionSet,
                    view,
                    hasReacted,
                    reactionId!!
                )
            }
        }
        model.reactionsEnabled = (isReactionEnabled)
        return model
    }

    /**
     * true calls onReacted and false calls onUnReacted, each with the tapped id. After that,
     * analytics and the overshoot animation run in that order.
     */
    private fun onReactionClicked(
        element: Element,
        reactionsSet: String,
        view: View?,
        isReacted: Boolean,
        reactionId: String
    ) {
        // The listener and analytics both receive the clicked reaction id.
        if (isReacted) {
            reactionListener.onReacted(element, reactionId)
        } else {
            reactionListener.onUnReacted(element, reactionId)
        }
        RMApplication.sGlobalAnalyticsTracker
            .track(AnalyticsTracking.getReactionClick(reactionId, isReacted))

        AnimationTools.scaleOvershoot(view)
    }
}
