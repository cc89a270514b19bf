/*
 * Stand-in for Twitter Kit (twitter-core / tweet-ui), not served here: only the members the app
 * calls. A tweet as the backend stand-in serves it (Twitter API v1.1 JSON, read with Gson).
 */
package com.twitter.sdk.android.core.models;

import com.google.gson.annotations.SerializedName;

public class Tweet {
    public final long id;
    @SerializedName(value = "full_text", alternate = {"text"})
    public final String text;
    public final User user;
    @SerializedName("extended_entities")
    public final TweetEntities extendedEntities;

    public Tweet(long id, String text, User user, TweetEntities extendedEntities) {
        this.id = id;
        this.text = text;
        this.user = user;
        this.extendedEntities = extendedEntities;
    }
}
