/*
 * Holds a title and URL pair for kotlinx serialization, and @Keep stops code shrinking from
 * removing or renaming the class.
 */
package co.evrato.fancompanion.model

import androidx.annotation.Keep

import kotlinx.serialization.Serializable

@Keep
@Serializable
class ShopTab(
    val title: String,
    val url: String
)
