/*
 * Optional banner image and click URLs, both null unless supplied.
 */
package co.evrato.fc.layout_components.compose.model

data class AdBannerViewData(
    val imageUrl: String? = null,
    val clickUrl: String? = null,
)
