/*
 * Keeps votes per external identity. The launch options and the "voted" message both use the votes
 * saved in ExternalIdentitiesStorage for the current identity and poll. setExternalIdentity has to
 * be called first, since both lookups are keyed by that field.
 */
package co.evrato.fancompanion.ui.navigation.vote.evrato.auth0;

import co.evrato.fancompanion.react.ui.vote.VoteFragment;
import co.evrato.fancompanion.ui.navigation.vote.evrato.utils.VoteLogger;

import com.google.gson.JsonObject;

import java.util.Arrays;

public class MultiUserVoteFragment extends VoteFragment {
    public static final String TAG = "MultiUserVoteFragment";
    public String externalIdentity;

    @Override
    public JsonObject getSpecificLaunchOptions() {
        JsonObject specificOptions = super.getSpecificLaunchOptions();
        int[] votes = getVotesForCurrentUser();
        // Arrays.toString gives "[2, 5]" with spaces, unlike the stored Gson form "[2,5]". With no
        // votes it gives "[]" and is_voted false.
        specificOptions.addProperty("votes", Arrays.toString(votes));
        specificOptions.addProperty("is_voted", votes.length > 0);
        return specificOptions;
    }

    public final int[] getVotesForCurrentUser() {
        ExternalIdentitiesStorage storage = ExternalIdentitiesStorage.getInstance(getContext());
        int[] votes = storage.getVotesForExternalIdentity(externalIdentity, mRegularPoll.getId());
        // A missing entry becomes an empty array, so callers can check length without a null test.
        return votes == null ? new int[0] : votes;

    }

    @Override
    public void onVote() {
        int[] votes = getVotesForCurrentUser();
        VoteLogger.log(MultiUserVoteFragment.class.getSimpleName(), "onVote userVotes=" + Arrays.toString(votes));
        // Nothing is sent when no votes are saved for this identity and poll.
        if (votes.length > 0) {
            send(TAG, "voted", Arrays.toString(getVotesForCurrentUser()));
        }
    }

    /**
     * Here the caller supplies controlId, while reads use mRegularPoll.getId(), so the two must
     * match for saved votes to be found again.
     */
    public void saveVotesForCurrentUser(String controlId, int[] votes) {
        ExternalIdentitiesStorage storage = ExternalIdentitiesStorage.getInstance(getContext());
        storage.saveVotesForExternalIdentity(getContext(), externalIdentity, controlId, votes);
        VoteLogger.log(TAG, "saveVotesForCurrentUser votes=" + Arrays.toString(votes));
    }

    public void setExternalIdentity(String externalIdentity) {
        this.externalIdentity = externalIdentity;
    }
}
