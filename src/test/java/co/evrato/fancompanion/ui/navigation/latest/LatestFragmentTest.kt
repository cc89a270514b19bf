/*
 * Drives the app through AppRun against its fake server and checks the Latest feed of the Evening
 * Show. The tests open Home and wait for the grid's adapter to reach its item count. They then
 * publish, update or revoke elements on the server, or tap cards, and check what the screen, the
 * server backend or the started intents show. Private helpers find things by the text they show:
 * they scroll the grid one position at a time and read the texts of shown views, and they reach
 * Compose screens through the semantics tree. After each test the server is restarted and its
 * reaction counts are cleared, because one test seeds a count there.
 */
package co.evrato.fancompanion.ui.navigation.latest

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import co.evrato.fancompanion.AppRun
import co.evrato.fancompanion.R
import co.evrato.fancompanion.ui.PlayerLayerActivity
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Latest feed of the Evening Show, its cards and what they open. */
@RunWith(RobolectricTestRunner::class)
class LatestFragmentTest {
    /**
     * Supplies the current activity, the fake server and the waiting helpers that every test and
     * helper here uses.
     */
    @get:Rule
    val run = AppRun()

    @After
    fun reset() {
        // One test seeds a reaction count under its key, so clearing it stops that count from
        // leaking into later tests.
        run.server.backend.reactions.clear()
        run.server.restart()
    }

    /**
     * Looked up on each call, not cached, so it always reads from whichever activity is current at
     * that moment.
     */
    private fun grid(): RecyclerView = run.current.findViewById(R.id.grid)

    /** Scrolls the feed to the card at [position] and lets it bind. */
    private fun scrollTo(position: Int) {
        (grid().layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
        // The condition is never true, so the call only lets queued work run up to its bound,
        // which gives the scrolled-to card time to bind.
        run.runUntil(1) { false }
    }

    /** The texts that the feed's cards on screen show. */
    private fun gridTexts(view: View = grid()): List<String> = when {
        // isShown also checks every ancestor, so the whole subtree of a hidden or gone view adds
        // no texts.
        !view.isShown -> emptyList()
        // Depth-first in child order, so texts come out in layout order, nested cards included.
        view is ViewGroup -> (0 until view.childCount).flatMap { gridTexts(view.getChildAt(it)) }
        // Null or empty texts are skipped, so blank labels never appear in the result.
        view is TextView && !view.text.isNullOrEmpty() -> listOf(view.text.toString())
        else -> emptyList()
    }

    /** The card on screen that shows [text]. */
    private fun card(text: String): View? = run.find(grid()) { card ->
        card.parent === grid() && text in gridTexts(card)
    }

    /** Scrolls the feed until a card shows [text]. */
    private fun scrollToCard(text: String): Boolean =
        (0 until grid().adapter!!.itemCount).any { scrollTo(it); card(text) != null }

    /** Taps the Compose node on screen that shows [text] (or its clickable parent). */
    private fun composeTap(text: String): Boolean {
        // Flattens a semantics subtree in preorder: each node comes first, then all its
        // descendants.
        fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }
        // Walks every window breadth-first: each step takes the children of all views in the
        // previous level, and ifEmpty turns an empty level into null, which ends the sequence.
        // Flattened, this yields every view, and only the Compose roots are kept.
        val roots = run.windows().flatMap { w -> generateSequence(listOf(w)) { level ->
            level.flatMap { v -> if (v is ViewGroup) (0 until v.childCount).map { v.getChildAt(it) } else emptyList() }
                .ifEmpty { null } }.flatten() }.filterIsInstance<ViewRootForTest>()
        // Takes the first unmerged node with a Text entry equal to text; if no node matches, the
        // tap reports false.
        var node = roots.flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
            .firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true } ?: return false
        // The text node is often not the clickable one, so this climbs parents until a node has an
        // OnClick action, and reports false on reaching the root without one.
        while (node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent ?: return false
        // Returns the click action's own result, so a handler that declines the click makes the
        // tap report false.
        return node.config.getOrNull(SemanticsActions.OnClick)!!.action!!.invoke()
    }

