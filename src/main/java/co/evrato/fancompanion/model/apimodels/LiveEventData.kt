/*
 * Holds strings for three display states (a countdown, its zero state and a no_tx state), each
 * with a title and separate mobile and tablet images, decoded from snake_case JSON keys through
 * kotlinx.serialization.
 */
package co.evrato.fancompanion.model.apimodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to an empty string, so a JSON object that lacks any of these keys still
 * decodes, and that property reads as "" rather than null.
 */
@Serializable
data class LiveEventData(
    @SerialName("countdown_mobile_image") val countdownMobileImage: String = "",
    @SerialName("countdown_tablet_image") val countdownTabletImage: String = "",
    @SerialName("countdown_clickthrough") val countdownClickthrough: String = "",
    @SerialName("countdown_click_target") val countdownClickTarget: String = "",
    @SerialName("countdown_zero_title") val countdownZeroTitle: String = "",
    @SerialName("countdown_zero_subtitle") val countdownZeroSubtitle: String = "",
    @SerialName("countdown_title") val countdownTitle: String = "",
    @SerialName("countdown_zero_mobile_img") val countdownZeroMobileImg: String = "",
    @SerialName("countdown_zero_tablet_img") val countdownZeroTabletImg: String = "",
    @SerialName("no_tx_title") val noTxTitle: String = "",
    @SerialName("no_tx_subtitle") val noTxSubtitle: String = "",
    @SerialName("no_tx_mobile_img") val noTxMobileImg: String = "",
    @SerialName("no_tx_tablet_img") val noTxTabletImg: String = "",
)
