package co.evrato.fancompanion.ui.agegate

import androidx.fragment.app.Fragment
import co.evrato.fancompanion.AppRun
import co.evrato.fancompanion.model.apimodels.SubNavigationTab
import co.evrato.fancompanion.services.analytics.Analytics
import co.evrato.fancompanion.ui.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A19: the Weekend Show asks for the date of birth; an adult passes on to the tracking consent and
 * Home, an under-age user goes to Home without it and gets the under-age URLs.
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

    /** The URL that the app's web view tab factory gets for a tab with both URLs. */
    private fun urlChosen(): String {
        val tab = SubNavigationTab("webview", "Play", null, "https://a.example/full", "https://a.example/kids")
        var url = ""
        AgeGateUrlDelegate().validateWebView(tab) { url = it; Fragment() }
        return url
    }

    @Test
    fun anAdultPassesTheGateAndGetsTheFullUrls() {
        passTheGate(30)
        assertTrue("the tracking consent", run.runUntil { "Your privacy" in run.texts() })
        assertTrue(run.tap("Save"))
        assertTrue("Home", run.runUntil { run.current is HomeActivity })
        run.settle()
        assertTrue(run.texts().containsAll(listOf("Latest", "Live", "Vote", "More")))
        assertEquals("https://a.example/full", urlChosen())
    }

    @Test
    fun anUnderAgeUserSkipsTheTrackingConsentAndGetsTheUnderAgeUrls() {
        passTheGate(10)
        // The show's settings switch analytics off for the under-age: no consent is asked.
        assertTrue("Home", run.runUntil { "Your privacy" in run.texts() || run.current is HomeActivity })
        assertTrue(run.current is HomeActivity)
        assertEquals("https://a.example/kids", urlChosen())
    }
}
