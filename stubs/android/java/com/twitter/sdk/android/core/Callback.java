/*
 * Stand-in for Twitter Kit (twitter-core / tweet-ui), not served here: only the members the app
 * calls. Receives the outcome of a call on the main thread.
 */
package com.twitter.sdk.android.core;

public abstract class Callback<T> {
    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
