/*
 * Shared base for rail cells: subclasses implement bind and applyStyle, and getCardModel turns a
 * DiscoverElement into a CardModel using the SpecModel. It wraps the hero image as the single
 * media item, picks a title, forces a ratio for ad and promo types and chooses the card factory by
 * content type.
 */
package co.evrato.fancompanion.ui.navigation.latest.grid.content_rail

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import co.evrato.fancompanion.model.DiscoverElement
import co.evrato.fancompanion.util.LabelsHelper
import co.evrato.fc.layout_components.enums.AspectRatio
import co.evrato.fc.layout_components.enums.MediaType
import co.evrato.fc.layout_components.models.CardModel
import co.evrato.fc.layout_components.models.MediaModel
import co.evrato.fc.layout_components.models.RecommendedRailModel
import co.evrato.fc.layout_components.models.SpecModel
import co.evrato.mercury.tools.UrlTools

abstract class BaseRailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(
        discoverElement: DiscoverElement,
        leftPadding: Int,
        rightPadding: Int,
        specModel: SpecModel
    )

    abstract fun applyStyle(leftPadding: Int, rightPadding: Int, cardModel: CardModel)

    val context: Context
    get() = itemView.context

    fun getCardModel(discoverElement: DiscoverElement, specModel: SpecModel): CardModel {
        val mediaModel = arrayListOf(MediaModel(MediaType.IMAGE.label, UrlTools.fixUrl(discoverElement.heroImageUrl)))

        // Uses shortTitle unless it is null or empty, then title, then an empty string.
        val analyticsModel = RecommendedRailModel(
            (if (discoverElement.shortTitle.isNullOrEmpty()) discoverElement.title else discoverElement.shortTitle) ?: "",
            mediaModel, discoverElement.contentType)

        // Same rule as AdPromoRailViewHolder.aspectRatio (hero 1:1, otherwise 16:9), so the model
        // and the cell agree on shape.
        if (discoverElement.contentType == "mpu" || discoverElement.contentType == "promo" || discoverElement.contentType == "promo_tile") {
            analyticsModel.forcedRatio = if (discoverElement.isHero) AspectRatio.RATIO_1_1 else AspectRatio.RATIO_16_9
        }

        analyticsModel.typeLabel = LabelsHelper.getElementLabel(discoverElement.contentType)

        // These content types match the adapter's view types, so ad and promo models reach
        // AdPromoRailViewHolder and all others reach ElementRailViewHolder.
        return when(discoverElement.contentType)
        {
            "mpu" -> specModel.getMPUCard(analyticsModel)
            "promo", "promo_tile" -> specModel.getPromoCard(analyticsModel)
            else -> specModel.getRecommendedRailCard(analyticsModel)
        }
    }
}
