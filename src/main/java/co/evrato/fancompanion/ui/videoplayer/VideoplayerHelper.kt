/*
 * Routes a video request by the playback type in the current config: IMA, VMAP and UNKNOWN open
 * through the Brightcove delegate, WEBVIEW hands control back through a listener, and any other
 * type does nothing.
 */
package co.evrato.fancompanion.ui.videoplayer

import android.app.Activity

import co.evrato.fancompanion.core.config.ConfigSource
import co.evrato.fancompanion.core.config.VideoPlaybackType
import co.evrato.fancompanion.manager.BrightcoveManagerDelegate
import co.evrato.fancompanion.model.GuidanceData
import co.evrato.fancompanion.model.VideoExtraData

class VideoplayerHelper(
    val configSource: ConfigSource
) {
    /**
     * Callback invoked only when the config selects web-view playback.
     */
    interface WebviewVideoListener{
        fun proceed();
    }
    fun openVideo(
        activity: Activity,
        videoExtraData: VideoExtraData,
        brightcoveManagerDelegate: BrightcoveManagerDelegate,
        guidanceData: GuidanceData?,
        onWebViewVideo: WebviewVideoListener? = null,
    ){
            // The config is read on each call, so a playback type change applies to the next video
            // opened.
            when(configSource.config.videoPlaybackType){
                VideoPlaybackType.IMA,
                VideoPlaybackType.VMAP,
                VideoPlaybackType.UNKNOWN -> {
                    brightcoveManagerDelegate.openVideo(configSource.config, activity, videoExtraData, guidanceData)
                }

                VideoPlaybackType.WEBVIEW -> {
                    // With no listener passed, web-view playback does nothing.
                    onWebViewVideo?.proceed()
                }

                else -> {}
            }
    }
    companion object {
        const val TAG = "VideoplayerHelper"
    }
}
