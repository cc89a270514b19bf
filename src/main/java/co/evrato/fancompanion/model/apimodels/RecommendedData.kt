/*
 * Describes recommendation settings that kotlinx.serialization reads from JSON, mapping each
 * snake_case key to a shorter property name.
 */
package co.evrato.fancompanion.model.apimodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a missing key decodes to zero or empty text, except the
 * tagged-content carousel cap, which becomes 20.
 */
@Serializable
data class RecommendedData(
    @SerialName("recommended_video_page_size")               val videoPageSize: Int = 0,
    @SerialName("recommended_video_carousel_items")          val videoCarouselItemsSize: Int = 0,
    @SerialName("recommended_video_order_by")                val videoOrder: String = "",
    @SerialName("recommended_video_tag")                     val videoTag: String = "",
    @SerialName("recommended_content_min_view_count")        val recommendedContentMinCount: Int = 0,
    @SerialName("tagged_content_rail_max_carousel_items")    val contentMaxCarouselItems: Int = 20)
