/*
 * Checks how UrlTools hands URLs to other activities and how fixUrl fills in a missing scheme. The
 * Intents are not launched; they are read back from the activity's Robolectric shadow, together
 * with the pending transition.
 */
package co.evrato.mercury.tools

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import co.evrato.mercury.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** URLs opened outside the app and in a custom tab. */
@RunWith(RobolectricTestRunner::class)
class UrlToolsTest {

    @Test
    fun urlsLeaveTheAppAsAViewIntentAndAsACustomTab() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        // The URL has a leading space and a trailing no-break space, and the Intent's data must
        // hold neither.
        UrlTools.openUrlExternally(activity, " https://www.example.com/show\u00A0")
        val outside = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, outside.action)
        assertEquals(Uri.parse("https://www.example.com/show"), outside.data)
        // Opening externally also sets a slide-in-right enter transition on the activity.
        assertEquals(R.anim.slide_in_right, shadowOf(activity).pendingTransitionEnterAnimationResourceId)

        UrlTools.openUrlInternally(activity, UrlTools.fixUrl("//www.example.com/vote"), R.color.flash_on)
        val tab = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, tab.action)
        assertEquals(Uri.parse("http://www.example.com/vote"), tab.data)
        // A CustomTabsIntent always carries EXTRA_SESSION, even with no bound session, so its
        // presence marks this Intent as a custom tab.
        assertTrue(tab.hasExtra(CustomTabsIntent.EXTRA_SESSION))
        // The colour resource reaches the toolbar as its resolved ARGB value, #FFFFC107 for
        // flash_on.
        assertEquals(Color.parseColor("#FFFFC107"), tab.getIntExtra(CustomTabsIntent.EXTRA_TOOLBAR_COLOR, 0))
    }

    @Test
    fun fixUrlAddsOnlyAMissingScheme() {
        assertEquals("http://cdn.example/a.png", UrlTools.fixUrl("//cdn.example/a.png"))
        assertEquals("https://cdn.example/a.png", UrlTools.fixUrl("//cdn.example/a.png", UrlTools.PREFIX_TYPE_HTTPS))
        // A URL that already has a scheme is left alone, even when the type asks for http.
        assertEquals("https://cdn.example/a.png", UrlTools.fixUrl("https://cdn.example/a.png", UrlTools.PREFIX_TYPE_HTTP))
        // An unknown type adds nothing.
        assertEquals("//cdn.example/a.png", UrlTools.fixUrl("//cdn.example/a.png", "other"))
        // null in gives null out.
        assertNull(UrlTools.fixUrl(null))
    }
}
