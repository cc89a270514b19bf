/*
 * One buzzer skin's settings, encoded and decoded through kotlinx.serialization.
 */
package co.evrato.fancompanion.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BuzzerSkin (
    val key: String,
    val url: String,
    val sound: String ,
    val points: Int,
    val enabled: Boolean,
    val `is_new`: Boolean,
    @SerialName("sort")
    val index: Int,
)
