/*
 * Robolectric test of the data-capture form that Home opens from the show's settings. It patches
 * the settings file on the test server to configure the form, launches the app and opens the show.
 * It then calls the page's JavaScript interface directly and checks the share and view intents and
 * that the form closes.
 */
package co.evrato.fancompanion.datacapture

import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import co.evrato.fancompanion.AppRun
import co.evrato.fancompanion.R
import co.evrato.fancompanion.ui.HomeActivity
import co.evrato.standin.Show
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Home opens the data-capture form of the settings; the page's bridge shares, opens links and closes it. */
@RunWith(RobolectricTestRunner::class)
class DataCaptureDialogTest {
    /**
     * The server path of the settings file that the test rewrites.
     */
    private val settings = "/projects/3f/3f1c2a9e-6b7d-4c1e-9a52-1d2e3f4a5b6c/settings.json"
    private val form = "https://www.streaming.example/form.html"
    @get:Rule
    val run = AppRun()

    /** The start mutes the app's analytics until consent; the tracker outlives the test. */
    @After
    fun reset() {
        run.server.resetFiles()
    }

    /**
     * Every window's view tree is searched, so the form is found whether it sits in a dialog
     * window or in the activity.
     */
    private fun formView(): WebView? = run.windows().firstNotNullOfOrNull { root ->
        run.find(root) { it is WebView && it.id == R.id.data_capture_webview }
    } as WebView?

    @Test
    fun theFormOpensOnItsTabAndThePageSharesOpensLinksAndCloses() {
        // Adds three data-capture keys to the start of the settings' "all" object, setting the
        // form URL and putting the form on nav item 0.
        run.server.putFile("lvis.example", settings, Show.read("lvis.example$settings").replaceFirst("\"all\": {",
            "\"all\": {\"data_capture_form_url\": \"$form\", \"data_capture_last_updated\": 3, \"data_capture_nav_item\": 0,"))
        run.launch()
        run.runUntil { "Weekend Show" in run.texts() }
        run.tap("Evening Show")
        assertTrue(run.runUntil { run.current is HomeActivity })
        assertTrue("the form", run.runUntil { formView() != null })
        val home = run.current
        val web = formView()!!
        assertEquals(form, shadowOf(web).lastLoadedUrl)
        // The page reaches this object through the name "Android", the same object that the page's
        // JS calls.
        val page = shadowOf(web).getJavascriptInterface("Android") as DataCaptureWebInterface

        page.share("""{"payload":{"text":"Hi","url":"https://www.streaming.example/x"}}""")
        shadowOf(Looper.getMainLooper()).idle()
        var shared = shadowOf(home).nextStartedActivity
        // A share may arrive wrapped in a chooser, so the inner intent is unwrapped before it is
        // checked.
        if (shared.action == Intent.ACTION_CHOOSER) shared = shared.getParcelableExtra(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, shared.action)
        // The payload's text and URL are joined with a newline.
        assertEquals("Hi\nhttps://www.streaming.example/x", shared.getStringExtra(Intent.EXTRA_TEXT))

        page.openUrlExternal("""{"payload":{"url":"https://www.streaming.example/faq.html"}}""")
        shadowOf(Looper.getMainLooper()).idle()
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://www.streaming.example/faq.html", opened.dataString)

        // Closing after a submitted form should remove the form's WebView from every window.
        page.showCloseUI("""{"payload":{"data-submitted":true}}""")
        run.settle()
        assertNull(formView())
    }
}
