/*
 * Checks that an event tracked through the global analytics tracker is recorded by the
 * StandInServer backend, once a project's settings have been passed to AppSetup.init. The test
 * counts the backend's tracked events first, then polls for up to 20 seconds. Each round idles
 * Robolectric's main looper, so work posted there can run.
 */
package co.evrato.fancompanion.services.analytics

import co.evrato.fancompanion.RMApplication
import co.evrato.fancompanion.core.ProjectCallback
import co.evrato.fancompanion.lvis.AppSetup
import co.evrato.fancompanion.lvis.LViSProject
import co.evrato.standin.StandInServer
import com.google.gson.JsonObject
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** Once the project's settings turn the app's own tracker on, a tracked event reaches it. */
@RunWith(RobolectricTestRunner::class)
class EvratoAnalyticsTest {

    @Test
    fun aTrackedEventReachesTheAppsTracker() {
        val server = StandInServer.shared()
        val settings = LinkedBlockingQueue<Any>()
        LViSProject().init("lvis.example", "3f1c2a9e-6b7d-4c1e-9a52-1d2e3f4a5b6c", object : ProjectCallback {
            override fun onSuccess(result: Any) { settings.add(result) }
            override fun onFailure(reason: String?) { settings.add(reason.toString()) }
        })
        // If init reported a failure string, or the poll timed out and gave null, this cast fails
        // the test.
        AppSetup.init(settings.poll(30, TimeUnit.SECONDS) as JsonObject)
        // Events from earlier may already be recorded, so only growth past this count shows that
        // the tracked event arrived.
        val before = server.backend.tracked.size

        val splashView = AnalyticsTracking.getSplashView()
        RMApplication.sGlobalAnalyticsTracker.track(splashView)

        val deadline = System.currentTimeMillis() + 20_000
        while (server.backend.tracked.size == before && System.currentTimeMillis() < deadline) {
            // Runs the tasks queued on the main looper between checks; otherwise work posted there
            // would not run in this test thread.
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        assertTrue(server.backend.tracked.size > before)
        val event = server.backend.tracked.last()
        // The event name joins category and action with an underscore; for example, category
        // Splash and action View give Splash_View.
        assertEquals("${splashView.category}_${splashView.action}", event["eventname"].asString)
        assertEquals("3f1c2a9e-6b7d-4c1e-9a52-1d2e3f4a5b6c", event["mic_projectid"].asString)
        assertEquals("Android", event["osname"].asString)
    }
}
