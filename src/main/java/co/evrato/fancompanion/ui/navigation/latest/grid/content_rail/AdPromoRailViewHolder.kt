/*
 * Shows an ad or promo cell in a horizontal rail. bind records the element, builds its card model
 * through the base class, sizes and rounds the card, loads the hero image with Glide, sends clicks
 * to the grid listener and sends an impression event. The card width comes from a fixed height and
 * an aspect ratio that depends on the element last bound, so currentElement must be set before
 * applyStyle runs.
 */
package co.evrato.fancompanion.ui.navigation.latest.grid.content_rail

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.cardview.widget.CardView
import co.evrato.fancompanion.R
import co.evrato.fancompanion.RMApplication
import co.evrato.fancompanion.extensions.isMPU
import co.evrato.fancompanion.model.DiscoverElement
import co.evrato.fancompanion.services.analytics.AnalyticsTracking
import co.evrato.fancompanion.ui.navigation.latest.grid.GridAdapter
import co.evrato.fc.layout_components.enums.AspectRatio
import co.evrato.fc.layout_components.models.CardModel
import co.evrato.fc.layout_components.models.SpecModel
import co.evrato.fc.layout_components.tools.toDp
import co.evrato.fc.layout_components.tools.toPx
import co.evrato.mercury.tools.UrlTools
import com.bumptech.glide.Glide
import kotlin.math.roundToInt

class AdPromoRailViewHolder(val root: View, private val adListener: GridAdapter.OnItemClickListener) : BaseRailViewHolder(root) {
    companion object {
        const val CARD_HEIGHT = 230
    }

    /**
     * Element last bound; aspectRatio reads it, and so does the card width.
     */
    private var currentElement: DiscoverElement ?= null

    private val promoCard: CardView = itemView.findViewById(R.id.ad_promo_container)

    override fun applyStyle(leftPadding: Int, rightPadding: Int, cardModel: CardModel) {
        promoCard.layoutParams = FrameLayout.LayoutParams(
            cardWidthPx(),
            FrameLayout.LayoutParams.MATCH_PARENT
        ).apply {
            setMargins(leftPadding.toPx(), 0, rightPadding.toPx(), 5)
        }

        // With no appearance, the clipping and radius from an earlier bind are kept.
        cardModel.appearance?.apply {
            promoCard.clipToOutline = true
            promoCard.radius = cornerRadius.toDp(context).toFloat()
        }
    }

    fun aspectRatio(): Float {
        // Hero elements get 1:1 and others 16:9, matching the forcedRatio set in getCardModel;
        // before any bind it falls back to 16:9.
        return currentElement?.let { element -> if (element.isHero) AspectRatio.RATIO_1_1.ratio else AspectRatio.RATIO_16_9.ratio }
            ?: AspectRatio.RATIO_16_9.ratio
    }

    override fun bind(
        discoverElement: DiscoverElement,
        leftPadding: Int,
        rightPadding: Int,
        specModel: SpecModel
    ) {
        // Must come before applyStyle, or the width would use the previous element's ratio.
        currentElement = discoverElement
        val cardModel: CardModel = getCardModel(discoverElement, specModel)

        val promoImage = itemView.findViewById<ImageView>(R.id.ad_promo_image)

        applyStyle(leftPadding, rightPadding, cardModel)

        Glide.with(context).load(UrlTools.fixUrl(discoverElement.heroImageUrl)).into(promoImage)

        bindClick(discoverElement)

        trackImpression(discoverElement)
    }

    fun cardHeightPx(): Int = CARD_HEIGHT.toPx()
    /**
     * Width is the fixed height divided by the ratio, so a smaller ratio value gives a wider card.
     */
    fun cardWidthPx():Int = (cardHeightPx() / aspectRatio()).roundToInt()

    fun bindClick(discoverElement: DiscoverElement) {
        promoCard.setOnClickListener { handleAdClick(discoverElement, it) }
    }

    fun trackImpression(element: DiscoverElement) {
        // Each bind, including a rebind of a recycled cell, sends one impression event, picked by
        // isMPU.
        if (element.isMPU()) {
            RMApplication.sGlobalAnalyticsTracker.track(AnalyticsTracking.getMpuImpression(element.title))
        } else {
            RMApplication.sGlobalAnalyticsTracker.track(AnalyticsTracking.getPromoTileImpression(element.title))
        }
    }

    private fun handleAdClick(discoverElement: DiscoverElement, view: View) {
        adListener.onElementClick(discoverElement.elementId)
    }
}
