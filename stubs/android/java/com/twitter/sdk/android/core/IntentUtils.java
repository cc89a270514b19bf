/*
 * Stand-in for Twitter Kit (twitter-core / tweet-ui), not served here: only the members the app
 * calls. Starts an activity when one handles the intent.
 */
package com.twitter.sdk.android.core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

public class IntentUtils {
    public static boolean safeStartActivity(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
