/*
 * Holds a category's title, filter tag and ordering settings decoded from JSON.
 */
package co.evrato.fancompanion.model.apimodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All fields default to null, so absent keys still decode.
 */
@Serializable
data class DiscoverCategory(
    @SerialName("category_title")
    val categoryTitle: String? = null,

    @SerialName("filter_by_tag")
    val filterByTag: String? = null,

    @SerialName("order_by")
    val orderBy: String? = null,

    val order: String? =  null,

)
