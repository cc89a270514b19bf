/*
 * Contract for launching video playback; guidanceData defaults to null, and isRemoved comes from
 * RemovableFunctionality.
 */
package co.evrato.fancompanion.manager

import android.app.Activity

import co.evrato.fancompanion.core.config.Config
import co.evrato.fancompanion.model.GuidanceData
import co.evrato.fancompanion.model.VideoExtraData

interface BrightcoveManagerDelegate : RemovableFunctionality {
    fun openVideo(
        config: Config,
        activity: Activity,
        videoExtraData: VideoExtraData,
        guidanceData: GuidanceData? = null
    )
}
