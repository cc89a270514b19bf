/*
 * Carries the on/off switch and the texts for an interstitial popup, read from snake_case JSON
 * keys by kotlinx.serialization.
 */
package co.evrato.fancompanion.model.apimodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a payload missing any key still decodes, leaving the popup
 * disabled with empty text.
 */
@Serializable
data class InterstitialData(

    @SerialName("interstitial_popup_enabled") val interstitialPopupEnabled: Boolean = false,
    @SerialName("interstitial_title") val interstitialTitle: String = "",
    @SerialName("interstitial_body") val interstitialBody: String = "",
    @SerialName("interstitial_confirmation_button") val interstitialConfirmationButton: String = "",
    @SerialName("interstitial_cancel_button") val interstitialCancelButton: String = ""

)
