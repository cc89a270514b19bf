/*
 * Parses HTML holding a video tag with Html.fromHtml and HtmlTagHandler. When the handler's map
 * has a drawable for the poster URL, the video becomes one image span and a clickable span.
 * Clicking it hands the tag's src, Brightcove id, reference id and fcid to the callback. Without
 * the poster in the map, no span is added and the video stays as plain text.
 */
package co.evrato.fc.layout_components.tools

import android.graphics.drawable.ShapeDrawable
import android.text.Html
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HtmlTagHandlerTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * The video tag carries the poster URL and the three data attributes that end up in
     * VideoTagData.
     */
    private val html = """<p>Watch</p><video src="https://v.example/clip.mp4" poster="https://p.example/poster.jpg" """ +
        """data-brightcove-id="42" data-brightcove-reference-id="ref-1" data-fcid="fc-7">clip</video>"""

    @Test
    fun tappingTheVideoPosterHandsOnTheTagData() {
        // Gives the drawable an intrinsic size of 16 by 9 for the span's bounds.
        val poster = ShapeDrawable().apply { intrinsicWidth = 16; intrinsicHeight = 9 }
        var tapped: VideoTagData? = null
        // Posters are looked up by the URL in the tag's poster attribute; the callback stores what
        // the click hands on.
        val handler = HtmlTagHandler(context, mapOf("https://p.example/poster.jpg" to poster)) { tapped = it }

        val text = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, null, handler)

        assertEquals(1, text.getSpans(0, text.length, ImageSpan::class.java).size)
        // single() also proves that exactly one clickable span was made.
        text.getSpans(0, text.length, ClickableSpan::class.java).single().onClick(TextView(context))
        assertEquals(VideoTagData("https://v.example/clip.mp4", "42", "ref-1", "fc-7"), tapped)
    }

    @Test
    fun aVideoWithoutItsPosterStaysPlainText() {
        // An empty map, so no poster is found for the video.
        val handler = HtmlTagHandler(context, emptyMap()) { }

        val text = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, null, handler)

        assertEquals(0, text.getSpans(0, text.length, ClickableSpan::class.java).size)
        assertNull(text.getSpans(0, text.length, ImageSpan::class.java).firstOrNull())
    }
}
