/*
 * Supplies the app Config, built from theme resource flags, the playback type string and the
 * analytics device id, together with fixed version and platform values. The Config is created on
 * the first read of config, and that same instance is returned on every later read.
 */
package co.evrato.fancompanion.repository

import android.content.res.Resources
import co.evrato.fancompanion.R
import co.evrato.fancompanion.RMApplication
import co.evrato.fancompanion.core.config.Config
import co.evrato.fancompanion.core.config.ConfigSource
import co.evrato.fancompanion.core.config.VideoPlaybackType

class DefaultConfigSource(val resources: Resources): ConfigSource {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads build the Config only once,
     * and neither the resources nor the tracker are touched until then.
     */
    private val configLazy = lazy {
        val deviceId = RMApplication.sGlobalAnalyticsTracker.getDeviceId()
        val hasAgeGateAfn = resources.getBoolean(R.bool.theme_functionality_age_gate_supported_func)
        val hasAnalyticsHeartbeatFunc = resources.getBoolean(R.bool.theme_functionality_enable_analytics_heartbeat_func)
        val videoPlaybackTypeString =  resources.getString(R.string.theme_video_playback_support_type_func)
        val videoPlaybackType = VideoPlaybackType.forKey(videoPlaybackTypeString)

        Config(
            versionName =  "5.3.1",
            deviceId = deviceId,
            brightcoveFCID = "FC",
            omniturePlatformId = "196620",
            isAgeGateSupported = hasAgeGateAfn,
            isHeartbeatSupported = hasAnalyticsHeartbeatFunc,
            videoPlaybackType = videoPlaybackType
        )
    }


    fun resolveConfig(): Config {
        return configLazy.value
    }

    override val config: Config
        get() = resolveConfig()

}
