/*
 * Opens the developer menu from Home's header tap zone with its passcode, toggles a time-zone
 * subscription there, then enables secret mode from the More menu. Before the click, the checkbox
 * is compared with the time-zone helper's subscribed topics rather than with a fixed value. The
 * @After step writes the hidden-elements preference back to false, so that secret mode turned on
 * here does not reach later tests.
 */
package co.evrato.fancompanion.ui.navigation.developer

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import co.evrato.fancompanion.AppRun
import co.evrato.fancompanion.R
import co.evrato.fancompanion.RMApplication
import co.evrato.fancompanion.ui.HomeActivity
import co.evrato.fancompanion.ui.navigation.menu.MoreMenuFragment
import co.evrato.mercury.tools.PrefsTools
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The developer menu behind the header's tap zone and its passcode; secret mode from the More menu's corners. */
@RunWith(RobolectricTestRunner::class)
class DevMenuFragmentTest {
    @get:Rule
    val run = AppRun()

    @After
    fun reset() {
        PrefsTools.writeString("key_menu_show_hidden_elements", "false")
    }

    /**
     * True when the helper lists timezone_east among the subscribed time-zone topics.
     */
    private fun eastSubscribed() =
        RMApplication.INSTANCE.coreComponent.timeZonesHelper.getSubscribedTimeZoneTopics().any { it.id == "timezone_east" }

    @Test
    fun theTapZoneOpensTheDeveloperMenuAndTheMoreMenuCornersTheSecretMode() {
        val home = run.openHome("Evening Show") as HomeActivity
        val zone = home.findViewById<View>(R.id.header_layout_phone).findViewById<View>(R.id.dev_menu_tapzone)
        // Ten clicks on the tap zone bring up the passcode dialog, which is the last window.
        repeat(10) { zone.performClick() }
        run.settle(1000)
        (run.find(run.windows().last()) { it.id == R.id.et_dev_menu } as EditText).setText("TsgPr!y~BQw((d7X")
        assertTrue(run.tap("OK"))
        run.settle(2000)
        // After OK, the developer menu is the fragment in fragment_container.
        val menu = home.supportFragmentManager.findFragmentById(R.id.fragment_container) as DevMenuFragment
        // The row is the label's parent, and its checkbox is looked up inside that row.
        val east = run.find(menu.requireView()) { it is TextView && it.text == "Asia and Pacific" }!!.parent as View
        val box = east.findViewById<CheckBox>(R.id.check_box_state)
        assertEquals(eastSubscribed(), box.isChecked)
        // The click must both check the box and make the helper report the subscription right
        // away.
        box.performClick()
        assertTrue(box.isChecked)
        assertTrue(eastSubscribed())

        // Switching to the More tab replaces the developer menu in the container.
        home.findViewById<TabLayout>(R.id.tab_layout_home).getTabAt(4)!!.select()
        run.settle(2000)
        assertFalse(home.supportFragmentManager.findFragmentById(R.id.fragment_container) is DevMenuFragment)
        assertFalse("Simulate disconnect" in run.texts())
        val more = home.supportFragmentManager.fragments.filterIsInstance<MoreMenuFragment>().single().requireView()
        // Four rounds of a left corner click followed by a right corner click turn secret mode on.
        repeat(4) {
            more.findViewById<View>(R.id.left_btn).performClick()
            more.findViewById<View>(R.id.right_btn).performClick()
        }
        run.settle(1000)
        // A toast confirms the switch.
        assertEquals("Secret mode enabled", ShadowToast.getTextOfLatestToast())
        // Simulate disconnect is listed only once secret mode is on. On failure, the message
        // prints the visible texts.
        assertTrue(run.texts().toString(), "Simulate disconnect" in run.texts())
    }
}
