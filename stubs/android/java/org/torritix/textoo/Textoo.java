/*
 * Stand-in for Textoo (org.torritix.textoo), not served here: only the members the app calls.
 * Links are found with android.text.util.Linkify and their taps are offered to the handlers.
 */
package org.torritix.textoo;

import android.widget.TextView;

public final class Textoo {

    private Textoo() {
    }

    public static TextViewConfigurator config(TextView textView) {
        return new TextViewConfigurator(textView);
    }
}
