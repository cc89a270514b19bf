/*
 * Maps the global theme model into SimpleDetailViewStyle objects for the article and participant
 * detail screens. Each call reads ThemeGlobalHelper.globalThemeModel afresh and builds a new
 * style, so a theme loaded later takes effect on the next read.
 */
package co.evrato.fc.layout_components.tools

import co.evrato.fc.layout_components.compose.model.SimpleDetailViewStyle

/**
 * The detail screens' styles, taken from the global theme. Null while no theme is loaded.
 */
object ViewStyleHelper {

    fun getArticleViewStyle(): SimpleDetailViewStyle? = ThemeGlobalHelper.globalThemeModel?.let {
        SimpleDetailViewStyle(
            titleTypography = it.articleTitleTypography,
            titleAlignment = it.articleTitleAlignmentSetting,
            subtitleTypography = it.articleSubtitleTypography,
            subtitleAlignment = it.articleSubtitleAlignmentSetting,
            bodyTypography = it.articleBodyTypography,
            bodyAlignment = it.articleBodyAlignmentSetting,
            hyperlinkColour = it.hyperlinkColour,
            shareTypography = it.shareTypography,
            shareBackgroundImage = it.shareButtonBackgroundImage,
            shareIcon = it.shareButtonIcon
        )
    }

    /**
     * A getter rather than a stored value, so every read rebuilds the style. Text styles and link
     * colour come from the participant-details fields, but the share typography, background image
     * and icon are the same fields the article style uses, so changing them changes both screens.
     */
    val participantViewStyle: SimpleDetailViewStyle?
        get() = ThemeGlobalHelper.globalThemeModel?.let {
            SimpleDetailViewStyle(
                titleTypography = it.participantDetailsTitleTypography,
                titleAlignment = it.participantDetailsTitleAlignmentSetting,
                subtitleTypography = it.participantDetailsSubTitleTypography,
                subtitleAlignment = it.participantDetailsSubTitleAlignmentSetting,
                bodyTypography = it.participantDetailsBodyTypography,
                bodyAlignment = it.participantDetailsBodyAlignmentSetting,
                hyperlinkColour = it.participantDetailsHyperlinkColour,
                shareTypography = it.shareTypography,
                shareBackgroundImage = it.shareButtonBackgroundImage,
                shareIcon = it.shareButtonIcon
            )
        }
}
