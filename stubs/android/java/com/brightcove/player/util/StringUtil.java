/*
 * Stand-in for the Brightcove Player SDK, not served here: only the members the app calls.
 */
package com.brightcove.player.util;

import java.util.List;

public final class StringUtil {
    private StringUtil() {
    }

    public static String join(List<String> parts, String separator) {
        return String.join(separator, parts);
    }
}
