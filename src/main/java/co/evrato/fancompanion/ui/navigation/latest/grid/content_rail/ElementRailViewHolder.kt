/*
 * Shows a regular element in a rail. bind builds a CardModel through the base class and puts a
 * fresh CardView into the container. applyStyle then sizes the container and clips its corners,
 * and clicks go to the grid listener. Unlike the ad cell, the width here comes from a fixed base
 * width and the theme's rail card ratio, so every element cell in a rail gets the same width.
 */
package co.evrato.fancompanion.ui.navigation.latest.grid.content_rail

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import co.evrato.fancompanion.R
import co.evrato.fancompanion.model.DiscoverElement
import co.evrato.fancompanion.ui.navigation.latest.grid.GridAdapter
import co.evrato.fc.layout_components.models.CardModel
import co.evrato.fc.layout_components.models.SpecModel
import co.evrato.fc.layout_components.tools.ThemeGlobalHelper
import co.evrato.fc.layout_components.tools.toDp
import co.evrato.fc.layout_components.tools.toPx
import co.evrato.fc.layout_components.views.CardView
import co.evrato.fc.layout_components.views.misc.CustomOutlineProvider
import kotlin.math.roundToInt

class ElementRailViewHolder(rootView: View, private val listener: GridAdapter.OnItemClickListener) : BaseRailViewHolder(rootView)
{
    companion object {
        const val CARD_WIDTH = 258
    }

    var container: FrameLayout = itemView.findViewById(R.id.railCellContainer)

    override fun applyStyle(leftPadding: Int, rightPadding: Int, cardModel: CardModel) {
        container.layoutParams = FrameLayout.LayoutParams(cardWidthPx(), FrameLayout.LayoutParams.MATCH_PARENT).apply {
            setMargins(leftPadding.toPx(), 0, rightPadding.toPx(), 5)
        }

        // A missing appearance means square corners. The outline provider is set on every bind, so
        // a recycled cell never keeps an older radius.
        val cornerRadius = cardModel.appearance?.cornerRadius ?: 0
        container.clipToOutline = true
        container.outlineProvider = CustomOutlineProvider(cornerRadius.toDp(context), false)
    }

    override fun bind(
        discoverElement: DiscoverElement,
        leftPadding: Int,
        rightPadding: Int,
        specModel: SpecModel
    ) {

        val cardModel = getCardModel(discoverElement, specModel)

        // A recycled holder drops the card of its previous element first.
        container.removeAllViews()
        container.addView(CardView(context, cardModel), LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))

        applyStyle(leftPadding, rightPadding, cardModel)

        // Each bind replaces the listener, so a recycled cell reports the new element's id.
        container.setOnClickListener { handleCardClick(discoverElement, it) }
    }

    fun handleCardClick(discoverElement: DiscoverElement, view: View) {
        listener.onElementClick(discoverElement.elementId)
    }

    /**
     * The fixed width, passed through toPx, is divided by the theme ratio and rounded to whole
     * pixels.
     */
    fun cardWidthPx() = (CARD_WIDTH.toPx() / ThemeGlobalHelper.getRailCardAspectRatio().ratio).roundToInt()
}
