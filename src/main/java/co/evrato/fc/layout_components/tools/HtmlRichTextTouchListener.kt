/*
 * Passes taps on a TextView to the ClickableSpans in its text. On a down or up event it maps the
 * touch point to a character offset. If a span covers that offset, the event is consumed, and the
 * first span's onClick runs only on up. Touches elsewhere, or on text without spans, return false
 * so the view handles them normally.
 */
package co.evrato.fc.layout_components.tools

import android.annotation.SuppressLint
import android.text.Layout
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

class HtmlRichTextTouchListener : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Attaching this listener to a view that is not a TextView throws ClassCastException here.
        val textView: TextView = v as TextView
        val text: CharSequence = textView.text

        if (text is Spanned) {
            val action = event.action

            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                var x: Int = event.x.toInt()
                var y: Int = event.y.toInt()
                // Removing padding and adding scroll turns view coordinates into layout
                // coordinates, so the offset stays correct in padded or scrolled text.
                x -= textView.totalPaddingLeft
                y -= textView.totalPaddingTop
                x += textView.scrollX
                y += textView.scrollY

                val layout: Layout = textView.layout
                val line: Int = layout.getLineForVertical(y)
                // getOffsetForHorizontal picks the nearest offset, so a tap past the end of a line
                // maps to that line's last character.
                val off: Int = layout.getOffsetForHorizontal(line, x.toFloat())
                val links: Array<ClickableSpan> = text.getSpans(
                    off, off, ClickableSpan::class.java
                )

                if (links.isNotEmpty()) {
                    // Down is consumed as well, so the view keeps receiving the gesture, but the
                    // click fires only on the matching up.
                    if (action == MotionEvent.ACTION_UP) {
                        links[0].onClick(textView)
                    }

                    return true
                }
            }
        }

        return false
    }
}
