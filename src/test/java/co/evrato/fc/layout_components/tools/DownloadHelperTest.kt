/*
 * Checks DownloadHelper.fixUrl: URLs with http or https stay as they are, and scheme-relative ones
 * starting with "//" get https.
 */
package co.evrato.fc.layout_components.tools

import org.junit.Assert.assertEquals
import org.junit.Test

class DownloadHelperTest {

    @Test
    fun fixUrlKeepsSchemesAndCompletesSchemeRelativeUrls() {
        assertEquals("http://img.example/a.png", DownloadHelper.fixUrl("http://img.example/a.png"))
        assertEquals("https://img.example/a.png", DownloadHelper.fixUrl("https://img.example/a.png"))
        // "//img.example/a.png" becomes "https:" plus the same text.
        assertEquals("https://img.example/a.png", DownloadHelper.fixUrl("//img.example/a.png"))
    }
}
