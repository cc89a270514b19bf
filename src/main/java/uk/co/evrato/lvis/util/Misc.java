/*
 * Static helpers used by the delay and results code: ISO UTC date formatting from millisecond
 * timestamps, vote and index checks, sums, and percentage rounding. calculatePercentages rounds
 * each share, then moves single points between the options with the most votes so that the total
 * is exactly 100. The other helpers handle array concatenation, 1-based index conversion and URL
 * scheme prefixing.
 */
package uk.co.evrato.lvis.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.TimeZone;

public class Misc {
    public static DateFormat dateFormat;

    /**
     * Built lazily once and kept in a shared static. It formats in UTC with a literal Z suffix,
     * for example 2020-01-01T00:00:00Z.
     */
    public static DateFormat getDateFormat() {
        if (dateFormat == null) {
            TimeZone tz = TimeZone.getTimeZone("UTC");
            dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            dateFormat.setTimeZone(tz);
        }

        return dateFormat;
    }

    /**
     * A null array is rejected. An empty array passes, because only negative entries fail.
     */
    public static boolean areValidIndexes(final int[] indexes) {

        if (indexes != null) {
            for (int i = 0; i < indexes.length; i++) {
                if (indexes[i] <0) {
                    return false;
                }
            }
            return true;
        }else{
            return false;
        }

    }

    /**
     * Checks only the total against maxVotes, so an empty array always passes with a sum of 0.
     */
    public static boolean areValidVotes(final int[] votes, int maxVotes) {
        int votesSum = 0;
        for (int i = 0; i < votes.length; i++) {
            votesSum += votes[i];
        }
        return votesSum <= maxVotes;
    }

    public static int sum(int[] values) {
        int sum = 0;
        if (values != null) {
            for (int i = 0; i < values.length; i++) {
                sum += values[i];
            }
        }

        return sum;
    }

    /**
     * Rounds each share to the nearest percent, then spreads the rounding error one point at a
     * time. With votes {1,1,1}, each share is 33, making a total of 99. One point goes to the
     * share with the most votes, and on ties the lowest index wins, giving {34,33,33}. With six
     * single votes each share is 17, making 102. Points are taken from the fewest votes, and on
     * ties the highest index loses first, giving {17,17,17,17,16,16}. When all votes are zero
     * every share stays 0, because the target becomes 100 and delta is 0.
     */
    public static int[] calculatePercentages(int[] votes) {
        int length = votes.length;
        VoteShare[] shares = new VoteShare[length];
        int sum = Misc.sum(votes);
        int sumPercentages = 0;
        for (int i = 0; i < length; i++) {
            int percentage = 0;
            if (sum != 0) {
                percentage = Math.round(votes[i] * 100f / sum);
            }
            shares[i] = new VoteShare(i, votes[i], percentage);
            sumPercentages += percentage;
        }
        int target = 100;
        if (sumPercentages != 0) {
            target = sumPercentages;
        }
        int delta = 100 - target;
        final int sign = (delta > 0) ? 1 : -1;
        Arrays.sort(shares, new Comparator<VoteShare>() {
            @Override
            public int compare(VoteShare lhs, VoteShare rhs) {
                // Multiplying by sign flips the order. When adding points the most-voted shares
                // come first, and when removing points the least-voted shares come first.
                int ret = (rhs.votes - lhs.votes) * sign;

                if (ret != 0) {
                    return ret;
                }
                return (lhs.index - rhs.index) * sign;
            }
        });
        int i = 0;
        int value = sign;
        while (delta != 0) {
            VoteShare s = shares[i];
            // Options with no votes are skipped, so they stay at 0, and no share goes below 0.
            if (s.votes > 0 && s.percentage + value >= 0) {
                s.percentage += value;
                delta -= value;
            }
            i++;
        }
        // Restores the original option order before the percentages are copied out.
        Arrays.sort(shares, new Comparator<VoteShare>() {
            @Override
            public int compare(VoteShare lhs, VoteShare rhs) {
                return lhs.index - rhs.index;
            }
        });
        int[] percentages = new int[length];
        for (int j = 0; j < length; j++) {
            percentages[j] = shares[j].percentage;
        }

        return percentages;
    }

    /**
     * Returns a new array holding A's elements followed by B's.
     */
    public static int[] concat(int[] A, int[] B) {
        int aLen = A.length;
        int bLen = B.length;
        int[] C = new int[aLen + bLen];
        System.arraycopy(A, 0, C, 0, aLen);
        System.arraycopy(B, 0, C, aLen, bLen);
        return C;
    }

    public static class VoteShare {
        public int index;
        public int votes;
        public int percentage;

        public VoteShare(int index, int votes, int percentage) {
            this.index = index;
            this.votes = votes;
            this.percentage = percentage;
        }
    }
    public static String fixUrl(String url){
        String newUrl = url;
        if(newUrl !=null)
            if(!newUrl.startsWith("http:") && !newUrl.startsWith("https:"))
                newUrl = "http:"+newUrl;
        return newUrl;
    }

    /**
     * Expects epoch milliseconds.
     */
    public static String getFormattedDate(long ts) {
        return getDateFormat().format(new Date(ts));
    }

    /**
     * Returns a new array with each index plus one, turning 0-based indexes into 1-based.
     */
    public static int[] increaseIndexing(int[] indexes){
        int[] increased = new int[indexes.length];
        for (int i = 0; i < indexes.length; i++) {
            increased[i] = indexes[i]+1;
        }

        return increased;
    }
}
