/*
 * Holds promotional screen content (alternate description, phone and tablet image strings, normal
 * and underage links, click-through target), decoded from JSON by kotlinx.serialization and passed
 * between Android components as a Parcelable.
 */
package co.evrato.fancompanion.model.apimodels

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to an empty string, so a JSON object that omits any of these keys still
 * decodes, and the key maps to an empty string.
 */
@Serializable
@Parcelize
data class PromotionalData(

    @SerialName("promotional_screen_alt_description")
    val altDescription: String = "",

    @SerialName("promotional_screen_phone_image")
    val phoneImage: String = "",

    @SerialName("promotional_screen_tablet_image")
    val tabletImage: String = "",

    @SerialName("promotional_screen_url")
    val url: String = "",

    @SerialName("promotional_screen_underage_url")
    val underAgeUrl: String = "",

    @SerialName("promotional_screen_url_target")
    val clickThroughTarget: String = ""

) : Parcelable
