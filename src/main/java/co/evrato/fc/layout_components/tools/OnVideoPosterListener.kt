/*
 * Single-method callback that is handed a VideoTagData when onClick fires.
 */
package co.evrato.fc.layout_components.tools

fun interface OnVideoPosterListener {
    fun onClick(videoTagData: VideoTagData)
}
