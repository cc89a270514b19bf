/*
 * Static helpers that build Twitter web URLs for a tweet and open them with view intents, and that
 * link mentions, hashtags and ordinary URLs in a TextView. Like, reply and retweet go through
 * IntentUtils.safeStartActivity, while openTweet starts its permalink with a plain startActivity.
 */
package co.evrato.fc.layout_components.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.widget.TextView;

import com.twitter.sdk.android.core.IntentUtils;
import com.twitter.sdk.android.core.models.Tweet;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TweetTools {

    private static final String PERMALINK_FORMAT = "https://twitter.com/%s/status/%d";
    private static final String UNKNOWN_SCREEN_NAME = "twitter_unknown";

    private static Uri getPermalink(String screenName, long tweetId) {
        if (tweetId <= 0) return null;
        final String buildUrl = TextUtils.isEmpty(screenName) ?
                String.format(Locale.US, PERMALINK_FORMAT, UNKNOWN_SCREEN_NAME, tweetId) :
                String.format(Locale.US, PERMALINK_FORMAT, screenName, tweetId);
        return Uri.parse(buildUrl);
    }

    public static void likeTweet(Context context, Tweet tweet) {
        // A web intent URL keyed only by the tweet id; safeStartActivity starts it only when some
        // activity can handle it.
        Uri uri = Uri.parse("https://twitter.com/intent/like?tweet_id=" + tweet.id);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        IntentUtils.safeStartActivity(context, intent);
    }

    public static void linkifyTweetText(TextView textView) {
        Pattern mentions = Pattern.compile("@([A-Za-z0-9_]+)");
        Pattern hashTags = Pattern.compile("#([A-Za-z0-9_]+)");
        Linkify.TransformFilter transformFilter = new Linkify.TransformFilter() {
            public final String transformUrl(final Matcher match, String url) {
                return match.group(1);
            }
        };

        Linkify.addLinks(textView, Linkify.ALL);
        Linkify.addLinks(textView, mentions, "http://twitter.com/", null, transformFilter);
        Linkify.addLinks(textView, hashTags, "http://www.twitter.com/search/", null, transformFilter);
    }

    public static void openTweet(Context context, Tweet tweet) {
        // The permalink comes from getPermalink, so a tweet with a null user fails here before any
        // intent is built.
        Uri permalink = getPermalink(tweet.user.screenName, tweet.id);
        Intent intent = new Intent(Intent.ACTION_VIEW, permalink);
        context.startActivity(intent);
    }

    public static void replyTweet(Context context, Tweet tweet) {
        // Same pattern as likeTweet, using the tweet intent with the id to reply to.
        Uri uri = Uri.parse("https://twitter.com/intent/tweet?tweet_id=" + tweet.id);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        IntentUtils.safeStartActivity(context, intent);
    }

    public static void retweetTweet(Context context, Tweet tweet) {
        // Same pattern as likeTweet, using the retweet intent.
        Uri uri = Uri.parse("https://twitter.com/intent/retweet?tweet_id=" + tweet.id);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        IntentUtils.safeStartActivity(context, intent);
    }
}
