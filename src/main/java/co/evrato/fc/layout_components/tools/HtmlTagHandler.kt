/*
 * Turns video tags met during Html.fromHtml into a tappable poster image. On the opening tag it
 * reads the tag's attributes into fields and places a zero-length mark at the current end of the
 * output. On the closing tag it removes that mark. If text was emitted between the two tags and a
 * drawable was supplied for the poster URL, it covers that range with an image span and a
 * VideoClickableSpan carrying the ids and listener. The fields hold one video's data from its
 * opening tag to its closing tag, so each video must close before the next one opens.
 */
package co.evrato.fc.layout_components.tools

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.Spanned
import android.util.Log

import co.evrato.fc.layout_components.utils.CenteredImageSpan
import co.evrato.fc.layout_components.utils.VideoClickableSpan

import java.util.Locale

import org.xml.sax.XMLReader

class HtmlTagHandler(
    val context: Context,
    private val drawables: Map<String, Drawable>,
    val listener: OnVideoPosterListener,
) : Html.TagHandler {
    companion object {
        private const val VIDEO_TAG = "video"
    }

    private var videoSrcUrl = ""
    private var videoPosterUrl = ""
    private var videoReferenceId = ""
    private var videoId = ""
    private var videoFcId = ""

    /**
     * One holder object serves as the mark for every video; setting an already attached span again
     * just moves it.
     */
    private val holder = BitmapDrawableHolder(context)

    private fun extractAttributeFromTag(
        attr: String,
        reader: XMLReader,
        defaultAttr: String,
    ): String {
        try {
            // Html.TagHandler receives no attributes, so they are read from the reader's private
            // fields by reflection. Any missing field or cast failure is logged, and the default
            // is returned.
            val elementField = reader.javaClass.getDeclaredField("theNewElement")
            elementField.isAccessible = true
            val element = elementField.get(reader)
            val attsField = element.javaClass.getDeclaredField("theAtts")
            attsField.isAccessible = true
            val atts = attsField.get(element)
            val dataField = atts.javaClass.getDeclaredField("data")
            dataField.isAccessible = true
            val data = dataField.get(atts) as Array<String>
            val lengthField = atts.javaClass.getDeclaredField("length")
            lengthField.isAccessible = true
            val len = lengthField.get(atts) as Int
            var index: Int? = null  // looking for index of name in data
            for (i in 0 until len) {
                // The data array holds five strings per attribute, with the name at offset 1 and
                // the value at offset 4. For attribute index 2, the name is at data[11] and the
                // value at data[14].
                if (attr == data[i * 5 + 1]) {
                    index = i
                    break
                }
            }
            return index?.let {
                data[index * 5 + 4] as String
            } ?: defaultAttr
        } catch (e: Exception) {
            Log.e("HtmlTag", "handleTag: ", e)
        }
        return defaultAttr

    }

    private fun getMarkedObject(text: Editable, kind: Class<*>): Any? {
        val objs = text.getSpans(0, text.length, kind)
        if (objs.isNotEmpty()) {
            // The scan runs from last to first so the most recent mark wins, and only spans whose
            // flags are exactly SPAN_MARK_MARK count.
            for (i in objs.indices.reversed()) {
                if (text.getSpanFlags(objs[i]) == Spannable.SPAN_MARK_MARK) {
                    return objs[i]
                }
            }
        }
        return null
    }


    private fun handleVideoTag(opening: Boolean, output: Editable, xmlReader: XMLReader) {

        if (opening) {
            // Any attribute that is absent becomes an empty string.
            videoSrcUrl = extractAttributeFromTag("src", xmlReader, "")
            videoPosterUrl = extractAttributeFromTag("poster", xmlReader, "")
            videoId = extractAttributeFromTag("data-brightcove-id", xmlReader, "")
            videoReferenceId = extractAttributeFromTag("data-brightcove-reference-id", xmlReader, "")
            videoFcId = extractAttributeFromTag("data-fcid", xmlReader, "")

            insertVideoPlaceholder(output)
        } else {
            replaceVideoPlaceholderWithImage(output)
        }
    }

    private fun insertVideoPlaceholder(output: Editable) {
        val len = output.length
        output.setSpan(holder, len, len, Spannable.SPAN_MARK_MARK)
    }

    private fun replaceVideoPlaceholderWithImage(output: Editable) {
        val obj = getMarkedObject(output, BitmapDrawableHolder::class.java)
        // where is the position recorded by the opening tag and len is the current end. They
        // differ only when the parser emitted text between the two tags.
        val where = output.getSpanStart(obj)
        val len = output.length
        output.removeSpan(obj)

        // An empty range gets no spans, because an image span must replace at least one character.
        // For example, video content "x" yields the range [where, where + 1).
        if (where != len) {

            // Posters are matched by their exact URL; with no match the range stays plain text.
            val drawable = drawables[videoPosterUrl]

            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)

                val imageSpan = CenteredImageSpan(drawable, videoPosterUrl)
                output.setSpan(
                    imageSpan,
                    where,
                    len,
                    Spannable.SPAN_MARK_MARK
                )

                // Both spans cover the same range, so a tap on the poster reaches this clickable
                // span through the touch listener.
                output.setSpan(
                    VideoClickableSpan(videoSrcUrl, videoId, videoReferenceId, videoFcId, listener),
                    where,
                    len,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }

    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        // Lowercasing with Locale.ROOT lets "VIDEO" and "Video" match on every device locale; all
        // other tags are ignored.
        when (tag.lowercase(Locale.ROOT)) {
            VIDEO_TAG -> this.handleVideoTag(opening, output, xmlReader)
        }
    }
}
