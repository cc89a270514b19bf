/*
 * Stand-in for Twitter Kit (twitter-core / tweet-ui), not served here: only the members the app
 * calls. Loads a tweet from the backend stand-in, by default
 * https://api.twitter.example/1.1/statuses/show/<id>.json (system property "twitter.api.base"
 * sets the base), and hands it to the callback on the main thread.
 */
package com.twitter.sdk.android.tweetui;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TweetUtils {

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    private TweetUtils() {
    }

    public static void loadTweet(long tweetId, Callback<Tweet> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        WORKER.execute(() -> {
            String base = System.getProperty("twitter.api.base", "https://api.twitter.example/1.1");
            HttpURLConnection connection = null;
            try {
                // Twitter Kit sends this request through its API client with OAuth authorization,
                // but this stub makes a plain unauthenticated GET to the configured base and
                // builds the tweet straight from the JSON.
                connection = (HttpURLConnection) new URL(base + "/statuses/show/" + tweetId + ".json").openConnection();
                int code = connection.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK) {
                    throw new TwitterException("HTTP " + code + " for tweet " + tweetId);
                }
                Tweet tweet;
                try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                    tweet = new Gson().fromJson(reader, Tweet.class);
                }
                main.post(() -> callback.success(new Result<>(tweet)));
            } catch (Exception e) {
                TwitterException error = e instanceof TwitterException
                        ? (TwitterException) e : new TwitterException("Tweet " + tweetId + " not loaded", e);
                main.post(() -> callback.failure(error));
            } finally {
                if (connection != null) connection.disconnect();
            }
        });
    }
}
