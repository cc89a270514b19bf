package co.evrato.fancompanion.activity

import android.view.View
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import co.evrato.fancompanion.AppRun
import co.evrato.fancompanion.R
import co.evrato.fancompanion.RMApplication
import com.brightcove.player.event.EventType
import com.brightcove.player.view.BrightcoveExoPlayerVideoView
import com.google.ads.interactivemedia.v3.api.AdsRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** A14: a video card of the Latest feed opens the Brightcove/IMA player on the video that the catalog gives. */
@RunWith(RobolectricTestRunner::class)
class BrightcoveIMAActivityTest {
    @After
    fun unmute() {
        RMApplication.sGlobalAnalyticsTracker.muted = false
    }

    @Test
    fun aVideoCardPlaysItsSourceAfterThePrerollRequestWithTheChosenCaptions() {
        val run = AppRun()
        run.openHome("Evening Show")
        val grid = run.current.findViewById<RecyclerView>(R.id.grid)
        assertTrue("the card", run.runUntil {
            "Last night's highlights" in run.texts() || false.also { grid.scrollBy(0, grid.height / 2) }
        })
        run.tap("Last night's highlights")
        assertTrue("the player", run.runUntil { run.current is BrightcoveIMAActivity })
        val player = run.current as BrightcoveIMAActivity
        val video = player.findViewById<BrightcoveExoPlayerVideoView>(co.evrato.fc.brightcove.R.id.brightcove_video_view)
        val adRequests = mutableListOf<AdsRequest>()
        video.eventEmitter.on(EventType.ADS_REQUEST_FOR_VIDEO) {
            @Suppress("UNCHECKED_CAST")
            adRequests += it.properties["adsRequests"] as List<AdsRequest>
        }

        // the element's guidance, then the catalog's video with its source
        assertTrue(run.runUntil { "Contains flashing images" in run.texts() && video.currentVideo != null })
        assertTrue(run.tap("Watch"))
        assertEquals("https://media.example/video/6300000000001/master.m3u8", video.currentVideo.sourceUrl)
        assertTrue("the pre-roll request", run.runUntil { adRequests.isNotEmpty() })
        assertTrue(adRequests[0].adTagUrl, adRequests[0].adTagUrl!!.matches(
            Regex("https://ads\\.example/gampad/ads\\?iu=/evening/preroll&sz=small&vid=6300000000001&correlator=\\d+")))

        // the served media plays once the ad is over
        assertTrue("playing", run.runUntil { video.isPlaying && video.contentProgress[0] > 0 })
        assertEquals(View.GONE, player.findViewById<View>(co.evrato.fc.brightcove.R.id.disconnect_progress_bar).visibility)

        player.findViewById<View>(co.evrato.fc.brightcove.R.id.cc_toggle).performClick()
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        val list = picker.listView as ListView
        assertEquals(listOf("Off", "Auto (Recommended)", "English", "Français"),
            (0 until list.adapter.count).map { list.adapter.getItem(it).toString() })
        list.performItemClick(list.getChildAt(3), 3, 3)
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(run.runUntil { "Hier soir dans l'émission" in run.texts() })
    }
}
