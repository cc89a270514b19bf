/*
 * Shows an editorial element as a card built from an ElementDataModel, and routes card and
 * reaction taps back to the grid's listeners. bind does nothing without a spec model. Otherwise it
 * converts the element, keeps the model in elementDataModel and passes it to cardView. Reaction
 * taps flow from the model's reactionClick callback into handleReaction, which notifies the
 * listener, tracks analytics and animates the tapped view.
 */
package co.evrato.fancompanion.ui.navigation.latest.grid

import android.view.View
import co.evrato.fancompanion.RMApplication
import co.evrato.fancompanion.core.model.Element
import co.evrato.fancompanion.extensions.image
import co.evrato.fancompanion.extensions.isArticle
import co.evrato.fancompanion.extensions.isReacted
import co.evrato.fancompanion.extensions.isReactionsEnabled
import co.evrato.fancompanion.extensions.reactionSet
import co.evrato.fancompanion.extensions.title
import co.evrato.fancompanion.services.analytics.AnalyticsTracking
import co.evrato.fancompanion.util.LabelsHelper
import co.evrato.fc.layout_components.enums.MediaType
import co.evrato.fc.layout_components.models.ElementDataModel
import co.evrato.fc.layout_components.models.MediaModel
import co.evrato.fc.layout_components.models.SpecModel
import co.evrato.mercury.tools.AnimationTools

class EditorialUIKitViewHolder(itemView: View,
                               private val itemClickListener: GridAdapter.OnItemClickListener,
                               private val reactionListener: GridAdapter.OnReactionListener,
                               specModel: SpecModel?
) : ReactionGridViewHolder(itemView) {

    override var elementDataModel: ElementDataModel? = null

    private val specModel = specModel

    override fun bind(element: Element, position: Int, adapter: GridAdapter) {
        // Without a spec model the card is not updated and no click listener is set.
        if (specModel != null) {
            elementDataModel = buildElementDataModel(element)
            elementDataModel?.let {
                cardView.updateElementData(it)
                // Define onClick on the card
                cardView.setOnClickListener {
                    handleItemClick(
                        element,
                        it
                    )
                }
            }
        }
    }

    /**
     * Maps the element to a model holding a single image media entry and a type label from
     * LabelsHelper. Reaction values and the click callback are filled in only when reactions are
     * enabled, but the reactionsEnabled flag is copied in either case.
     */
    fun buildElementDataModel(element: Element): ElementDataModel {
        val image = element.image()
        val title = element.title()
        val reactionSet = element.reactionSet()
        val reactionsEnabled = element.isReactionsEnabled

        return ElementDataModel(
            title,
            arrayListOf(MediaModel(MediaType.IMAGE.label, image)),
            element.contentType,
            element.publishedAt,
            null).apply {
            typeLabel = LabelsHelper.getElementLabel(element.contentType)

            if (reactionsEnabled) {
                reactionName = reactionSet
                reacted = element.isReacted
                reactionResult = element.reactionData?.reactions

                // The lambda captures this element, so a tap always reports the element this model
                // was built from.
                reactionClick = { view, reacted, reactionName ->
                    handleReaction(
                        element,
                        view,
                        reacted,
                        reactionName
                    )
                }
            }

            this.reactionsEnabled = reactionsEnabled
        }
    }

    /**
     * The grid listener hears about every click. The article-click event is tracked only when
     * isArticle() is true.
     */
    private fun handleItemClick(element: Element, view: View) {
        itemClickListener.onElementClick(element)
        if (element.isArticle()) {
            RMApplication.sGlobalAnalyticsTracker
                .track(AnalyticsTracking.getArticleClick(element.title()))
        }
    }

    private fun handleReaction(element: Element, view: View, reacted: Boolean, value: String) {
        // reacted is the state reported by the reactionClick callback: true adds the reaction
        // named by value, and false removes it.
        if (reacted) {
            reactionListener.onReacted(element, value)
        } else {
            reactionListener.onUnReacted(element, value)
        }

        // Tracked for both adding and removing, with the state included in the event. The
        // overshoot animation then plays on the tapped view.
        RMApplication.sGlobalAnalyticsTracker.track(AnalyticsTracking.getReactionClick(value, reacted))
        AnimationTools.scaleOvershoot(view)
    }
}
