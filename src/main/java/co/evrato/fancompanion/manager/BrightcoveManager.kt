/*
 * Starts the Brightcove player activity for a video and picks IMA or VMAP extras from the
 * configured playback type. openVideo chooses the path, and buildVideoIntent adds the extras both
 * paths share. Each start method then appends its own ad and type extras before calling
 * startActivity.
 */
package co.evrato.fancompanion.manager

import android.app.Activity
import android.content.Intent

import co.evrato.fancompanion.activity.BrightcoveIMAActivity
import co.evrato.fancompanion.core.config.Config
import co.evrato.fancompanion.core.config.VideoPlaybackType
import co.evrato.fancompanion.model.GuidanceData
import co.evrato.fancompanion.model.VideoExtraData

object BrightcoveManager : BrightcoveManagerDelegate {

    override val isRemoved = false

    override fun openVideo(
        config: Config,
        activity: Activity,
        videoExtraData: VideoExtraData,
        guidanceData: GuidanceData?
    ) {
        when (config.videoPlaybackType) {
            // UNKNOWN is handled the same as IMA, so an unset playback type still launches the IMA
            // path.
            VideoPlaybackType.IMA, VideoPlaybackType.UNKNOWN -> {
                startImaVideo(config, activity, videoExtraData, guidanceData)
            }
            VideoPlaybackType.VMAP -> {
                // The per-video fcid wins; config.brightcoveFCID is used only when it is null.
                val fcid = videoExtraData.fcid ?: config.brightcoveFCID
                startVmapVideo(config, activity, fcid, videoExtraData, guidanceData)
            }
            else -> {
                // Other playback types need no action
            }
        }
    }

    /**
     * Builds the launch intent with the extras common to both playback paths; callers add
     * path-specific extras to the returned intent.
     */
    private fun buildVideoIntent(
        config: Config,
        activity: Activity,
        extraData: VideoExtraData,
        guidanceData: GuidanceData?
    ): Intent =
            Intent(activity, BrightcoveIMAActivity::class.java).apply {
                putExtra("extra_brightcove_account_id", extraData.accountIdBrightcove)
                putExtra("extra_brightcove_policy_id", extraData.policyIdBrightcove)
                putExtra("extra_brightcove_video_id", extraData.videoIdBrightcove)
                putExtra("extra_brightcove_video_reference", extraData.referenceIdBrightcove)
                putExtra("extra_brightcove_play_icon", extraData.playIcon)
                putExtra("extra_brightcove_pause_icon", extraData.pauseIcon)
                putExtra("extra_brightcove_app_version", config.versionName)
                putExtra("EXTRA_GUIDANCE_POPUP_DATA", guidanceData)

                // Device id and platform id are added only when heartbeat is supported; otherwise
                // those extras are absent, not null.
                if (config.isHeartbeatSupported) {
                    putExtra("extra_brightcove_deviceId", config.deviceId)
                    putExtra("extra_brightcove_brand_platform_id", config.omniturePlatformId)
                }
            }

    private fun startImaVideo(
        config: Config,
        activity: Activity,
        data: VideoExtraData,
        guidanceData: GuidanceData?
    ) {
        activity.startActivity(
                buildVideoIntent(config, activity, data, guidanceData).apply {
                    // The pre-roll value is passed only if it is non-empty or the video is
                    // advertorial; otherwise the extra holds null. For example, an empty preRoll
                    // on a non-advertorial video gives null.
                    putExtra(
                            "extra_brightcove_ads_pre",
                            data.preRoll.takeIf { data.preRoll.isNotEmpty() || data.advertorial }
                    )
                    // Post-roll follows the same rule as pre-roll.
                    putExtra(
                            "extra_brightcove_ads_post",
                            data.postRoll.takeIf { data.postRoll.isNotEmpty() || data.advertorial }
                    )
                    putExtra("extra_brightcove_video_type", VideoPlaybackType.IMA.key)
                }
        )
    }

    private fun startVmapVideo(
        config: Config,
        activity: Activity,
        fcidResult: String?,
        data: VideoExtraData,
        guidanceData: GuidanceData?
    ) {
        activity.startActivity(
                buildVideoIntent(config, activity, data, guidanceData).apply {
                    putExtra(
                            "extra_brightcove_vmap_url",
                            data.vmapUrl.takeIf {
                                // Passes vmapUrl when it is non-null and non-empty. It is also
                                // passed whenever the video is advertorial, even if it is null or
                                // empty.
                                false == it.isNullOrEmpty() || data.advertorial
                            }
                    )
                    // This is null when neither the video nor the config supplies an fcid.
                    putExtra("extra_brightcove_vmap_fcid", fcidResult)
                    putExtra("extra_brightcove_discover_tag_first_look", data.isFirstLook)
                    putExtra("extra_brightcove_video_type", VideoPlaybackType.VMAP.key)
                }
        )
    }
}
