/*
 * End-to-end Robolectric tests of the Brightcove/IMA player and of BrightcoveManager's launch
 * intents. The AppRun rule runs the app against its test server. One test goes from a Home card to
 * playback, captions and the end screen. The others start the player straight from the intent that
 * BrightcoveManager builds. The ad requests are caught by a lifecycle hook that
 * adrequestsOfTheNextPlayer installs before the player is created, and the end state is read from
 * a shared-preferences flag.
 */
package co.evrato.fancompanion.activity

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import co.evrato.fancompanion.AppRun
import co.evrato.fancompanion.R
import co.evrato.fancompanion.core.config.Config
import co.evrato.fancompanion.core.config.VideoPlaybackType
import co.evrato.fancompanion.manager.BrightcoveManager
import co.evrato.fancompanion.model.VideoExtraData
import com.brightcove.player.event.EventType
import com.brightcove.player.view.BrightcoveExoPlayerVideoView
import com.google.ads.interactivemedia.v3.api.AdsRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** A video card of the Latest feed opens the Brightcove/IMA player on the video that the catalog gives. */
@RunWith(RobolectricTestRunner::class)
class BrightcoveIMAActivityTest {
    /**
     * Gives the running app, the server and the helpers for finding, tapping and waiting.
     */
    @get:Rule
    val run = AppRun()

    @After
    fun close() {
        run.close()
    }

    @Test
    fun aVideoCardPlaysItsSourceAfterThePrerollRequestWithTheChosenCaptions() {
        val home = run.openHome("Evening Show")
        val grid = home.findViewById<RecyclerView>(R.id.grid)
        val title: (View) -> Boolean = { it is TextView && it.text.toString() == "Last night's highlights" }
        // When the title is not in view, the lambda scrolls the grid by half its height as a side
        // effect and stays false, so runUntil keeps scrolling until the card appears or time runs
        // out.
        assertTrue("the card", run.runUntil { run.find(grid, title) != null || false.also { grid.scrollBy(0, grid.height / 2) } })
        // This must be registered before the click, so that the hook is in place when the player
        // activity is created.
        val adRequests = adRequestsOfTheNextPlayer()
        var card = run.find(grid, title)!!
        // The title view itself may take no clicks, so the loop climbs the parents to the first
        // view that has a click listener.
        while (!card.hasOnClickListeners()) card = card.parent as View
        card.performClick()
        assertTrue("the player", run.runUntil { run.current is BrightcoveIMAActivity })
        val player = run.current as BrightcoveIMAActivity
        val video = videoView(player)

        // the element's guidance, then the catalog's video with its source
        assertTrue(run.runUntil { "Contains flashing images" in run.texts() && video.currentVideo != null })
        // Dismisses the guidance so that the player goes on to the catalog's video.
        assertTrue(run.tap("Watch"))
        assertEquals("https://media.example/video/6300000000001/master.m3u8", video.currentVideo.sourceUrl)
        assertTrue("the pre-roll request", run.runUntil { adRequests.isNotEmpty() })
        // The video id is carried in the vid parameter. The correlator is matched by any run of
        // digits, so the test doesn't pin its value.
        assertTrue(adRequests[0].adTagUrl, adRequests[0].adTagUrl!!.matches(
            Regex("https://ads\\.example/gampad/ads\\?iu=/evening/preroll&sz=small&vid=6300000000001&correlator=\\d+")))

        // the served media plays once the ad is over
        assertTrue("playing", run.runUntil { video.isPlaying && video.contentProgress[0] > 0 })
        // Once playback runs, the reconnect spinner must be hidden.
        assertEquals(View.GONE, player.findViewById<View>(co.evrato.fc.brightcove.R.id.disconnect_progress_bar).visibility)

        player.findViewById<View>(co.evrato.fc.brightcove.R.id.cc_toggle).performClick()
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        val list = picker.listView as ListView
        assertEquals(listOf("Off", "Auto (Recommended)", "English", "Français"),
            (0 until list.adapter.count).map { list.adapter.getItem(it).toString() })
        // Position 3 is "Français" in the list checked above. The positive button then applies it,
        // and the French caption text should appear.
        list.performItemClick(list.getChildAt(3), 3, 3)
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(run.runUntil { "Hier soir dans l'émission" in run.texts() })

        // at its end the player closes, and Home, back on top (the host resumes it), recommends more videos
        assertTrue("the end", run.runUntil(60) { player.isFinishing })
        with(InstrumentationRegistry.getInstrumentation()) { callActivityOnPause(home); callActivityOnResume(home) }
        assertTrue("recommended", run.runUntil { "Watch again" in run.texts() })
    }

    private fun videoView(player: Activity) =
        player.findViewById<BrightcoveExoPlayerVideoView>(co.evrato.fc.brightcove.R.id.brightcove_video_view)

