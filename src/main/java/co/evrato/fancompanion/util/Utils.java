/*
 * Turns an HTML string into styled text for a TextView and replaces each link span with a
 * clickable span that passes the link's URL to an InterstitialDialog. setTextViewHTML parses the
 * HTML, rewrites every URLSpan through replaceUrlSpan, then sets the text along with a link
 * movement method. fromHtml is a separate parse helper that uses legacy mode.
 */
package co.evrato.fancompanion.util;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import co.evrato.fancompanion.ui.views.InterstitialDialog;

public class Utils {

    public static void replaceUrlSpan(@Nullable final InterstitialDialog interstitialDialog, final Context context, SpannableStringBuilder ssb, final URLSpan span) {
        // Range and flags are read before the old span is removed, because a detached span no
        // longer has a position; the new span reuses them so it covers the same text.
        int start = ssb.getSpanStart(span);
        int end = ssb.getSpanEnd(span);
        int flags = ssb.getSpanFlags(span);
        ClickableSpan myActivityLauncher = new ClickableSpan() {

            @Override
            public void onClick(View view) {
                // With a null dialog the link still looks and acts clickable, but a tap does
                // nothing.
                if (interstitialDialog != null)
                    interstitialDialog.handleUrl(context, span.getURL());
            }
        };
        ssb.setSpan(myActivityLauncher, start, end, flags);
        ssb.removeSpan(span);
    }

    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }

    public static void setTextViewHTML(@Nullable InterstitialDialog interstitialDialog, Context context, TextView text, String html) {
        CharSequence sequence = Html.fromHtml(html);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        // getSpans returns an array, so replacing spans inside the loop does not disturb the
        // iteration.
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for (URLSpan span : urls) {
            replaceUrlSpan(interstitialDialog, context, strBuilder, span);
        }
        text.setText(strBuilder);
        // Without this movement method, taps on ClickableSpan text never reach onClick.
        text.setMovementMethod(LinkMovementMethod.getInstance());
    }

}
