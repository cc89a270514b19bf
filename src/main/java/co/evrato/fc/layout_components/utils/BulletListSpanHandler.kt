package co.evrato.fc.layout_components.utils

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BulletSpan

/**
 * Html.fromHtml marks each <li> with a BulletSpan whose gap leaves the text against the dot. The
 * spans are swapped for ones with a wider gap, over the same ranges.
 */
object BulletListSpanHandler {

    private const val GAP_WIDTH = 24

    fun handleBulletListSpan(spanned: Spanned): CharSequence {
        val builder = SpannableStringBuilder(spanned)
        builder.getSpans(0, builder.length, BulletSpan::class.java).forEach { span ->
            val start = builder.getSpanStart(span)
            val end = builder.getSpanEnd(span)
            val flags = builder.getSpanFlags(span)
            builder.removeSpan(span)
            builder.setSpan(BulletSpan(GAP_WIDTH), start, end, flags)
        }
        return builder
    }
}
