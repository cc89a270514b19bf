/*
 * Serializable menu entry whose four string fields are nullable and default to null.
 */
package co.evrato.fancompanion.model.apimodels

import kotlinx.serialization.Serializable

/**
 * Each field may be left out when decoding; it then stays null.
 */
@Serializable
data class MenuSubItem(
    var type: String? = null,
    var uri: String? = null,
    var caption: String? = null,
    var webViewUrl: String? = null
)
