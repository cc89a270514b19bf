/*
 * Maps snake_case shop settings from serialized input onto one data class, including the list of
 * ShopTab navigation pages.
 */
package co.evrato.fancompanion.model.apimodels

import co.evrato.fancompanion.model.ShopTab
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so an empty JSON object decodes to blank strings and no tabs.
 */
@Serializable
data class ShopData(
    @SerialName("shop_url") val url: String = "",
    @SerialName("shop_basket_url") val basketUrl: String = "",
    @SerialName("shop_basket_cookie") val basketCookie: String = "",
    @SerialName("shop_user_agent") val userAgent: String = "",
    @SerialName("shop_search_url") val searchUrl: String = "",
    @SerialName("shop_search_hint") val searchHint: String = "",
    @SerialName("shop_uuid_ref") val uuidRef: String = "",
    @SerialName("shop_nav_pages") val shopNavigation: List<ShopTab> = emptyList(),
)
