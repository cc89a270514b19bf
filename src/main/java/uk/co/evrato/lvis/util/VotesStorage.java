/*
 * Saves each poll's vote through LocalStorage as comma-joined ints under KEY_PREFIX plus the poll
 * id. readVote splits that string back into an array.
 */
package uk.co.evrato.lvis.util;

import uk.co.evrato.enmasse.util.LocalStorage;

/**
 * The vote cast on each poll, kept in Enmasse's LocalStorage.
 */
public class VotesStorage {

    public static final String KEY_PREFIX = "key_vote_";

    /**
     * null when this poll got no vote.
     */
    public static int[] readVote(long pollId) {
        String value = LocalStorage.readString(KEY_PREFIX + pollId);
        if (value == null) return null;
        // An empty string means an empty array was saved, which differs from null. Without this
        // check, split would give one empty part and parseInt would throw.
        if (value.isEmpty()) return new int[0];

        String[] parts = value.split(",");
        int[] vote = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            vote[i] = Integer.parseInt(parts[i]);
        }
        return vote;
    }

    public static void saveVote(long pollId, int[] votedFor) {
        StringBuilder value = new StringBuilder();
        for (int i = 0; i < votedFor.length; i++) {
            // For example, {2,0} for poll 7 is saved as "2,0" under "key_vote_7".
            if (i > 0) value.append(',');
            value.append(votedFor[i]);
        }
        LocalStorage.writeString(KEY_PREFIX + pollId, value.toString());
    }
}
