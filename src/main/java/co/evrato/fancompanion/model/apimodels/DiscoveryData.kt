/*
 * Holds discovery settings decoded from JSON by kotlinx.serialization, mapping snake_case keys
 * such as tile1_url onto two tile configurations, paging and carousel limits, a carousel tag and a
 * category list.
 */
package co.evrato.fancompanion.model.apimodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a payload missing a key still decodes: without page_size the
 * limit is 20, and without categories the list is empty.
 */
@Serializable
data class DiscoveryData(
    @SerialName("tiles_enabled") val tilesEnabled: Boolean = false,
    @SerialName("tile1_target") val firstTileTarget: String = "external",
    @SerialName("tile2_target") val secondTileTarget: String = "external",
    @SerialName("tile1_url") val firstTileUrl: String = "",
    @SerialName("tile2_url") val secondTileUrl: String = "",
    @SerialName("tile1_uri") val firstTileUri: String = "",
    @SerialName("tile2_uri") val secondTileUri: String = "",
    @SerialName("tile1_image") val firstTileImage: String = "",
    @SerialName("tile2_image") val secondTileImage: String = "",
    @SerialName("page_size") val discoverPageLimit: Int = 20,
    @SerialName("max_carousel_items") val maxCarouselItemsLimit: Int = 20,
    @SerialName("carousel_tag") val carouselTag: String = "",
    @SerialName("categories") val discoverCategories: List<DiscoverCategory> = listOf()
)
