/*
 * Stand-in for firebase-dynamic-links(-ktx), not served here (the served 18.0.0 lacks the getters
 * the app's Kotlin assigns through): only the members the app calls. Builds links and shortens them.
 */
package com.google.firebase.dynamiclinks;

public class FirebaseDynamicLinks {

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
