package co.evrato.fancompanion.react

import android.app.Activity
import co.evrato.fancompanion.AppRun
import co.evrato.fancompanion.HostReactNative
import co.evrato.fancompanion.R
import co.evrato.fancompanion.RMApplication
import com.facebook.react.ReactRootView
import com.facebook.react.bridge.Arguments
import com.google.android.material.tabs.TabLayout
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uk.co.evrato.lvis.util.VotesStorage

/** A8: the React elements open from Home on the host's React part; a test plays their JS. */
@RunWith(RobolectricTestRunner::class)
class ReactElementsTest {
    @After
    fun reset() {
        RMApplication.sGlobalAnalyticsTracker.muted = false
        RMApplication.reactBridge = null
        HostReactNative.emitted.clear()
    }

    /** What the JS sends with a call: its flags and its payload. */
    private fun js(vararg payload: Any?, live: Boolean = false) =
        Arguments.makeNativeMap(mapOf("is_live" to live, "payload" to payload.toList()))

    private val run = AppRun()

    /** Home of [show] on its tab [tab]. */
    private fun home(show: String, tab: Int): Activity = run.openHome(show).also {
        it.findViewById<TabLayout>(R.id.tab_layout_home).getTabAt(tab)!!.select()
        run.settle()
    }

    /** The React screen on top in [home]: its component and its launch options, as the JS gets them. */
    private fun screen(home: Activity): Pair<String, JSONObject> {
        assertFalse(home.isFinishing)
        val root = run.find(home.window.decorView) { it is ReactRootView } as ReactRootView
        return root.jsModuleName to JSONObject(root.appProperties!!.getString("payload")!!)
    }

    @Test
    fun aPollFromDiscoverOpensItsDetailAndItsVoteIsTalliedShownAndStored() {
        val home = home("Evening Show", 1)
        assertTrue(run.tap("Who was your favourite act last night?"))
        run.settle()
        val (component, options) = screen(home)
        assertEquals("Poll", component)
        assertEquals("5d1e0c3b-8a2f-4b6d-9e7c-1a2b3c4d5e06", options.getString("element_id"))
        assertEquals("Who was your favourite act last night?", options.getJSONObject("question").getString("text"))

        val bridge = RMApplication.reactBridge!!
        bridge.onJsRendered(js())
        run.settle()
        bridge.onVote(js(1))
        assertTrue(run.runUntil { HostReactNative.emitted.any { it.first == "results" } })
        val poll = run.server.show.polls[2001L]!!
        assertEquals(listOf(0, 1, 0), poll.counters.toList())
        assertEquals(listOf(1, 1), VotesStorage.readVote(2001)!!.toList()) // option 1, one vote

        // One vote a user: the second is not sent, the screen is told of the first again.
        HostReactNative.emitted.clear()
        bridge.onVote(js(2))
        run.settle()
        assertEquals(listOf(0, 1, 0), poll.counters.toList())
        assertTrue(HostReactNative.emitted.any { it.first == "voted" })
    }
}
