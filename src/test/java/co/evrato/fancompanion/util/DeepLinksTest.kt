/*
 * Launches the app with a link and expects the splash to go straight to Home, skipping the show
 * chooser, with the linked content shown and no deep link left pending.
 */
package co.evrato.fancompanion.util

import co.evrato.fancompanion.AppRun
import co.evrato.fancompanion.ui.HomeActivity
import co.evrato.fancompanion.ui.splash.SplashActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An app link, resolved by the stand-in's short-link resolver, opens its show on its tab. */
@RunWith(RobolectricTestRunner::class)
class DeepLinksTest {
    @Test
    fun anAppLinkOpensItsProjectWithoutTheChooser() {
        // Built inside the test rather than as a @Rule.
        val run = AppRun()
        assertTrue(run.launch("https://companion.example/welcome") is SplashActivity)
        assertTrue("Home", run.runUntil { run.current is HomeActivity })
        val texts = run.texts()
        // Checked as soon as Home is current: the chooser's "Weekend Show" must not be on screen.
        assertFalse("the chooser was skipped: $texts", "Weekend Show" in texts)
        run.settle()
        assertTrue(run.texts().containsAll(listOf("Latest", "Discover", "Live", "Vote", "More", "Welcome to the show")))
        // The link was consumed on opening, so none is held for later.
        assertTrue((run.current as HomeActivity).pendingDeepLink == null)
    }
}
