/*
 * Shortens a long to a few digits with a metric suffix from K up to E, e.g. 1234 gives "1.2K" and
 * 12345 gives "12K"; values under 1000 print unchanged.
 */
package co.evrato.fc.layout_components.tools;

import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class NumberFormattingTools {

    private static final NavigableMap<Long, String> suffixes = new TreeMap<>();
    static {
        suffixes.put(1_000L, "K");
        suffixes.put(1_000_000L, "M");
        suffixes.put(1_000_000_000L, "G");
        suffixes.put(1_000_000_000_000L, "T");
        suffixes.put(1_000_000_000_000_000L, "P");
        suffixes.put(1_000_000_000_000_000_000L, "E");
    }

    public static String format(long value) {
        // Negating MIN_VALUE overflows, so it is nudged up by one before the sign is split off.
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // Dividing by a tenth of the unit keeps one decimal digit: 1234 / 100 = 12, shown as 1.2K;
        // 1000 gives 10, whose .0 is dropped, so "1K"; from 100 up, as 12345 gives 123, no decimal
        // is shown.
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }
}
