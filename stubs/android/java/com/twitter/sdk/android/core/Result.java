/*
 * Stand-in for Twitter Kit (twitter-core / tweet-ui), not served here: only the members the app
 * calls. The data a successful call gives.
 */
package com.twitter.sdk.android.core;

public class Result<T> {
    public final T data;

    public Result(T data) {
        this.data = data;
    }
}
