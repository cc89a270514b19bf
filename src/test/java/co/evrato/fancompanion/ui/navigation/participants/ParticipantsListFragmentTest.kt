/*
 * Opens the Weekend Show's Extras tab and checks its cast list, the native detail of one host and
 * the web page of the other. It also checks that a new-window link on that page goes through the
 * interstitial to an external activity. The second test opens Home with an app link and expects
 * the detail and the Extras tab. Both tests find the list and its child pages through the list's
 * own childFragmentManager, not the activity's.
 */
package co.evrato.fancompanion.ui.navigation.participants

import android.os.Looper
import android.os.Message
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.viewpager.widget.ViewPager
import co.evrato.fancompanion.AppRun
import co.evrato.fancompanion.R
import co.evrato.fancompanion.ui.HomeActivity
import co.evrato.fancompanion.ui.views.SimpleWebViewFragment
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView

/** The Weekend Show's cast from its settings, a participant's page, and an app link to one. */
@RunWith(RobolectricTestRunner::class)
class ParticipantsListFragmentTest {
    @get:Rule
    val run = AppRun()

    /**
     * Reads the current activity each time, so it follows whichever HomeActivity AppRun has open;
     * single() fails on zero or several lists.
     */
    private fun list(): ParticipantsListFragment =
        (run.current as HomeActivity).supportFragmentManager.fragments.filterIsInstance<ParticipantsListFragment>().single()

    /** The texts of the participant's page (Compose, with the body in a view) that the list shows over itself. */
    private fun detailTexts(): List<String> {
        // The detail is a child fragment of the list, which shows it over itself.
        val detail = list().childFragmentManager.fragments.filterIsInstance<ParticipantDetailFragment>().single()
        // The first child of the detail's root is the Compose host, and its RootForTest view
        // exposes the semantics tree.
        val root = (detail.requireView() as ViewGroup).getChildAt(0) as RootForTest
        // Depth-first: a node's own Text values come first, then its children's; a root with "Sam
        // Rivers" and a child with "Share" gives [Sam Rivers, Share].
        fun texts(node: SemanticsNode): List<String> =
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }
        // The body TextView may be missing; then body is null and listOfNotNull adds nothing for
        // it.
        val body = run.find(detail.requireView()) { it is TextView } as TextView?
        return texts(root.semanticsOwner.unmergedRootSemanticsNode) + listOfNotNull(body?.text?.toString()?.trim())
    }

    @Test
    fun theCastListsItsHostsAndOpensEachAsItsSettingsSay() {
        run.openHome("Weekend Show")
        assertTrue(run.tap("Extras"))
        run.settle(2000, 5)
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("Hosts", "Sam Rivers", "Jo Park")))

        assertTrue(run.tap("Sam Rivers"))
        run.settle(2000, 5)
        assertTrue(detailTexts().toString(), "Sam has hosted the show since its first weekend." in detailTexts())

        // Back pops the detail off the list's child fragment manager, which the next line checks
        // is empty.
        run.current.onBackPressed()
        run.settle(2000, 5)
        assertTrue(list().childFragmentManager.fragments.isEmpty())
        assertTrue(run.tap("Jo Park"))
        run.settle(2000, 5)
        // Jo Park opens as a web page rather than a native detail, following that participant's
        // settings.
        val page = list().childFragmentManager.fragments.filterIsInstance<SimpleWebViewFragment>().single()
        val web = run.find(page.requireView()) { it is WebView } as WebView
        assertEquals("https://www.streaming.example/cast/jo.html", shadowOf(web).lastLoadedUrl)

        // A link of the page that targets a new window opens in the browser, past the show's interstitial.
        val link = "https://www.streaming.example/cast/jo-tour.html"
        // onCreateWindow takes the link from the WebView's hit-test result, so the anchor and its
        // URL are set on the shadow first.
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, link))
        // false means no new WebView window is made; the link is sent on to the interstitial
        // instead.
        assertFalse(shadowOf(web).webChromeClient!!.onCreateWindow(web, false, true, Message.obtain()))
        run.settle(1000, 3)
        assertTrue(run.tap("Open"))
        // Runs the main looper's pending work, so the activity start posted by "Open" happens
        // before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(link, shadowOf(run.app).nextStartedActivity.dataString)
    }

    @Test
    fun anAppLinkToAParticipantOpensTheirPage() {
        // The link is handed to Home as it opens, as an app link would be.
        run.openHome("Weekend Show", link = "https://companion.example/cast-sam")
        // Polls until a detail is attached to the list, giving up after the limit of 10.
        assertTrue(run.runUntil(10) { list().childFragmentManager.fragments.any { it is ParticipantDetailFragment } })
        run.settle(2000, 5)
        assertTrue(detailTexts().toString(), detailTexts().containsAll(listOf("Sam Rivers", "Share")))
        // The tab at the pager's current index; its custom view must read "Extras", so the link
        // also switched Home to that tab.
        val tab = run.current.findViewById<TabLayout>(R.id.tab_layout_home)
            .getTabAt(run.current.findViewById<ViewPager>(R.id.view_pager).currentItem)!!
        assertTrue(run.find(tab.customView!!) { it is TextView && it.text == "Extras" } != null)
    }
}
