/*
 * Holds app settings whose defaults (UNDEFINED, false, UNKNOWN) let a Config be built with no
 * arguments.
 */
package co.evrato.fancompanion.core.config

public data class Config(
    public val versionName: String = UNDEFINED,

    public val deviceId: String? = UNDEFINED,
    public val omniturePlatformId: String = UNDEFINED,

    public val brightcoveFCID: String = UNDEFINED,
    public val isAgeGateSupported: Boolean = false,

    public val isHeartbeatSupported: Boolean = false,
    public val videoPlaybackType: VideoPlaybackType = VideoPlaybackType.UNKNOWN,
) {
    public companion object {
        /**
         * Every string default above uses this constant, so even the nullable deviceId starts
         * non-null.
         */
        @Deprecated("")
        public const val UNDEFINED: String = "undefined"
    }
}
