/*
 * Pairs each video playback type with its string key.
 */
package co.evrato.fancompanion.core.config

public enum class VideoPlaybackType(
    public val key: String,
) {
    VMAP(key = "brightcove_player_vmap"),
    IMA(key = "brightcove_player_ima"),
    WEBVIEW("webview"),
    UNKNOWN(key = "unknown"),

    ;

    public companion object {
        /**
         * A key with no match, such as "foo", gives UNKNOWN instead of throwing, and matching is
         * case-sensitive.
         */
        public fun forKey(key: String): VideoPlaybackType =
            entries.find { it.key == key } ?: UNKNOWN
    }
}
