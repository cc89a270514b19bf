/*
 * Converts feed elements and participant models into the same ArticleViewData shape. Elements
 * supply their fields through extension functions and pick tablet or phone creative drawables from
 * a global flag. Participant models copy their fields directly and leave the creative images out.
 */
package co.evrato.fancompanion.ui.navigation.latest.utils

import co.evrato.fancompanion.R
import co.evrato.fancompanion.RMApplication
import co.evrato.fancompanion.core.model.Element
import co.evrato.fancompanion.extensions.article
import co.evrato.fancompanion.extensions.bannerImage
import co.evrato.fancompanion.extensions.bannerUrl
import co.evrato.fancompanion.extensions.image
import co.evrato.fancompanion.extensions.isShareEnabled
import co.evrato.fancompanion.extensions.longTitle
import co.evrato.fancompanion.extensions.shareMetaTitle
import co.evrato.fancompanion.extensions.shareText
import co.evrato.fancompanion.extensions.toElementDate
import co.evrato.fancompanion.util.LabelsHelper
import co.evrato.fc.layout_components.compose.model.AdBannerViewData
import co.evrato.fc.layout_components.compose.model.ArticleViewData
import co.evrato.fc.layout_components.compose.model.HeroViewData
import co.evrato.fc.layout_components.compose.model.ShareViewData
import co.evrato.fc.layout_components.models.ParticipantDataModel

object ViewDataMapper {
    /**
     * The subtitle is the published date formatted by toElementDate, and the hero icon comes from
     * the label for the element's content type rather than from the element itself.
     */
    fun toArticleViewData(element: Element): ArticleViewData {
        return ArticleViewData(
            title = element.longTitle(),
            elementId = element.id,
            subtitle = element.publishedAt.toElementDate(),
            content = element.article(),
            adBannerData = AdBannerViewData(
                imageUrl = element.bannerImage(),
                clickUrl = element.bannerUrl()
            ),
            heroData = HeroViewData(
                imageUrl = element.image(),
                iconUrl = LabelsHelper.getElementLabel(element.contentType)
            ),
            shareData = ShareViewData(
                showButton = element.isShareEnabled,
                buttonText = element.shareText(),
                shareMetaTitle = element.shareMetaTitle()
            ),
            creativeBaseTop = when {
                // The tablet flag is read on every call, and the top and bottom images test the
                // same flag, so they always come as a matching pair.
                RMApplication.isTablet -> R.drawable.src_assets_images_editorial_theme_react_editorial_tablet_creative_top_image
                else -> R.drawable.src_assets_images_editorial_theme_react_editorial_creative_top_image
            },
            creativeBaseBottom = when {
                RMApplication.isTablet -> R.drawable.src_assets_images_editorial_theme_react_editorial_tablet_creative_bottom_image
                else -> R.drawable.src_assets_images_editorial_theme_react_editorial_creative_bottom_image
            }
        )
    }

    /**
     * No creative images or hero icon are passed here, so those ArticleViewData parameters keep
     * their defaults.
     */
    fun toParticipantViewData(model: ParticipantDataModel): ArticleViewData {
        return ArticleViewData(
            title = model.title,
            elementId = model.participantId,
            subtitle = model.subtitle,
            content = model.mainText,
            adBannerData = model.run {
                AdBannerViewData(
                    imageUrl = bannerImage,
                    clickUrl = bannerUrl
                )
            },
            heroData = HeroViewData(imageUrl = model.image),
            shareData = model.run {
                ShareViewData(
                    showButton = showShareButton,
                    buttonText = shareButtonText ?: "",
                    shareMetaTitle = shareMetaTitle ?: ""
                )
            }
        )
    }
}
