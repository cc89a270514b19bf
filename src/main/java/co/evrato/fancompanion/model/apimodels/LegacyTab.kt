/*
 * Describes one tab by type, link, caption, icons and web URLs; every field is nullable and
 * defaults to null.
 */
package co.evrato.fancompanion.model.apimodels

data class LegacyTab(
    val type: String? = null,
    val uri: String? = null,
    val caption: String? = null,
    val icon: String? = null,
    val selected_icon: String? = null,
    val webviewUrl: String? = null,
    val baseUrl: String? = null
)
