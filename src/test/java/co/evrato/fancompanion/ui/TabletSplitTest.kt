package co.evrato.fancompanion.ui

import android.content.pm.ActivityInfo
import android.os.Message
import android.webkit.WebView
import android.widget.TextView
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.evrato.fancompanion.AppRun
import co.evrato.fancompanion.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowWebView

/** On a tablet Home runs in landscape and a detail opens in the right panel beside the feed. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
class TabletSplitTest {
    @get:Rule
    val run = AppRun()

    @After
    fun reset() {
        run.server.restart()
    }

    /** The feed's first detail opens by itself in the panel; a tapped card's web view replaces it there. */
    @Test
    fun detailsOpenInTheRightPanelBesideTheFeed() {
        // The feed's React details (the poll, the quiz, the gallery) are withdrawn, so that the article comes first.
        for (id in listOf("06", "21", "02")) run.server.revoke(EVENT, "5d1e0c3b-8a2f-4b6d-9e7c-1a2b3c4d5e$id")
        val home = run.openHome("Evening Show")
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, home.requestedOrientation)
        val grid = home.findViewById<RecyclerView>(R.id.grid)
        val panel = home.findViewById<ViewGroup>(R.id.detail_container)
        assertTrue("the article in the panel", run.runUntil {
            run.find(panel) { (it as? TextView)?.text?.toString()?.contains("Four acts made it through") == true } != null
        })
        val card = (0 until grid.adapter!!.itemCount).firstNotNullOf { position ->
            grid.scrollToPosition(position)
            run.runUntil(1) { false }
            run.find(grid) { v -> v.parent === grid && run.find(v) { (it as? TextView)?.text?.toString() == "Backstage stream" } != null }
        }
        assertTrue(card.performClick())
        assertTrue("the web view in the panel", run.runUntil {
            run.find(panel) { it is WebView && shadowOf(it).lastLoadedUrl == "https://www.streaming.example/backstage.html" } != null
        })
        assertTrue("the feed beside it", grid.isShown && grid.width > 0 && panel.width > 0)

        // A link of the page that targets a new window opens in the browser (this show has no interstitial).
        val web = run.find(panel) { it is WebView } as WebView
        val link = "https://www.streaming.example/backstage-tickets.html"
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, link))
        assertFalse(shadowOf(web).webChromeClient!!.onCreateWindow(web, false, true, Message.obtain()))
        assertEquals(link, shadowOf(run.app).nextStartedActivity.dataString)
    }

    companion object {
        const val EVENT = "a9b8c7d6-5e4f-4a3b-9c2d-1e0f9a8b7c6d"
    }
}
