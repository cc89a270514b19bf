package co.evrato.fancompanion.react

import android.app.Activity
import android.content.Intent
import co.evrato.fancompanion.AppRun
import co.evrato.fancompanion.HostReactNative
import co.evrato.fancompanion.R
import co.evrato.fancompanion.RMApplication
import co.evrato.fancompanion.ui.HomeActivity
import co.evrato.mercury.tools.PrefsTools
import com.facebook.react.ReactRootView
import com.facebook.react.bridge.Arguments
import com.google.android.material.tabs.TabLayout
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import uk.co.evrato.lvis.core.LViS
import uk.co.evrato.lvis.util.VotesStorage

/** The React screens open from Home on the host's React part; the tests play their JS. */
@RunWith(RobolectricTestRunner::class)
class ReactElementsTest {
    @get:Rule
    val run = AppRun()

    @After
    fun reset() {
        RMApplication.reactBridge = null
        HostReactNative.emitted.clear()
        LViS.getInstance().close() // before the server drops it, so that it doesn't reconnect
        run.server.restart() // the polls' tallies
    }

    /** What the JS sends with a call: its flags and its payload. */
    private fun js(vararg payload: Any?, live: Boolean = false) =
        Arguments.makeNativeMap(mapOf("is_live" to live, "payload" to payload.toList()))

    /** Home of [show] on its tab [tab]. */
    private fun home(show: String, tab: Int): Activity = run.openHome(show).also {
        it.findViewById<TabLayout>(R.id.tab_layout_home).getTabAt(tab)!!.select()
        settle()
    }

    /** Runs until the screen is still, for at most 10 seconds (the Weekend Show's countdown and Discover's carousel never are). */
    private fun settle() = run.settle(seconds = 10)

    /** The launch options of the React screen [component] in [home], as the JS gets them. */
    private fun launched(home: Activity, component: String): JSONObject {
        assertFalse(home.isFinishing)
        val root = { run.find(home.window.decorView) { it is ReactRootView && it.jsModuleName == component } as ReactRootView? }
        run.runUntil { root() != null }
        return JSONObject(root()!!.appProperties!!.getString("payload")!!)
    }

    /** Opens [title] from Discover and tells the app that its JS has rendered. */
    private fun openFromDiscover(home: Activity, title: String, component: String): JSONObject {
        assertTrue(run.tap(title))
        settle()
        return launched(home, component).also {
            RMApplication.reactBridge!!.onJsRendered(js())
            settle()
        }
    }

    private fun events(name: String) = HostReactNative.emitted.filter { it.first == name }.map { JSONObject(it.second as String) }

    @Test
    fun aPollFromDiscoverOpensItsDetailAndItsVoteIsTalliedShownAndStored() {
        val home = home("Evening Show", 1)
        val options = openFromDiscover(home, "Who was your favourite act last night?", "Poll")
        assertEquals("5d1e0c3b-8a2f-4b6d-9e7c-1a2b3c4d5e06", options.getString("element_id"))
        assertEquals("Who was your favourite act last night?", options.getJSONObject("question").getString("text"))

        val bridge = RMApplication.reactBridge!!
        bridge.onVote(js(1))
        assertTrue(run.runUntil { events("results").isNotEmpty() })
        val poll = run.server.show.polls[2001L]!!
        assertEquals(listOf(0, 1, 0), poll.counters.toList())
        assertEquals(1, events("results").last().getJSONArray("payload").getJSONObject(1).getInt("votes"))
        assertEquals(listOf(1, 1), VotesStorage.readVote(2001)!!.toList()) // option 1, one vote

        // One vote a user: the second is not sent, the screen is told of the first again.
        HostReactNative.emitted.clear()
        bridge.onVote(js(2))
        settle()
        assertEquals(listOf(0, 1, 0), poll.counters.toList())
        assertEquals("[1,1]", events("voted").single().get("payload").toString())
    }

