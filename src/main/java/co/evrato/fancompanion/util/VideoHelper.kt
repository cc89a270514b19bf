/*
 * Opens videos through VideoplayerHelper, building the VideoExtraData from the app setup and the
 * age-gate state. Both entry points funnel into openVideoWithData. One takes raw Brightcove and
 * fcID identifiers and the other takes an Element. openVideoWithData picks the ad settings and
 * pairs them with the play and pause icons and the Brightcove account credentials. It then hands
 * them, together with BrightcoveManager, to openVideo. The object also keeps one lazily created
 * GridVideoPlayer shared by all callers.
 */
package co.evrato.fancompanion.util

import co.evrato.fancompanion.R
import co.evrato.fancompanion.core.model.Element
import co.evrato.fancompanion.extensions.brightCoveVideoData
import co.evrato.fancompanion.extensions.hasFirstLookTag
import co.evrato.fancompanion.extensions.isAdvertorial
import co.evrato.fancompanion.manager.BrightcoveManager
import co.evrato.fancompanion.model.GuidanceData
import co.evrato.fancompanion.model.VideoExtraData
import co.evrato.fancompanion.ui.AppSetupViewModel
import co.evrato.fancompanion.ui.HomeActivity
import co.evrato.fancompanion.ui.agegate.AgeGateDelegate
import co.evrato.fancompanion.ui.videoplayer.VideoplayerHelper
import co.evrato.fc.layout_components.views.misc.GridVideoPlayer

object VideoHelper {
    @JvmStatic
    fun playVideoFromSource(homeActivity: HomeActivity,
                            ageGateDelegate: AgeGateDelegate,
                            appSetup: AppSetupViewModel,
                            videoPlayerHelper: VideoplayerHelper,
                            brightCoveReferenceId: String? = null,
                            brightCoveVideoId: String? = null,
                            fcID: String? = null,
                            onWebViewVideo : VideoplayerHelper.WebviewVideoListener) {
        openVideoWithData(homeActivity, ageGateDelegate, appSetup, videoPlayerHelper, brightCoveReferenceId, brightCoveVideoId,
                fcID, false, true, null, onWebViewVideo)
    }

    fun openVideoWithData(activity: HomeActivity,
                          ageGateDelegate: AgeGateDelegate,
                          appSetup: AppSetupViewModel,
                          videoPlayerHelper: VideoplayerHelper,
                          brightCoveReferenceId: String?,
                          brightCoveVideoId: String?,
                          fcID: String?,
                          isFirstLook: Boolean,
                          isAdvertorial: Boolean,
                          guidanceData: GuidanceData?,
                          webViewVideoListener: VideoplayerHelper.WebviewVideoListener) {

        // isOverAgeContentAllowed is checked separately for each of the three ad settings. When it
        // is true, the VMAP playlist, preroll and postroll all come from videoData; when it is
        // false, all three come from ageGateData.
        val oma = if (ageGateDelegate.isOverAgeContentAllowed()) appSetup.videoData.adVmapPlaylist else appSetup.ageGateData.adVmapPlaylist
        val preroll = if (ageGateDelegate.isOverAgeContentAllowed()) appSetup.videoData.adPreroll else appSetup.ageGateData.adPreroll
        val postroll = if (ageGateDelegate.isOverAgeContentAllowed()) appSetup.videoData.adPostroll else appSetup.ageGateData.adPostroll

        // Arguments are positional, so their order must match VideoExtraData's constructor;
        // swapping the two Brightcove ids would still compile. The account id and policy key come
        // from videoData whatever the age-gate state.
        videoPlayerHelper.openVideo(activity, VideoExtraData(R.drawable.theme_video_video_play_icon, R.drawable.theme_video_video_pause_icon,
                isAdvertorial, isFirstLook, preroll, postroll, fcID, oma, appSetup.videoData.brightcoveAccountId, appSetup.videoData.brightcovePolicyKey,
                brightCoveVideoId, brightCoveReferenceId), BrightcoveManager, guidanceData, webViewVideoListener)
    }

    private var gridVideoPlayer: GridVideoPlayer? = null

    /**
     * The first call creates the player, and later calls return that same instance for as long as
     * the object lives.
     */
    fun getGridVideoPlayer(): GridVideoPlayer? {
        if (gridVideoPlayer == null) {
            gridVideoPlayer = GridVideoPlayer()
        }
        return gridVideoPlayer
    }

    fun playVideoFromElement(videoElement: Element, homeActivity: HomeActivity, ageGateDelegate: AgeGateDelegate, appSetup: AppSetupViewModel, videoPlayerHelper: VideoplayerHelper, guidanceData: GuidanceData?, webViewVideoListener: VideoplayerHelper.WebviewVideoListener) {
        // The reference id, video id and fcID all come from the element's Brightcove data. The
        // first-look flag comes from its tag check.
        val videoData = videoElement.brightCoveVideoData()
        val isFirstLook = videoElement.hasFirstLookTag()
        openVideoWithData(homeActivity, ageGateDelegate, appSetup, videoPlayerHelper, videoData.referenceId, videoData.videoId, videoData.fcid, isFirstLook, videoElement.isAdvertorial, guidanceData, webViewVideoListener)
    }
}
