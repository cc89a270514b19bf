/*
 * Describes one menu entry decoded from JSON; every field is optional, and tabs holds the entry's
 * sub-entries.
 */
package co.evrato.fancompanion.model.apimodels

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * webviewUrl also reads from the "webview_url" JSON key.
 */
@Serializable
open class MenuItem(val type: String? = null,
               val uri: String? = null,
               val caption: String? = null,
               val target: String? = null,
               val title: String? = null,
               @JsonNames("webview_url") val webviewUrl: String? = null,
               val secret: Boolean = false,
               val tabs: MutableList<MenuSubItem>? = null
)
