/*
 * Stand-in for Textoo (org.torritix.textoo), not served here: configures the links of one
 * TextView. Each call adds links to a copy of the view's text; apply() puts the text back with its
 * links made clickable, asking the handlers before a link is opened.
 */
package org.torritix.textoo;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class TextViewConfigurator {

    private final TextView textView;
    private final Spannable text;
    private final List<LinksHandler> handlers = new ArrayList<>();

    TextViewConfigurator(TextView textView) {
        this.textView = textView;
        this.text = new SpannableString(textView.getText());
    }

    public TextViewConfigurator linkifyAll() {
        Linkify.addLinks(text, Linkify.ALL);
        return this;
    }

    public TextViewConfigurator linkify(Pattern pattern, String scheme,
                                        Linkify.MatchFilter matchFilter,
                                        Linkify.TransformFilter transformFilter) {
        Linkify.addLinks(text, pattern, scheme, matchFilter, transformFilter);
        return this;
    }

    public TextViewConfigurator addLinksHandler(LinksHandler handler) {
        handlers.add(handler);
        return this;
    }

    public TextView apply() {
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            int flags = text.getSpanFlags(span);
            text.removeSpan(span);
            text.setSpan(new HandledUrlSpan(span.getURL(), handlers), start, end, flags);
        }
        textView.setText(text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return textView;
    }

    private static final class HandledUrlSpan extends URLSpan {
        private final List<LinksHandler> handlers;

        HandledUrlSpan(String url, List<LinksHandler> handlers) {
            super(url);
            this.handlers = handlers;
        }

        @Override
        public void onClick(View widget) {
            for (LinksHandler handler : handlers) {
                if (handler.onClick(widget, getURL())) {
                    return;
                }
            }
            super.onClick(widget);
        }
    }
}
