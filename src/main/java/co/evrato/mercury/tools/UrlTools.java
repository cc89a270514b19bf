/*
 * Normalises URL strings and opens them, either in an external app through an ACTION_VIEW intent
 * or in a Custom Tab tinted with a colour resource. The two fixUrl methods add a scheme only when
 * the string does not already begin with "http:" or "https:". getUrlParameter pulls one value out
 * of a query string by plain text search.
 */
package co.evrato.mercury.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import co.evrato.mercury.R;

public class UrlTools {

    public static final String PREFIX_TYPE_HTTP = "prefix_type_http";
    public static final String PREFIX_TYPE_HTTPS = "prefix_type_https";

    public static String fixUrl(String url) {
        if (url != null) {
            // Only the scheme and colon are added, so a value beginning "//" becomes a full http
            // URL, while a bare host gets "http:" directly in front of it.
            if (!url.startsWith("http:") && !url.startsWith("https:")) {
                url = "http:".concat(url);
            }
        }
        return url;
    }

    public static String fixUrl(String url, String prefix) {
        if (url != null) {
            if (!url.startsWith("http:") && !url.startsWith("https:")) {
                // A prefix other than the two constants leaves url unchanged; a null prefix throws
                // NullPointerException from the String switch.
                switch (prefix) {
                    case PREFIX_TYPE_HTTP:
                        url = "http:".concat(url);
                        break;
                    case PREFIX_TYPE_HTTPS:
                        url = "https:".concat(url);
                        break;
                    default:
                        break;
                }
            }
        }
        return url;
    }

    public static String getUrlParameter(String url, String name) {
        if (!url.contains(name)) return "";
        // Skips the name and the one character after it, expected to be '='. Example: name "id" in
        // "...?id=42&x=1" starts reading after "id=" and stops at '&', returning "42". Only the
        // first occurrence of name anywhere in the string is used.
        int idxFrom = url.indexOf(name) + name.length() + 1;
        int idxTo = idxFrom;
        while (idxTo < url.length() && url.charAt(idxTo) != '&' && url.charAt(idxTo) != '?') ++idxTo;
        return url.substring(idxFrom, idxTo);
    }

    public static boolean isPdfFile(String url) {
        Uri uri = Uri.parse(url);
        // The check is case-sensitive and ignores any query string, because only the path is
        // tested.
        return uri.getPath().endsWith(".pdf");
    }

    public static void openUrlExternally (Context context, String url) {
        try {
            if (TextUtils.isEmpty(url)) return;

            // remove white spaces and non breaking spaces NBSP
            url = url.replaceAll("\\u00A0", "").trim();

            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

            // Any failure, such as no app handling the intent, is caught below and only printed.
            context.startActivity(browserIntent);

            // The slide transition is applied only when the context is an Activity, since only an
            // Activity can override its pending transition.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openUrlInternally(Context context, String url, int colourID) {
        try {
            if (TextUtils.isEmpty(url)) return;

            // remove white spaces and non breaking spaces NBSP
            url = url.replaceAll("\\u00A0", "").trim();

            //Colour params
            CustomTabColorSchemeParams colourSchemeParams = new CustomTabColorSchemeParams.Builder()
                    .setToolbarColor(ContextCompat.getColor(context, colourID))
                    .build();

            //Intent
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            // colourID is a colour resource id, resolved through ContextCompat for the toolbar
            // colour.
            builder.setDefaultColorSchemeParams(colourSchemeParams);
            builder.setStartAnimations(context, R.anim.slide_right_in, R.anim.slide_left_out);

            CustomTabsIntent customTabsIntent = builder.build();

            customTabsIntent.launchUrl(context, Uri.parse(url));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
