/*
 * Bundles article text with its banner, hero and share view data.
 */
package co.evrato.fc.layout_components.compose.model

data class ArticleViewData(
    val title: String,
    val elementId: String?,
    val subtitle: String? = null,
    val content: String = "",
    val adBannerData: AdBannerViewData,
    val heroData: HeroViewData,
    val shareData: ShareViewData,
    val creativeBaseTop: Int? = null,
    val creativeBaseBottom: Int? = null,
)
