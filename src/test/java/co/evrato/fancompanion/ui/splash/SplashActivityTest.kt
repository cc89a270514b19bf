/*
 * Runs the start from the launcher through AppRun against the local test servers. The first test
 * chooses a show and reaches Home's tabs. The second rewrites the settings so the app's version is
 * below the minimum and closes the update dialog. The third stops the server, then starts it again
 * and retries. The server files and state that these tests change are reset after each one.
 */
package co.evrato.fancompanion.ui.splash

import co.evrato.fancompanion.AppRun
import co.evrato.fancompanion.ui.HomeActivity
import co.evrato.standin.Show
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The start, from the launcher to Home, on the stand-in servers. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    /**
     * The settings file's path on the project host, used to read and overwrite it for the
     * minimum-version test.
     */
    private val settings = "/projects/3f/3f1c2a9e-6b7d-4c1e-9a52-1d2e3f4a5b6c/settings.json"
    @get:Rule
    val run = AppRun()

    /**
     * Restores the rewritten settings and restarts the stopped server, so changes made by one test
     * do not carry into the next.
     */
    @After
    fun resetServer() {
        run.server.resetFiles()
        run.server.restart()
    }

    @Test
    fun theLauncherLoadsTheConfigLetsTheUserChooseTheShowAndOpensHome() {
        // launch returns the first activity started, which must be the splash.
        val splash = run.launch()
        assertTrue("$splash", splash is SplashActivity)
        assertTrue("the project chooser", run.runUntil { "Weekend Show" in run.texts() })
        assertTrue(run.tap("Evening Show"))
        assertTrue("Home", run.runUntil { run.current is HomeActivity })
        run.settle()
        val texts = run.texts()
        assertTrue("$texts", texts.containsAll(listOf("Latest", "Discover", "Live", "Vote", "More")))
    }

    @Test
    fun aVersionBelowTheMinimumMustBeUpdatedAndCloseEndsTheStart() {
        // Raises android_min_version from 5.0.0 to 9.0.0 by exact text replacement; if the text
        // differs in spacing, nothing is replaced.
        val json = Show.read("lvis.example$settings").replace("\"android_min_version\": \"5.0.0\"", "\"android_min_version\": \"9.0.0\"")
        run.server.putFile("lvis.example", settings, json)
        run.launch()
        run.runUntil { "Weekend Show" in run.texts() }
        run.tap("Evening Show")
        assertTrue("the update dialog", run.runUntil { "Update" in run.texts() })
        assertTrue(run.tap("Close"))
        run.settle()
        // Close finishes the start's first activity, and Home never opens.
        assertTrue(run.activities.first().isFinishing)
        assertFalse(run.activities.any { it is HomeActivity })
    }

    @Test
    fun withoutTheNetworkTheStartOffersRetryAndGoesOnOnceItIsBack() {
        // With the server down before launch, loading the config fails and the start offers
        // "Retry".
        run.server.stop()
        run.launch()
        assertTrue("the network error", run.runUntil { "Retry" in run.texts() })
        run.server.start()
        // The server is back before the tap, so the retry reaches the project chooser.
        assertTrue(run.tap("Retry"))
        assertTrue("the project chooser", run.runUntil { "Weekend Show" in run.texts() })
    }
}
