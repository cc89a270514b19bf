/*
 * Stand-in for firebase-dynamic-links(-ktx), not served here (the served 18.0.0 lacks the getters
 * the app's Kotlin assigns through): only the members the app calls. The outcome of shortening a link.
 */
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public interface ShortDynamicLink {
    Uri getShortLink();

    Uri getPreviewLink();
}
