/*
 * Drives Home on the Evening Show through AppRun: it taps Explore and finds the
 * XploreMenuFragment's view, then expands a tile and clicks one of its sub-items, checking that
 * the pager moves. It then returns to the first tab and taps another tile, checking the URL that
 * the opened page's WebView loaded. Each tap is followed by settle, so fragment transactions and
 * posted work finish before the next lookup.
 */
package co.evrato.fancompanion.ui.navigation.menu

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import co.evrato.fancompanion.AppRun
import co.evrato.fancompanion.R
import co.evrato.fancompanion.ui.HomeActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Explore tiles of the settings: a tile with sub-items expands and a sub-item opens its tab; a tile opens its page. */
@RunWith(RobolectricTestRunner::class)
class XploreMenuFragmentTest {
    /**
     * A JUnit rule, so each test gets its own AppRun set up before it and torn down after it.
     */
    @get:Rule
    val run = AppRun()

    @Test
    fun aTileExpandsItsSubItemsThatOpenTheirTabAndATileOpensItsPage() {
        val home = run.openHome("Evening Show") as HomeActivity
        assertTrue(run.tap("Explore"))
        run.settle(2000)
        // single() fails unless exactly one XploreMenuFragment is attached, and requireView throws
        // if that fragment has no view yet.
        val explore = home.supportFragmentManager.fragments.filterIsInstance<XploreMenuFragment>().single().requireView()
        // A lambda rather than a value, so each call searches the view again; the "Live" row
        // exists only after its tile expands.
        val live = { run.find(explore) { it is TextView && it.text == "Live" } }
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("The show's website", "Play along")))
        assertNull(live())

        assertTrue(run.tap("Play along"))
        run.settle(1000)
        var item = live()!!
        // The matched TextView need not carry the listener itself, so this climbs parents up to
        // the first view that has one, the clickable row.
        while (!item.hasOnClickListeners()) item = item.parent as View
        item.performClick()
        run.settle(2000)
        // The sub-item switched Home's pager to its third page, index 2.
        assertEquals(2, home.findViewById<ViewPager>(R.id.view_pager).currentItem)

        // Returns the pager to its first tab, away from index 2, before the next tile is tapped.
        home.findViewById<TabLayout>(R.id.tab_layout_home).getTabAt(0)!!.select()
        run.settle(1000)
        assertTrue(run.tap("The show's website"))
        run.settle()
        val page = home.supportFragmentManager.findFragmentByTag("MenuItemFragment")!!.requireView()
        val web = run.find(page) { it is WebView } as WebView
        // The shadow records the URL given to loadUrl, so the check passes without any page being
        // fetched.
        assertEquals("https://www.streaming.example/about.html", shadowOf(web).lastLoadedUrl)
    }
}
