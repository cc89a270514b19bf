/*
 * Holds optional typography, alignment and colour settings for a simple detail view's title,
 * subtitle, body, hyperlink and share element, with every value null unless given.
 */
package co.evrato.fc.layout_components.compose.model

import co.evrato.fc.layout_components.models.appearance.TypographyModel

/**
 * Alignments are raw strings here, whereas TypographyStyle takes an Alignment enum.
 */
data class SimpleDetailViewStyle(
    val titleTypography: TypographyModel? = null,
    val titleAlignment: String? = null,
    val subtitleTypography: TypographyModel? = null,
    val subtitleAlignment: String? = null,
    val bodyTypography: TypographyModel? = null,
    val bodyAlignment: String? = null,
    val hyperlinkColour: String? = null,
    val shareTypography: TypographyModel? = null,
    val shareBackgroundImage: String? = null,
    val shareIcon: String? = null
)
