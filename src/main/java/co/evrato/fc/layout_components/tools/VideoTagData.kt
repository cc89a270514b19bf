package co.evrato.fc.layout_components.tools

/**
 * The attributes of an HTML <video> tag: src, data-brightcove-id, data-brightcove-reference-id
 * and data-fcid.
 */
data class VideoTagData(
    val src: String,
    val id: String?,
    val refId: String?,
    val fcId: String?
)
