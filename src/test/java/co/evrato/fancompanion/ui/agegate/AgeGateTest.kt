package co.evrato.fancompanion.ui.agegate

import android.os.Looper
import android.view.View
import co.evrato.fancompanion.AppRun
import co.evrato.fancompanion.R
import co.evrato.fancompanion.services.analytics.Analytics
import co.evrato.fancompanion.ui.HomeActivity
import co.evrato.fancompanion.ui.navigation.promotional.PromotionalFragment
import co.evrato.fancompanion.ui.views.AdvancedWebviewFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The Weekend Show asks for the date of birth; an adult passes on to the tracking consent and
 * Home, an under-age user goes to Home without it; the web view tab loads the URL for each.
 */
@RunWith(RobolectricTestRunner::class)
class AgeGateTest {
    private val run = AppRun()

    /** The under-age answer switches the process-wide Analytics off: the next app start builds a new one. */
    @After
    fun resetAnalytics() {
        Analytics::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    }

    /** Opens the Weekend Show and answers its age gate with a birth date [yearsAgo] years back. */
    private fun passTheGate(yearsAgo: Int) {
        run.launch()
        run.runUntil { "Weekend Show" in run.texts() }
        assertTrue(run.tap("Weekend Show"))
        run.answerAgeGate(yearsAgo)
    }

    /** The URL that the show's web view tab (Extras → Play) loads. */
    private fun urlChosen(): String? {
        run.runUntil { "Extras" in run.texts() }
        assertTrue(run.tap("Extras"))
        run.settle(2000, 5)
        assertTrue(run.tap("Play"))
        run.settle(2000, 5)
        val tab = (run.current as HomeActivity).supportFragmentManager.fragments.filterIsInstance<AdvancedWebviewFragment>().single()
        return shadowOf(tab.webView).lastLoadedUrl
    }

    @Test
    fun anAdultPassesTheGateAndGetsTheFullUrls() {
        passTheGate(30)
        assertTrue("the tracking consent", run.runUntil { "Your privacy" in run.texts() })
        assertTrue(run.tap("Save"))
        assertTrue("Home", run.runUntil { run.current is HomeActivity })
        run.settle()
        assertTrue(run.texts().containsAll(listOf("Latest", "Live", "Vote", "More")))
        assertEquals("https://www.streaming.example/play.html", urlChosen())
    }

    @Test
    fun anUnderAgeUserSkipsTheTrackingConsentAndGetsTheUnderAgeUrls() {
        passTheGate(10)
        // The show's settings switch analytics off for the under-age: no consent is asked.
        assertTrue("Home", run.runUntil { "Your privacy" in run.texts() || run.current is HomeActivity })
        assertTrue(run.current is HomeActivity)
        assertEquals("https://www.streaming.example/play-kids.html", urlChosen())

        // the promotional page links to its under-age URL
        assertTrue(run.tap("Win"))
        run.settle(2000, 5)
        val promo = (run.current as HomeActivity).supportFragmentManager.fragments.filterIsInstance<PromotionalFragment>().single()
        promo.requireView().findViewById<View>(R.id.promotionalImage).performClick()
        run.settle(1000, 3)
        assertTrue(run.tap("Open"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("https://www.streaming.example/win-kids.html", shadowOf(run.current).nextStartedActivity.dataString)
    }
}
