/*
 * Stand-in for Textoo (org.torritix.textoo), not served here: a handler of link taps. Returning
 * true means the tap was handled and the link is not opened.
 */
package org.torritix.textoo;

import android.view.View;

public interface LinksHandler {
    boolean onClick(View view, String url);
}
