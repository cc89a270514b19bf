/*
 * Holds one poll's state, set from the announcement and then updated in place by reveal, stop and
 * votesBreakdown. Each of those three stores its values first and then calls the registered
 * Callback, so a listener reads the new state. vote only forwards to the Enmasse singleton and
 * changes no field here. Identity rests on pollId alone.
 */
package uk.co.evrato.enmasse.model;

import java.util.Map;

import uk.co.evrato.enmasse.core.Enmasse;

/**
 * A poll on a "p-" channel: announced by "p", then changed by "reveal", "stop" and "fb" (votes
 * breakdown). Times are in seconds. Two polls with the same id are equal.
 */
public class Poll {

    private String channel;
    private long pollId;
    private long expires;
    private int posted;
    private String question;
    private String[] options;
    private String hashtag;
    private boolean closed;
    private int optionsCount;
    private int votesCount;

    private long startTime;
    private long revealTime;
    private long stopTime;
    private int correctOption;
    private long correctOptionVotes;

    private int[] counters;
    private Map<String, int[]> countersPerSource;
    private Map<String, Integer> votersPerSource;
    private boolean finalBreakdown;
    private long votesTotal;

    private Callback callback;

    /**
     * The poll starts at posted.
     */
    public Poll(String channel, long pollId, long expires, int posted, String question, String[] options,
                String hashtag, boolean closed, int optionsCount, int votesCount) {
        this.channel = channel;
        this.pollId = pollId;
        this.expires = expires;
        this.posted = posted;
        this.question = question;
        this.options = options;
        this.hashtag = hashtag;
        this.closed = closed;
        this.optionsCount = optionsCount;
        this.votesCount = votesCount;
        // getStartTime returns the posted time until setStartTime replaces it.
        this.startTime = posted;
    }

    /**
     * Stands for a poll known from an event's history until its "p" message arrives.
     */
    public Poll(long pollId) {
        // Every other field keeps its default: channel, options and counters are null, times and
        // counts are 0.
        this.pollId = pollId;
    }

    public long getPollId() {
        return pollId;
    }

    public String getChannel() {
        return channel;
    }

    public String[] getOptions() {
        return options;
    }

    /**
     * 1-based, as the server revealed it.
     */
    public int getCorrectOption() {
        return correctOption;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getRevealTime() {
        return revealTime;
    }

    public void setRevealTime(long revealTime) {
        this.revealTime = revealTime;
    }

    public long getStopTime() {
        return stopTime;
    }

    public void setStopTime(long stopTime) {
        this.stopTime = stopTime;
    }

    public boolean isFinalBreakdown() {
        return finalBreakdown;
    }

    public int[] getCounters() {
        return counters;
    }

    public Map<String, int[]> getCountersPerSource() {
        return countersPerSource;
    }

    public Map<String, Integer> getVotersPerSource() {
        return votersPerSource;
    }

    public void registerCallback(Callback callback) {
        // Only one callback is kept: a later registration replaces the earlier one, and null stops
        // notifications.
        this.callback = callback;
    }

    /**
     * Reveals the correct option, now on the server clock.
     */
    public void reveal(int option, long votes) {
        correctOption = option;
        correctOptionVotes = votes;
        // Dividing by 1000 turns the server clock into seconds, truncated: 90500 gives 90.
        revealTime = Enmasse.getInstance().getServerTime() / 1000;
        if (callback != null) callback.onRevealed();
    }

    public void stop(long stopTime) {
        this.stopTime = stopTime;
        // Only stop sets closed; reveal and votesBreakdown leave it as it was.
        closed = true;
        if (callback != null) callback.onStopped();
    }

    public void votesBreakdown(int[] counters, Map<String, int[]> countersPerSource,
                               Map<String, Integer> votersPerSource, boolean closed, long votesTotal) {
        // The arrays and maps are kept as passed, not copied, so later changes by the caller show
        // through the getters.
        this.counters = counters;
        this.countersPerSource = countersPerSource;
        this.votersPerSource = votersPerSource;
        // The breakdown's closed flag goes to finalBreakdown, not to closed.
        this.finalBreakdown = closed;
        this.votesTotal = votesTotal;
        if (callback != null) callback.onVotesBreakdown();
    }

    /**
     * Sends optionVotes[i] votes for each option optionIndexes[i].
     */
    public void vote(int[] optionIndexes, int[] optionVotes) {
        // No local counter changes here.
        Enmasse.getInstance().vote(pollId, optionIndexes, optionVotes);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because getClass is compared, an instance of a subclass never equals a plain Poll, even
        // with the same pollId.
        if (o == null || getClass() != o.getClass()) return false;
        return pollId == ((Poll) o).pollId;
    }

    @Override
    public int hashCode() {
        // This is built from pollId alone, as equals is, so equal polls share a hash.
        return Long.hashCode(pollId);
    }

    public interface Callback {
        void onRevealed();

        void onStopped();

        void onVotesBreakdown();
    }
}
