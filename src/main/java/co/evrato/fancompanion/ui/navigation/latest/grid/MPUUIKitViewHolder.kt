/*
 * Turns an Element into an ElementDataModel and shows it on the CardView that the base class takes
 * from itemView, for a grid tile whose taps go to the item-click listener. bind builds the model
 * only when a spec model was supplied, and stores it in elementDataModel so that the base class's
 * bindReactions can later update that same model. It then pushes the model to the card, wires the
 * card tap and records an impression. Reaction taps go from the model's reactionClick lambda to
 * onReactionClicked, which informs the reaction listener, tracks the click and animates the tapped
 * view.
 */
package co.evrato.fancompanion.ui.navigation.latest.grid

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import co.evrato.fancompanion.RMApplication
import co.evrato.fancompanion.core.model.Element
import co.evrato.fancompanion.core.model.ReactionData
import co.evrato.fancompanion.extensions.image
import co.evrato.fancompanion.extensions.reactionSet
import co.evrato.fancompanion.extensions.title
import co.evrato.fancompanion.extensions.isHero
import co.evrato.fancompanion.extensions.isReacted
import co.evrato.fancompanion.extensions.isReactionsEnabled
import co.evrato.fancompanion.services.analytics.AnalyticsTracking
import co.evrato.fancompanion.util.LabelsHelper
import co.evrato.fc.layout_components.enums.AspectRatio
import co.evrato.fc.layout_components.enums.MediaType
import co.evrato.fc.layout_components.models.ElementDataModel
import co.evrato.fc.layout_components.models.MediaModel
import co.evrato.fc.layout_components.models.SpecModel
import co.evrato.mercury.tools.AnimationTools

@StabilityInferred(parameters = 0)
class MPUUIKitViewHolder(
    itemView: View,
    onAdPromoListener: GridAdapter.OnItemClickListener,
    specModel: SpecModel?,
    onReactionListener: GridAdapter.OnReactionListener
) :
    ReactionGridViewHolder(itemView) {
    /**
     * Serves only as a gate: bind does nothing when it is null, and its contents are never read
     * here.
     */
    private val specModel: SpecModel?
    private val reactionListener: GridAdapter.OnReactionListener
    /**
     * Holds the model from the last bind and stays null until a bind runs with a spec model.
     */
    override var elementDataModel: ElementDataModel? = null
    private val itemClickListener: GridAdapter.OnItemClickListener

    init {
        this.itemClickListener = onAdPromoListener
        this.specModel = specModel
        this.reactionListener = onReactionListener

    }

    /**
     * With a null spec model the card's data, click listener and analytics are all left untouched.
     */
    override fun bind(element: Element, position: Int, adapter: GridAdapter) {
        if (specModel != null) {
            this.elementDataModel = createElementDataModel(element)
            elementDataModel?.apply {
                cardView.updateElementData(this)
                cardView.setOnClickListener(View.OnClickListener { view: View ->
                    onCardClicked(
                        view,
                        element
                    )
                })
                // Runs on every bind that has a spec model, so the impression is counted again
                // whenever the holder is rebound. title here is read inside the apply block on the
                // model.
                RMApplication.sGlobalAnalyticsTracker.track(
                    AnalyticsTracking.getMpuImpression(
                        title
                    )
                )
            }
        }
    }

    private fun createElementDataModel(element: Element): ElementDataModel {
        val image = element.image()
        val title = element.title()
        val reactionSet = element.reactionSet()
        val isReactionEnabled = element.isReactionsEnabled
        // There is exactly one media entry, an image. The fifth argument is null, whereas the
        // media holder passes a podcast image there.
        val model = ElementDataModel(
            title,
            arrayListOf(MediaModel(MediaType.IMAGE.label, image)),
            element.contentType,
            element.publishedAt,
            null
        )

        // Hero elements get a square 1:1 card and all others get 16:9.
        model.forcedRatio = (if (element.isHero)
            AspectRatio.RATIO_1_1
        else
            AspectRatio.RATIO_16_9)

        model.typeLabel = LabelsHelper.getElementLabel(element.contentType)
        // The reaction fields are filled only when reactions are enabled. Otherwise
        // reactionsEnabled stays false and bindReactions in the base class returns early for this
        // model.
        if (isReactionEnabled) {
            model.reacted = element.isReacted
            model.reactionName = (reactionSet)
            val reactionData: ReactionData? = element.reactionData

            model.reactionResult = reactionData?.reactions
            // The lambda captures this element and its reaction set. The card must pass a non-null
            // reaction id, because text is asserted non-null here.
            model.reactionClick = { view: View?, isReacted: Boolean, text: String? ->
                onReactionClicked(
                    element, reactionSet, view, isReacted, text!!
                )
            }
        }
        // This is set outside the branch, so the model records the flag in both cases.
        model.reactionsEnabled = isReactionEnabled
        return model
    }

    private fun onCardClicked(view: View, element: Element) {
        itemClickListener.onElementClick(element)
    }

    /**
     * isReacted selects the callback: true calls onReacted and false calls onUnReacted, both with
     * the same reaction id. Analytics then records the id together with the state.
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

        // The animation runs after the listener and analytics calls, on whatever view the card
        // passed in.
        AnimationTools.scaleOvershoot(view)
    }
}
