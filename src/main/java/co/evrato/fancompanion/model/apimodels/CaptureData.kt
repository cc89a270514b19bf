/*
 * Decodes data-capture settings from snake_case JSON keys via kotlinx.serialization, and any
 * missing key falls back to its declared default, such as nav item -1.
 */
package co.evrato.fancompanion.model.apimodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CaptureData (

    @SerialName("data_capture_last_updated")
    val dataCaptureLastUpdated: Int = 0,

    @SerialName("data_capture_form_url")
    val dataCaptureFormUrl: String = "",

    @SerialName("data_capture_nav_item")
    val dataCaptureNavItem: Int = -1

)
