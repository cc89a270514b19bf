/*
 * Serializable selfie filter entry whose caption, url and icon text fields default to empty
 * strings.
 */
package co.evrato.fancompanion.model.apimodels

import kotlinx.serialization.Serializable

@Serializable
data class SelfieFilterModel(
    val caption: String = "",
    val url: String = "",
    val icon: String = ""
)
