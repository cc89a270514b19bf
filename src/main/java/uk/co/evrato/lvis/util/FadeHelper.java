package uk.co.evrato.lvis.util;

import java.util.Arrays;

public class FadeHelper {

    /**
     * The counters of "emo" and "powerbar" polls end with one slot for the fade option, after the
     * counters of the values 1..n; this drops it.
     */
    public static int[] removeFadeValue(int[] counters) {
        return Arrays.copyOf(counters, counters.length - 1);
    }
}
