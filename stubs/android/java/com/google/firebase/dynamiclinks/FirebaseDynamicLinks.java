/*
 * Stand-in for Firebase Dynamic Links, not served here (a discontinued Google service): only the
 * members that the app calls. It builds the long form of a dynamic link on the device and hands
 * it back as the link to share; no server shortens it.
 */
package com.google.firebase.dynamiclinks;

public class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder();
    }
}