    @Test
    fun theFeedShowsItsCardsAndAPublishedElementBringsTheNewItemsToast() {
        run.openHome("Evening Show")
        // The feed is loaded once the adapter holds all 14 elements from the server's history.
        assertTrue(run.runUntil { grid().adapter?.itemCount == 14 })
        val ad = run.current.findViewById<WebView>(R.id.ad_scroller_web_view)
        // The shadow records the URL last passed to the web view, since nothing is rendered.
        assertEquals("https://vendor.example/offer.html", shadowOf(ad).lastLoadedUrl)
        // Robolectric's web view takes no frame (its page is not rendered); the app sizes it from the feed's height.
        assertTrue("the ad scroller's height", ad.measuredHeight in 1..grid().height)
        // Each position is scrolled to the top in turn and its shown texts are gathered into a
        // set, so texts seen at several positions count once.
        val seen = (0 until 14).flatMap { scrollTo(it); gridTexts() }.toSet()
        assertTrue(seen.toString(), seen.containsAll(listOf("More for you", "Get tickets for the tour",
            "Favourite act?", "Final night! #theshow", "Final night! Who are you voting for? #theshow",
            "Last night's highlights", "Rehearsal photos", "The finalists", "Play along with the final", "Backstage stream")))
        // The "More for you" rail lays out its items from the content tracker once they arrive.
        assertTrue(scrollToCard("More for you"))
        val rail = card("More for you")!!.findViewById<RecyclerView>(R.id.railRV)
        // The rail counts as laid out only when it has a non-zero height and one of its item
        // titles is on screen.
        assertTrue("the rail's items", run.runUntil { rail.height > 0 && "Last night's highlights" in gridTexts(rail) })

        val popup = run.current.findViewById<ViewGroup>(R.id.popup_new_items)
        // The new-items box is hidden by a negative translationY and shown at 0, so this value is
        // how the test reads its state.
        assertTrue("no new-items box at rest", popup.translationY < 0f)
        run.server.publish(EVENT, JsonParser.parseString("""{"id": "5d1e0c3b-8a2f-4b6d-9e7c-1a2b3c4d5e20",
            "type": "data", "content_type": "article", "duration": 0, "fixed": false,
            "custom_fields": {"en": {"title_text": "Tonight's running order"}}}""").asJsonObject)
        // "new item" is matched as a substring, so a single new element's toast text is enough.
        assertTrue("the new-items toast", run.runUntil { "new item" in run.texts() && popup.translationY == 0f })
        // Tapping the box should bring the feed back to its first position. settle lets the scroll
        // finish before the first visible position and the new title are checked.
        assertTrue(popup.performClick())
        run.settle(1000)
        assertEquals(0, (grid().layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
        assertTrue(gridTexts().toString(), "Tonight's running order" in gridTexts())
    }

    /** The feed follows the operator: new items counted (plural), an update rebinds its card, a revoke drops it. */
    @Test
    fun theFeedCountsNewItemsAndTakesUpdatesAndRevokes() {
        run.openHome("Evening Show")
        assertTrue(run.runUntil { grid().adapter?.itemCount == 14 })
        // Publishes two articles, "News 1" and "News 2", with ids ending in 31 and 32, so the
        // adapter goes from 14 to 16 items and the toast uses the plural.
        for (n in 1..2) run.server.publish(EVENT, JsonParser.parseString("""{"id": "5d1e0c3b-8a2f-4b6d-9e7c-1a2b3c4d5e3$n",
            "type": "data", "content_type": "article", "custom_fields": {"en": {"title_text": "News $n"}}}""").asJsonObject)
        assertTrue("the count of new items", run.runUntil { grid().adapter?.itemCount == 16 && "new items" in run.texts() })

        // The user pulls to refresh (the layout's gesture ends in its listener): the toast goes, the spinner stops.
        val swipe = run.current.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        // A real pull sets the spinner before the listener runs; the listener is the layout's
        // private mListener field, reached by reflection.
        swipe.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        val popup = run.current.findViewById<ViewGroup>(R.id.popup_new_items)
        // The refresh is done when the app has stopped the spinner and moved the box back up out
        // of view.
        assertTrue("the refresh", run.runUntil { !swipe.isRefreshing && popup.translationY < 0f })

        // Replaces the element whose id ends in 31, the one titled "News 1".
        run.server.update(EVENT, JsonParser.parseString("""{"id": "5d1e0c3b-8a2f-4b6d-9e7c-1a2b3c4d5e31",
            "type": "data", "content_type": "article", "custom_fields": {"en": {"title_text": "News 1, updated"}}}""").asJsonObject)
        // Moves to the first position, where the published articles sit.
        scrollTo(0)
        assertTrue("the updated card", run.runUntil { "News 1, updated" in gridTexts() })

        // Revoking the id ending in 32 ("News 2") should take the count from 16 to 15 and remove
        // that card's title.
        run.server.revoke(EVENT, "5d1e0c3b-8a2f-4b6d-9e7c-1a2b3c4d5e32")
        assertTrue("the revoked card", run.runUntil { grid().adapter?.itemCount == 15 && "News 2" !in gridTexts() })
    }

    @Test
    fun theArticleShowsItsBodyAndSharesItsLink() {
        run.openHome("Evening Show")
        assertTrue(scrollToCard("The finalists"))
        assertTrue(card("The finalists")!!.performClick())
        // The title and body are expected in one text separated by line breaks. Each text has its
        // newlines stripped, so "The finalists" and the body compare as one run-on string.
        assertTrue("the article's body", run.runUntil { "The finalistsFour acts made it through to the final." in run.texts().map { it.replace("\n", "") } })
        // Clearing the started activities makes the next one read the chooser started by the Share
        // tap, not an activity started earlier.
        shadowOf(run.app).clearNextStartedActivities()
        assertTrue(composeTap("Share"))
        val chooser = shadowOf(run.app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // getParcelableExtra with only a key is deprecated from API 33 on, but it still returns
        // the wrapped intent.
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Meet the finalists https://companion.example/finalists", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun aReactionIsCountedByTheTrackerAndTheSecondTapTakesItBack() {
        // A reaction is keyed by project, event and element id joined with "|"; the seeded count
        // of 41 sits under "set_1".
        val key = "$PROJECT|$EVENT|5d1e0c3b-8a2f-4b6d-9e7c-1a2b3c4d5e01"
        run.server.backend.reactions[key] = linkedMapOf("set_1" to 41)
        run.openHome("Evening Show")
        assertTrue(scrollToCard("The finalists"))
        val card = card("The finalists")!!
        // Found by simple class name; if it is missing, the test fails with a dump of the card's
        // views.
        val reactions = run.find(card) { it.javaClass.simpleName == "ReactionsComponent" } as ViewGroup? ?: error(run.dump(card))
        assertTrue("the tracker's count: " + run.dump(card), run.runUntil { "41" in gridTexts(reactions) })
        // The first child is the icon; its drawable is kept so the drawable after a tap can be
        // compared by identity.
        val icon = reactions.getChildAt(0) as ImageView
        val unselected = icon.drawable
        assertTrue("the spec's unselected icon before a tap", unselected != null)
        // The first tap raises the server's count to 42 and swaps in a different icon; the second
        // tap takes the count back to 41.
        assertTrue(reactions.performClick())
        assertTrue(run.runUntil { run.server.backend.reactions[key]!!["set_1"] == 42 })
        assertTrue(run.runUntil { "42" in gridTexts(reactions) })
        assertTrue("the selected icon", icon.drawable != null && icon.drawable !== unselected)
        assertTrue(reactions.performClick())
        assertTrue(run.runUntil { run.server.backend.reactions[key]!!["set_1"] == 41 })
    }

    @Test
    fun thePlayerLayerOpensItsPageAndThePageOpensARouteInTheApp() {
        val home = run.openHome("Evening Show")
        assertTrue(scrollToCard("Play along with the final"))
        assertTrue(card("Play along with the final")!!.performClick())
        assertTrue(run.runUntil { run.current is PlayerLayerActivity })
        val player = run.current
        val web = player.findViewById<WebView>(R.id.webview)
        // The player page's URL carries the event id, a host and the project as query parameters,
        // and the route after the "#".
        assertEquals("https://www.streaming.example/player/index.html?e=e1a4c7d0-3b6e-4f19-8c2d-5a7b9e0f1c23" +
            "&h=lvis.example&p=$PROJECT#/player/quiz/final-quiz", shadowOf(web).lastLoadedUrl)

        // The page's button "Watch live", as the page calls its bridge.
        val bridge = shadowOf(web).getJavascriptInterface("jsNativeBridge")
        bridge.javaClass.getMethod("eventToBeCatched", String::class.java, String::class.java)
            .invoke(bridge, "event", """{"name":"onOpenUri","value":"/live"}""")
        assertTrue(run.runUntil { player.isFinishing })
        // Android hands the result to Home, which opens the route.
        shadowOf(home).receiveResult(player.intent, shadowOf(player).resultCode, shadowOf(player).resultIntent)
        // The "/live" route should select the view pager's page at index 2.
        assertTrue("the Live tab", run.runUntil { home.findViewById<ViewPager>(R.id.view_pager).currentItem == 2 })
    }

    @Test
    fun anEditorialWithAChromelessUrlOpensTheGridWebView() {
        run.openHome("Evening Show")
        assertTrue(scrollToCard("Backstage stream"))
        assertTrue(card("Backstage stream")!!.performClick())
        val root = run.current.findViewById<View>(R.id.grid_root_layout)
        assertTrue("the page in the grid web view", run.runUntil {
            // Any web view under the grid's root counts, as long as its last loaded URL is the
            // stream page.
            run.find(root) { it is WebView && shadowOf(it).lastLoadedUrl == "https://www.streaming.example/backstage.html" } != null
        })
    }

    companion object {
        /**
         * Project and event ids that the fake server uses; the reaction key and the player URL are
         * built from them.
         */
        const val PROJECT = "3f1c2a9e-6b7d-4c1e-9a52-1d2e3f4a5b6c"
        const val EVENT = "a9b8c7d6-5e4f-4a3b-9c2d-1e0f9a8b7c6d"
    }
}
