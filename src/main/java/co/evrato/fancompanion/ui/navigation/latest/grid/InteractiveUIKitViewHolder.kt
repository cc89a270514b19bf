/*
 * Shows an interactive element as a UI-kit card with its title, one image, a closed state and
 * optional reactions. bind builds the ElementDataModel and hands it to the card; bindClosedState
 * later refreshes just the closed flag on that same model. Reaction taps go to the reaction
 * listener and analytics, and card taps go to the item click listener.
 */
package co.evrato.fancompanion.ui.navigation.latest.grid

import android.view.View
import co.evrato.fancompanion.RMApplication
import co.evrato.fancompanion.core.model.Element
import co.evrato.fancompanion.extensions.image
import co.evrato.fancompanion.extensions.isReacted
import co.evrato.fancompanion.extensions.isReactionsEnabled
import co.evrato.fancompanion.extensions.isStopped
import co.evrato.fancompanion.extensions.reactionSet
import co.evrato.fancompanion.extensions.title
import co.evrato.fancompanion.services.analytics.AnalyticsTracking
import co.evrato.fancompanion.ui.AppSetupViewModel
import co.evrato.fancompanion.util.LabelsHelper
import co.evrato.fc.layout_components.enums.MediaType
import co.evrato.fc.layout_components.models.ElementDataModel
import co.evrato.fc.layout_components.models.MediaModel
import co.evrato.fc.layout_components.models.SpecModel
import co.evrato.mercury.tools.AnimationTools

class InteractiveUIKitViewHolder(
    itemView: View,
    private val appSetupViewModel: AppSetupViewModel,
    private val onItemClickListener: GridAdapter.OnItemClickListener,
    private val onReactionListener: GridAdapter.OnReactionListener,
    private val specModel: SpecModel?
) : ReactionGridViewHolder(itemView) {

    override var elementDataModel: ElementDataModel? = null

    override fun bind(element: Element, position: Int, adapter: GridAdapter) {
        // With a null specModel nothing is rebuilt, so the card and elementDataModel stay as last
        // bound.
        if (specModel != null) {
            elementDataModel = createElementDataModel(element)
            elementDataModel?.let { elementData ->
                cardView.updateElementData(elementData)
                cardView.setOnClickListener { onCardClick(element, it) }
            }
        }
    }

    /**
     * Only updates the model built by the last bind and redraws the state label; before any bind
     * the model is null and the call does nothing.
     */
    fun bindClosedState(element: Element) {
        elementDataModel?.let { elementData ->
            elementData.closed = element.isStopped()
            cardView.updateStateLabelComponent(elementData)
        }
    }

    private fun createElementDataModel(element: Element): ElementDataModel {
        val title = element.title()
        val images = element.image()
        val reactionName = element.reactionSet()
        val isReactionEnabled = element.isReactionsEnabled
        // The media list always holds exactly one image item built from element.image().
        val elementDataModel = ElementDataModel(
            title,
            arrayListOf(MediaModel(MediaType.IMAGE.label, images)),
            element.contentType,
            element.publishedAt,
            null
        )
        elementDataModel.closed = element.isStopped()
        // closedTitle comes from the app setup labels and is set even when the element is open.
        elementDataModel.closedTitle = appSetupViewModel.elementsTitlesData.elementClosed
        elementDataModel.typeLabel = LabelsHelper.getElementLabel(element.contentType)
        // Reaction fields are only filled when reactions are enabled; reactionsEnabled is written
        // either way.
        when (isReactionEnabled) {
            true -> {
                elementDataModel.reactionName = reactionName
                elementDataModel.reacted = element.isReacted
                elementDataModel.reactionResult = element.reactionData?.reactions
                elementDataModel.reactionClick = { view: View, isReacted: Boolean, reaction: String ->
                    onReactionChanged(element, view, isReacted, reaction)
                }
            }
            false -> {}
        }
        elementDataModel.reactionsEnabled = isReactionEnabled
        return elementDataModel

    }

    /**
     * Order: notify the listener with react or un-react according to isReacted, then track the
     * click, then animate the tapped view.
     */
    private fun onReactionChanged(element: Element, view: View, isReacted: Boolean, reaction: String) {
        if (isReacted) {
            onReactionListener.onReacted(element, reaction)
        } else {
            onReactionListener.onUnReacted(element, reaction)
        }
        RMApplication.sGlobalAnalyticsTracker.track(AnalyticsTracking.getReactionClick(reaction, isReacted))
        AnimationTools.scaleOvershoot(view)
    }

    /**
     * Passes the element, not the tapped view, to the item click listener.
     */
    private fun onCardClick(element: Element, view: View) {
        onItemClickListener.onElementClick(element)
    }
}
