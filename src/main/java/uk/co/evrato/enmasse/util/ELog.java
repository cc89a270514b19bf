/*
 * Sends debug lines to Android's Log.d under the caller's tag.
 */
package uk.co.evrato.enmasse.util;

import android.util.Log;

public class ELog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
