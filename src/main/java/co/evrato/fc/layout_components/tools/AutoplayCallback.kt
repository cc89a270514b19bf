package co.evrato.fc.layout_components.tools

/**
 * Told when an element's inline video starts to show frames and when its sound is toggled.
 */
interface AutoplayCallback {
    fun startPlaying()
    fun mute()
    fun unmute()
}
