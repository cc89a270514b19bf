/*
 * Share button settings: button hidden and texts empty unless supplied.
 */
package co.evrato.fc.layout_components.compose.model

data class ShareViewData(
    val showButton: Boolean = false,
    val buttonText: String = "",
    val shareMetaTitle: String = ""
)
