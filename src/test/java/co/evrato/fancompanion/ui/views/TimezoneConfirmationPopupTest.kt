/*
 * Opens Home in UTC, which subscribes the Europe time-zone topic, then moves the default zone to
 * Tokyo and starts the app again. That start shows the popup, and "Yes" must switch the
 * subscription to the East topic before a second Home opens. The device's zone is saved when the
 * test class is built and restored after the test, because TimeZone.setDefault changes state for
 * the whole JVM.
 */
package co.evrato.fancompanion.ui.views

import co.evrato.fancompanion.AppRun
import co.evrato.fancompanion.RMApplication
import co.evrato.fancompanion.ui.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.TimeZone

/** After the device's time zone changes, the next start asks to switch the time-zone topic, and switches it. */
@RunWith(RobolectricTestRunner::class)
class TimezoneConfirmationPopupTest {
    /**
     * Read when the test instance is built, before any test changes the default.
     */
    private val deviceZone: TimeZone = TimeZone.getDefault()

    @get:Rule
    val run = AppRun()

    @After
    fun reset() {
        TimeZone.setDefault(deviceZone)
    }

    /**
     * Reads the subscribed topic ids from the app's TimeZonesHelper.
     */
    private fun subscribed() = RMApplication.INSTANCE.coreComponent.timeZonesHelper.getSubscribedTimeZoneTopics().map { it.id }

    @Test
    fun confirmingTheNewTimeZoneSwitchesItsTopic() {
        // A first start in UTC subscribes without asking.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        run.openHome("Evening Show")
        assertEquals(listOf("timezone_europe"), subscribed())

        // Only the default zone changes; the next launch compares it with the subscribed topic.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))
        run.launch()
        run.runUntil { "Weekend Show" in run.texts() }
        assertTrue(run.tap("Evening Show"))
        assertTrue("the popup", run.runUntil { "New time zone" in run.texts() })
        assertTrue(run.texts().toString(), "Get the show's alerts for your new time zone?" in run.texts())
        assertTrue(run.tap("Yes"))
        // Checked right after the tap: the switch happens as "Yes" is handled.
        assertEquals(listOf("timezone_east"), subscribed())
        // The first Home is still in the activity list, so the relaunch makes two.
        assertTrue("Home again", run.runUntil { run.activities.count { it is HomeActivity } == 2 && "Latest" in run.texts() })
        run.settle()
    }
}
