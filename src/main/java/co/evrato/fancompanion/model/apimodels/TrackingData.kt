/*
 * Holds the tracking-policy popup settings decoded from JSON with kotlinx.serialization. The
 * toggle's default state arrives as text and is turned into a Boolean by a computed property.
 */
package co.evrato.fancompanion.model.apimodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so keys missing from the payload decode to false, an empty string or
 * zero.
 */
@Serializable
data class TrackingData(
    @SerialName("tracking_policy_enabled")
    val policyEnabled: Boolean = false,
    @SerialName("default_tracking_toggle_state")
    private val _trackingDefault: String = "",
    @SerialName("tracking_policy_last_updated")
    val policyLastUpdated: Long = 0,
    @SerialName("tracking_policy_title")
    val popupTitle: String = "",
    @SerialName("tracking_policy_body_start")
    val popupBodyStart: String = "",
    @SerialName("tracking_policy_body_ending")
    val popupBodyEnding: String = "",
    @SerialName("tracking_policy_toggle_on")
    val toggleOnLabel: String = "",
    @SerialName("tracking_policy_toggle_off")
    val toggleOffLabel: String = "",
    @SerialName("tracking_policy_button")
    val popupButton: String = "",
) {
    /**
     * Kotlin's toBoolean() gives true only for "true" in any letter case, so "1", "yes" or the
     * empty default all yield false.
     */
    val trackingDefault: Boolean get() = _trackingDefault.toBoolean()
}
