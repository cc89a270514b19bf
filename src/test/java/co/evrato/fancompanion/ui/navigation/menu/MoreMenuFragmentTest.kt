/*
 * Opens Home for the Evening Show, selects the More tab and checks that all five settings items
 * show. It then opens "About the show" and checks the URL its web view loads, goes back, and opens
 * "Switch show", which should list a config URL as text.
 */
package co.evrato.fancompanion.ui.navigation.menu

import android.webkit.WebView
import co.evrato.fancompanion.AppRun
import co.evrato.fancompanion.R
import co.evrato.fancompanion.ui.HomeActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The More menu lists the settings' items; an item opens its web view, another the config switcher. */
@RunWith(RobolectricTestRunner::class)
class MoreMenuFragmentTest {
    @get:Rule
    val run = AppRun()

    @Test
    fun theMoreMenuShowsTheSettingsItemsAndOpensThem() {
        val home = run.openHome("Evening Show")
        // Index 4 is the More tab in this show's tab layout.
        home.findViewById<TabLayout>(R.id.tab_layout_home).getTabAt(4)!!.select()
        run.settle()
        val items = listOf("About the show", "Help", "Voting history", "Report a problem", "Switch show")
        assertTrue(run.texts().toString(), run.texts().containsAll(items))

        assertTrue(run.tap("About the show"))
        run.settle()
        // The opened item lives in the fragment tagged "MenuItemFragment", and its web view is
        // found anywhere in that fragment's view.
        val page = (home as HomeActivity).supportFragmentManager.findFragmentByTag("MenuItemFragment")!!.requireView()
        val web = run.find(page) { it is WebView } as WebView
        assertEquals("https://www.streaming.example/about.html", shadowOf(web).lastLoadedUrl)

        // Back closes the item page, so the menu's "Switch show" can be tapped next.
        home.onBackPressed()
        run.settle()
        assertTrue(run.tap("Switch show"))
        run.settle()
        assertTrue(run.texts().toString(), "https://apps.example/fc/project/project-static/config-prod.json" in run.texts())
    }
}
