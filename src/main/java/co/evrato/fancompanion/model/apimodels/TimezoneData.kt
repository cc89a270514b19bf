/*
 * Carries the title, body and button text for a timezone-change prompt, mapped from snake_case
 * JSON keys.
 */
package co.evrato.fancompanion.model.apimodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each field defaults to empty, so absent keys still decode.
 */
@Serializable
data class TimezoneData(
    @SerialName("timezone_change_title")
    val changeTitle: String = "",

    @SerialName("timezone_change_body")
    val changeBody: String = "",

    @SerialName("timezone_accept_button")
    val acceptButton: String = "",

    @SerialName("timezone_decline_button")
    val declineButton: String = ""
)
