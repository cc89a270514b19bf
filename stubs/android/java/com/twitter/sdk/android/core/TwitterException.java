/*
 * Stand-in for Twitter Kit (twitter-core / tweet-ui), not served here: only the members the app
 * calls. A failed call.
 */
package com.twitter.sdk.android.core;

public class TwitterException extends RuntimeException {
    public TwitterException(String message) {
        super(message);
    }

    public TwitterException(String message, Throwable cause) {
        super(message, cause);
    }
}