    /** The ad requests that the next player hands to IMA, as it fills them. */
    private fun adRequestsOfTheNextPlayer(): List<AdsRequest> {
        // The list is returned empty and fills later, as each player emits its ad requests.
        val requests = mutableListOf<AdsRequest>()
        run.app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            // This runs after onCreate, when the player's layout and its video view already exist.
            override fun onActivityPostCreated(activity: Activity, state: Bundle?) {
                // The hook sees every activity created for the rest of the run and ignores all but
                // the player.
                if (activity !is BrightcoveIMAActivity) return
                // Each ADS_REQUEST_FOR_VIDEO event carries the requests under the "adsRequests"
                // property, and all of them are appended.
                videoView(activity).eventEmitter.on(EventType.ADS_REQUEST_FOR_VIDEO) {
                    @Suppress("UNCHECKED_CAST")
                    requests += it.properties["adsRequests"] as List<AdsRequest>
                }
            }
            override fun onActivityCreated(activity: Activity, state: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        return requests
    }

    /**
     * Builds the extra data by position: advertorial is the third argument. pre and post default
     * to empty strings, vmap and fcid to null.
     */
    private fun video(id: String, pre: String = "", post: String = "", vmap: String? = null, fcid: String? = null,
                      advertorial: Boolean = false) =
        VideoExtraData(1, 2, advertorial, false, pre, post, fcid, vmap, "1000000000001", "standin-policy-key", id, null)

    /** The intent that BrightcoveManager starts the player with, for the config's playback type. */
    private fun playerIntent(type: VideoPlaybackType, data: VideoExtraData): Intent {
        // The throwaway activity only starts the player. Robolectric records the started intent
        // instead of launching it, and the shadow hands it back.
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        BrightcoveManager.openVideo(Config(brightcoveFCID = "config-fcid", videoPlaybackType = type), from, data)
        return shadowOf(from).nextStartedActivity
    }

    /**
     * Reads the ended flag from the "VIDEO_SH" preferences, false when it was never written.
     */
    private fun endedFlag() =
        run.app.getSharedPreferences("VIDEO_SH", Context.MODE_PRIVATE).getBoolean("VIDEO_IS_ENDED_KEY", false)

    @Test
    fun theManagerHandsOnTheAdTagsByPlaybackTypeAndAdvertorial() {
        // IMA playback passes the pre-roll tag. With an empty post tag and no advertorial, no post
        // extra is put.
        val ima = playerIntent(VideoPlaybackType.IMA, video("1", pre = "https://ads.example/pre"))
        assertEquals("brightcove_player_ima", ima.getStringExtra("extra_brightcove_video_type"))
        assertEquals("https://ads.example/pre", ima.getStringExtra("extra_brightcove_ads_pre"))
        assertNull(ima.getStringExtra("extra_brightcove_ads_post"))
        // An advertorial video of UNKNOWN type still gets a post extra, an empty one.
        assertEquals("", playerIntent(VideoPlaybackType.UNKNOWN, video("1", advertorial = true))
            .getStringExtra("extra_brightcove_ads_post"))

        val vmap = playerIntent(VideoPlaybackType.VMAP, video("1", vmap = "https://ads.example/vmap"))
        assertEquals("brightcove_player_vmap", vmap.getStringExtra("extra_brightcove_video_type"))
        assertEquals("https://ads.example/vmap", vmap.getStringExtra("extra_brightcove_vmap_url"))
        assertEquals("config-fcid", vmap.getStringExtra("extra_brightcove_vmap_fcid"))
        // An empty vmap string puts no vmap URL extra, and the video's own fcid wins over the
        // config's.
        val own = playerIntent(VideoPlaybackType.VMAP, video("1", vmap = "", fcid = "video-fcid"))
        assertEquals("video-fcid", own.getStringExtra("extra_brightcove_vmap_fcid"))
        assertNull(own.getStringExtra("extra_brightcove_vmap_url"))
        // WEBVIEW playback starts no activity at all.
        assertNull(Robolectric.buildActivity(Activity::class.java).setup().get().also {
            BrightcoveManager.openVideo(Config(videoPlaybackType = VideoPlaybackType.WEBVIEW), it, video("1"))
        }.let { shadowOf(it).nextStartedActivity })
    }

    @Test
    fun withAdRulesTheVideoAsksOnceForItsScheduleAndItsEndClosesThePlayerAsEnded() {
        val adRequests = adRequestsOfTheNextPlayer()
        // The vmap tag holds three placeholders. The request checked below shows them filled:
        // %%FCID%% with the video's fcid, [TYPE] with "small" and [CONTENTCATEGORY] with "x".
        val player = run.start(playerIntent(VideoPlaybackType.VMAP, video("6300000000001",
            vmap = "https://ads.example/vmap?fcid=%%FCID%%&sz=[TYPE]&cat=[CONTENTCATEGORY]", fcid = "fc-7")))
        val view = videoView(player)
        assertTrue("playing", run.runUntil { view.isPlaying && view.contentProgress[0] > 0 })
        assertEquals(listOf("https://ads.example/vmap?fcid=fc-7&sz=small&cat=x"), adRequests.map { it.adTagUrl })
        // The flag is still false during playback, so it is set only at the end.
        assertFalse(endedFlag())

        assertTrue("the end", run.runUntil(60) { player.isFinishing })
        // After the whole video there is still only one request, so the schedule is not fetched
        // again per break.
        assertEquals(1, adRequests.size)
        assertTrue(endedFlag())
    }

    @Test
    fun aVideoWithoutAdsClosesThePlayerAsEndedAtItsEnd() {
        val player = run.start(playerIntent(VideoPlaybackType.IMA, video("6300000000002")))
        val view = videoView(player)
        assertTrue("playing", run.runUntil { view.isPlaying && view.contentProgress[0] > 0 })
        assertTrue("the end", run.runUntil(60) { player.isFinishing })
        assertTrue(endedFlag())
    }

    /**
     * The test server's catalog has no video with this id.
     */
    @Test
    fun aVideoThatTheCatalogLacksClosesThePlayerWithAnError() {
        val player = run.start(playerIntent(VideoPlaybackType.IMA, video("6300000000099")))
        assertTrue(run.runUntil { player.isFinishing })
        // The player shows the generic error toast and closes, and it still sets the ended flag.
        assertEquals(run.app.getString(co.evrato.fc.brightcove.R.string.text_unknown_error), ShadowToast.getTextOfLatestToast())
        assertTrue(endedFlag())
    }
}
