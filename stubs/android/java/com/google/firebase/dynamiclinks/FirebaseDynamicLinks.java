/*
 * Stand-in for Firebase Dynamic Links, not served here (a discontinued Google service): only the
 * members that the app calls. It builds the long form of a dynamic link on the device and hands
 * it back as the link to share; no server shortens it.
 * Stand-in for firebase-dynamic-links(-ktx), not served here (the served 18.0.0 lacks the getters
 * the app's Kotlin assigns through): only the members the app calls. Builds links and shortens them.
 */
package com.google.firebase.dynamiclinks;

public class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    private static FirebaseDynamicLinks instance;
    public static synchronized FirebaseDynamicLinks getInstance() {
        if (instance == null) {
            instance = new FirebaseDynamicLinks();
        }
        return instance;
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder();
    }
}
