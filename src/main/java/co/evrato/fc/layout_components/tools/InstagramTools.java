/*
 * Static helpers that turn mentions, hashtags and ordinary links in a TextView into Instagram and
 * web links, and that open Instagram profiles or posts. Both openers prefer the Instagram app and
 * fall back to a plain view intent: openInstagramAccount asks isIntentAvailable first, while
 * openInstagramPost falls back when an exception is thrown.
 */
package co.evrato.fc.layout_components.tools;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.util.Linkify;
import android.widget.TextView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InstagramTools {

    private static boolean isIntentAvailable(Context ctx, Intent intent) {
        final PackageManager packageManager = ctx.getPackageManager();
        // MATCH_DEFAULT_ONLY limits the query to activities in the default category, the ones
        // startActivity can reach with an implicit intent.
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    public static void linkifyInstagramText(TextView textView) {
        Pattern mentions = Pattern.compile("@([A-Za-z0-9_]+)");
        Pattern hashTags = Pattern.compile("#([A-Za-z0-9_]+)");
        Linkify.TransformFilter transformFilter = new Linkify.TransformFilter() {
            public final String transformUrl(final Matcher match, String url) {
                return match.group(1);
            }
        };

        // Linkify.addLinks with a mask removes URL spans already in the text, so this pass must
        // come before the two pattern passes or their links would be dropped.
        Linkify.addLinks(textView, Linkify.ALL);
        Linkify.addLinks(textView, mentions, "https://www.instagram.com/", null, transformFilter);
        Linkify.addLinks(textView, hashTags, "https://www.instagram.com/tags/", null, transformFilter);
    }

    public static void openInstagramAccount(Context context, String screenName) {
        Uri uri = Uri.parse("http://instagram.com/_u/" + screenName.replace("@", ""));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage("com.instagram.android");

        if (isIntentAvailable(context, intent)) {
            context.startActivity(intent);
        } else {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/" + screenName.replace("@", ""))));
        }
    }

    public static void openInstagramPost(Context context, String id) {
        Uri uri = Uri.parse(id);
        try {
            // getLaunchIntentForPackage yields null without the app, so the next line throws and
            // the catch opens the URI in any viewer; id is parsed as is and so must be a full URL.
            Intent likeIng = context.getPackageManager().getLaunchIntentForPackage("com.instagram.android");
            likeIng.setComponent(new ComponentName("com.instagram.android", "com.instagram.android.activity.UrlHandlerActivity"));
            likeIng.setData(uri);
            context.startActivity(likeIng);
        } catch (Exception e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }
}
