/*
 * Drives Home through the AppRun rule for the Evening Show and checks its tab bar and its header.
 * Each tab selection is followed by run.settle(), so the pager has moved before it is read. The
 * article test finds its card by scrolling the grid one position at a time, since only laid-out
 * items can be tapped.
 */
package co.evrato.fancompanion.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import co.evrato.fancompanion.AppRun
import co.evrato.fancompanion.R
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Home shows the tabs of the project's settings and switches between them; its header's back button follows the screens opened over them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // labels are measured as the device draws them
class HomeActivityTest {
    @get:Rule
    val run = AppRun()

    @Test
    fun homeShowsTheConfiguredTabsAndSwitchesBetweenThem() {
        val home = run.openHome("Evening Show")
        val tabs = home.findViewById<TabLayout>(R.id.tab_layout_home)
        val pager = home.findViewById<ViewPager>(R.id.view_pager)
        // Each tab has a custom view, and the first TextView inside it is taken as the label.
        val labels = (0 until tabs.tabCount).map { i -> run.find(tabs.getTabAt(i)!!.customView!!) { it is TextView } as TextView }
        assertEquals(listOf("Latest", "Discover", "Live", "Vote", "More"), labels.map { it.text.toString() })
        // Native graphics mode makes line counts follow real text measurement, so a label that
        // wraps would report more than one line.
        assertTrue("each label on one line", labels.all { it.lineCount == 1 })
        assertEquals(0, pager.currentItem)
        // Equal widths mean the tab bar is as wide as the pager.
        assertEquals("the tab bar spans the screen", pager.width, tabs.width)

        tabs.getTabAt(2)!!.select()
        run.settle()
        assertEquals(2, pager.currentItem)
        tabs.getTabAt(4)!!.select()
        run.settle()
        assertEquals(4, pager.currentItem)
        // Text from the More tab appears once page 4 is selected.
        assertTrue(run.texts().contains("About the show"))
    }

    @Test
    fun theBackButtonShowsWhileAnArticleIsOpenAndClosesIt() {
        val home = run.openHome("Evening Show")
        val back = home.findViewById<View>(R.id.header_layout_phone).findViewById<View>(R.id.ivBack)
        assertFalse(back.isShown)

        val grid = home.findViewById<RecyclerView>(R.id.grid)
        val article = { run.texts().any { "Four acts made it through" in it } }
        // Waits for the grid's adapter to hold items before searching it.
        assertTrue(run.runUntil { (grid.adapter?.itemCount ?: 0) > 0 })
        // At each position, the test scrolls, lets layout run, then tries the tap; any() stops at
        // the first tap that succeeds.
        assertTrue("the article's card", (0 until grid.adapter!!.itemCount).any { grid.scrollToPosition(it); run.runUntil(1) { false }; run.tap("The finalists") })
        assertTrue(run.runUntil { article() })
        assertTrue(back.isShown)
        assertTrue(back.performClick())
        // Back closes the article, and the button is hidden again.
        assertTrue(run.runUntil { !article() })
        assertFalse(back.isShown)
    }
}
