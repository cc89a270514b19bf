/*
 * Serializable menu entry with an optional content type, image and nested menu items.
 */
package co.evrato.fancompanion.model.apimodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys missing from the input decode to their null defaults.
 */
@Serializable
data class XploreMenuItem(
    @SerialName("content_type")
    var contentType: String? = null,
    var image: String? = null,
    var subItems: List<MenuItem>? = null
) : MenuItem()
