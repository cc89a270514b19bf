package co.evrato.fancompanion.ui.navigation.live

import android.view.View
import android.webkit.WebView
import co.evrato.fancompanion.AppRun
import co.evrato.fancompanion.R
import co.evrato.fancompanion.ui.HomeActivity
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Live tab follows the show's live event: its countdown, its info screen, its live elements; and Home's reconnection bar. */
@RunWith(RobolectricTestRunner::class)
class LiveFragmentTest {
    @get:Rule
    val run = AppRun()

    @After
    fun reset() {
        run.server.restart()
    }

    private fun openLive(show: String, tab: Int): LiveFragment {
        val home = run.openHome(show) as HomeActivity
        home.findViewById<TabLayout>(R.id.tab_layout_home).getTabAt(tab)!!.select()
        val live = { home.supportFragmentManager.fragments.filterIsInstance<LiveFragment>().singleOrNull() }
        run.runUntil { live()?.progressView?.visibility == View.GONE }
        return live()!!
    }

    private fun ssto(id: String, url: String): JsonObject = JsonParser.parseString(
        """{"id":"$id","type":"data","content_type":"ssto","duration":0,"fixed":false,
           "custom_fields":{"en":{"name":"Play along","url":"$url"}}}"""
    ).asJsonObject

    private fun sstoUrl(live: LiveFragment): String? =
        live.sstoFragment?.view?.let { shadowOf(run.find(it) { v -> v is WebView } as WebView).lastLoadedUrl }

    @Test
    fun liveElementsShowAsTheOperatorPublishesUpdatesAndRevokesThem() {
        val live = openLive("Evening Show", 2)
        // The history's newest element (a poll) is not shown on the Live tab: its info screen is.
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("We're live", "Join in below")))

        run.server.publish(LIVE_EVENT, ssto("ssto-1", "https://www.streaming.example/play-along.html"))
        assertTrue(run.runUntil { sstoUrl(live) != null })
        assertEquals("https://www.streaming.example/play-along.html", sstoUrl(live))
        assertEquals(View.GONE, live.infoScreen.visibility)

        run.server.revoke(LIVE_EVENT, "ssto-1")
        assertTrue(run.runUntil { live.sstoFragment == null && live.infoScreen.visibility == View.VISIBLE })
        assertTrue(run.texts().contains("We're live"))

        // An update of another element closes the play-along page.
        run.server.publish(LIVE_EVENT, ssto("ssto-2", "https://www.streaming.example/quiz.html"))
        assertTrue(run.runUntil { sstoUrl(live) == "https://www.streaming.example/quiz.html" })
        val article = run.server.show.history(LIVE_EVENT)["timeline"].asJsonArray[0].asJsonObject.deepCopy()
        article["custom_fields"].asJsonObject["en"].asJsonObject.addProperty("title_text", "Welcome back")
        run.server.update(LIVE_EVENT, article)
        assertTrue(run.runUntil { live.sstoFragment == null })
    }

    @Test
    fun theNextShowCountsDownToItsStart() {
        val live = openLive("Evening Show", 2)
        // The operator lists the next show, starting in a few seconds: the newest live event.
        val next = run.server.show.listings(EVENING)["events"].asJsonArray[0].asJsonObject.deepCopy()
        next.addProperty("id", "e1a4c7d0-3b6e-4f19-8c2d-5a7b9e0f1c99")
        next.addProperty("started", false)
        next.addProperty("start_at", System.currentTimeMillis() / 1000 + 8)
        run.server.putEvent(EVENING, next)

        assertTrue(run.runUntil { live.countdownScreen.visibility == View.VISIBLE })
        assertTrue(run.texts().contains("The show starts in"))
        assertTrue(run.runUntil { live.countdownText.text.startsWith("00:00:0") })
        // At zero the show is due and nothing is published yet.
        assertTrue(run.runUntil(20) { live.infoScreen.visibility == View.VISIBLE })
        assertEquals(View.GONE, live.countdownScreen.visibility)
        assertTrue(run.texts().containsAll(listOf("We're live", "Join in below")))
        // A tap on the screen opens the show's clickthrough (no interstitial for this show).
        assertTrue(live.backgroundImage.performClick())
        assertEquals("https://www.streaming.example/tickets.html", shadowOf(run.app).nextStartedActivity.dataString)
    }

    @Test
    fun anEndedShowLeavesTheNoShowScreen() {
        val live = openLive("Evening Show", 2)
        run.server.publish(LIVE_EVENT, ssto("ssto-e", "https://www.streaming.example/play-along.html"))
        assertTrue(run.runUntil { sstoUrl(live) != null })

        val ended = run.server.show.listings(EVENING)["events"].asJsonArray[0].asJsonObject.deepCopy()
        ended.addProperty("end_at", System.currentTimeMillis() / 1000 - 60)
        run.server.putEvent(EVENING, ended)
        assertTrue(run.runUntil { live.sstoFragment == null && "No show right now" in run.texts() })
        assertTrue(run.texts().contains("Come back for the next one"))
    }

    /** On the Live tab: the realtime server goes away; Home counts down to the reconnect, then reloads the history. */
    @Test
    fun theReconnectionBarCountsDownAndTheLiveHistoryIsReloaded() {
        val live = openLive("Evening Show", 2)
        val bar = (live.activity as HomeActivity).reconnectionView

        run.server.restart()
        // Published while the app is away: it can only come from the reloaded history.
        run.server.publish(LIVE_EVENT, ssto("ssto-r", "https://www.streaming.example/play-along.html"))

        assertTrue(run.runUntil { bar.labelView.visibility == View.VISIBLE && bar.countdownView.text.isNotEmpty() })
        assertTrue(bar.countdownView.text.toString(), bar.countdownView.text.matches(Regex("Reconnecting in \\d+ s|Retrying")))
        assertTrue(run.runUntil { bar.labelView.visibility != View.VISIBLE })
        assertTrue(run.runUntil { sstoUrl(live) == "https://www.streaming.example/play-along.html" })
    }

    companion object {
        const val LIVE_EVENT = "e1a4c7d0-3b6e-4f19-8c2d-5a7b9e0f1c23"
        const val EVENING = "3f1c2a9e-6b7d-4c1e-9a52-1d2e3f4a5b6c"
    }
}