    @Test
    fun aQuizsAnswersAreSentAndKeptAcrossAReopening() {
        val home = home("Evening Show", 1)
        openFromDiscover(home, "Whose song closed the final?", "MultiQuiz")
        val bridge = RMApplication.reactBridge!!
        bridge.onMultivote(js(listOf(0, 2), listOf(1, 1)))
        bridge.saveByKey(js(mapOf("key" to "quiz-2002", "json" to "{\"answers\":[0,2]}")))
        val poll = run.server.show.polls[2002L]!!
        assertTrue(run.runUntil { poll.total == 2L })
        assertEquals(listOf(1, 0, 1), poll.counters.toList())

        home.onBackPressed()
        settle()
        openFromDiscover(home, "Whose song closed the final?", "MultiQuiz")
        bridge.getByKey(js("quiz-2002"))
        settle()
        assertEquals("{\"answers\":[0,2]}", events("get-by-key").single().getJSONObject("payload").getString("json"))
    }

    @Test
    fun theBridgeSharesTheElementsLinkAndOpensAPageAndARoute() {
        val home = home("Evening Show", 1)
        openFromDiscover(home, "Whose song closed the final?", "MultiQuiz")
        val bridge = RMApplication.reactBridge!!
        bridge.createShareLink(js())
        val share = shadowOf(home).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Song quiz https://companion.example/quiz", share.getStringExtra(Intent.EXTRA_TEXT))

        bridge.onOpenUrl(js(mapOf("type" to "internal", "url" to "https://www.streaming.example/about.html")))
        assertEquals("https://www.streaming.example/about.html", shadowOf(home).nextStartedActivity.dataString)
        bridge.onOpenUri(js("/live"))
        settle()
        assertEquals(2, (home as HomeActivity).currentTabPosition)
    }

    @Test
    fun theGalleryOpensWithItsImagesAndTakesTheirTaps() {
        val home = home("Evening Show", 1)
        val options = openFromDiscover(home, "Rehearsal photos", "Gallery")
        assertEquals("Backstage", options.getJSONArray("images").getJSONObject(1).getString("caption"))
        RMApplication.reactBridge!!.onGalleryImageClicked(js("Rehearsal photos", 1))
        settle()
        launched(home, "Gallery")
    }

    @Test
    fun theBuzzerTabOpensWithItsSkinAndSwitchesIt() {
        val home = home("Weekend Show", 3)
        val options = launched(home, "Buzzer")
        assertEquals("classic", options.getString("buzzer_skin"))
        assertTrue(options.getBoolean("is_buzzer"))

        RMApplication.reactBridge!!.onSkinSelect(js("gold"))
        assertEquals("gold", events("buzzer-state-change").single().getJSONObject("payload").getString("buzzer_skin"))
    }

    @Test
    fun theMusicAndChallengeResultsTabsOpenWithTheirLaunchOptions() {
        // They mount on the React instance that a React screen before them made: the buzzer's.
        val home = home("Weekend Show", 3)
        home.findViewById<TabLayout>(R.id.tab_layout_home).getTabAt(4)!!.select()
        val music = launched(home, "Music")
        assertEquals("https://tracker.example/music/playlists", music.getString("music_url"))
        assertEquals("/music", music.getString("uri"))
        home.findViewById<TabLayout>(R.id.tab_layout_home).getTabAt(5)!!.select()
        assertTrue(launched(home, "ChallengeResults").has("app_setup"))
    }

    /** The bridge acts on the element that is shown, and answers only what it holds. */
    @Test
    fun theBridgeActsOnlyOnTheElementShown() {
        val home = home("Evening Show", 1)
        openFromDiscover(home, "Whose song closed the final?", "MultiQuiz")
        val bridge = RMApplication.reactBridge!!
        home.onBackPressed()
        settle()
        // The element is no longer shown: nothing is saved, nothing is voted.
        bridge.saveByKey(js(mapOf("key" to "quiz-2002", "json" to "{}")))
        bridge.onMultivote(js(listOf(0), listOf(1)))
        settle()
        assertEquals("", PrefsTools.readString("quiz-2002"))
        assertEquals(0L, run.server.show.polls[2002L]!!.total)

        // A link without its type: nothing opens.
        openFromDiscover(home, "Whose song closed the final?", "MultiQuiz")
        bridge.onOpenUrl(js(mapOf("url" to "https://www.streaming.example/about.html")))
        assertNull(shadowOf(home).nextStartedActivity)
    }
}
