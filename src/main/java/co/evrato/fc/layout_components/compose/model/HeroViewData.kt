/*
 * Required hero image URL plus an optional Int iconUrl, null by default.
 */
package co.evrato.fc.layout_components.compose.model

data class HeroViewData(
    val imageUrl: String,
    val iconUrl: Int? = null,
)
