/*
 * Models a multiple-choice poll where a user spreads votes over several options. vote checks the
 * two arrays against the poll data's limits and sends them with the indexes passed through
 * Misc.increaseIndexing. It then saves the caller's indexes together with the votes and fires
 * onVote. Results stay hidden from hasResults and from the onResults callback until
 * areResultsRevealed allows them, either through setForceReveal or through the reveal mode
 * combined with whether the user voted and whether the poll is stopped.
 */
package uk.co.evrato.lvis.model.elements;

import java.util.Arrays;

import uk.co.evrato.enmasse.util.ELog;
import uk.co.evrato.lvis.model.elements.base.BasePoll;
import uk.co.evrato.lvis.model.elements.interfaces.MultiVotable;
import uk.co.evrato.lvis.model.elements.interfaces.Revealable;
import uk.co.evrato.lvis.util.Misc;
import uk.co.evrato.lvis.util.RevealHelper;

public class RegularPoll extends BasePoll implements Revealable, MultiVotable {

    private State mState = State.Started;
    private Callback mCallback;
    private boolean mForceReveal;

    @Override
    public boolean areResultsRevealed() {
        // Once mForceReveal is set it overrides the reveal mode, and nothing here clears it.
        return mForceReveal || RevealHelper.areResultsRevealed(getRevealResultsMode(), hasUserVoted(), isStopped());
    }

    public enum State {
        Started, Stopped
    }

    @Override
    public int getMaxNumberOfVotes() {
        return data.getMaxVotesPerUser();
    }

    public int getMaxOptionsPerVote() {
        return data.getMaxOptionsPerVote();
    }

    public int getMaxVotesPerOption() {
        return data.getMaxVotesPerOption();
    }

    public int getMinOptionsPerVote() {
        return data.getMinOptionsPerVote();
    }

    @Override
    public String getRevealResultsMode() {
        return data.getRevealResultsMode();
    }

    /**
     * A "stopped" value in the poll data forces mState to Stopped on every read. Any other value
     * keeps the state last set through setState.
     */
    public State getState() {
        if (data.getState() != null && data.getState().equals("stopped")) {
            mState = State.Stopped;
        }
        return mState;
    }

    @Override
    public boolean hasResults() {
        // Results may already be stored on data yet still count as absent while they are not
        // revealed.
        return super.hasResults() && areResultsRevealed();
    }

    public boolean isStopped() {
        return getState() == State.Stopped;
    }

    @Override
    public void onResults() {
        // Results that arrive before reveal are logged but not passed to the callback.
        boolean revealed = areResultsRevealed();
        ELog.d(TAG, "RegularPoll=" + this.id + " onResults results=" + getResults() + " revealed=" + revealed);
        if (revealed && mCallback != null) {
            mCallback.onResults();
        }
    }

    public void registerCallback(RegularPoll.Callback callback) {
        mCallback = callback;
    }

    @Override
    public void setForceReveal() {
        mForceReveal = true;
    }

    public void setState(State state) {
        ELog.d(TAG, "RegularPoll=" + this.id + " setState " + state);
        mState = state;
        if (mCallback != null) {
            mCallback.onStateChanged(mState);
        }
    }

    @Override
    public boolean vote(int[] optionIndexes, int[] optionVotes) {
        ELog.d(TAG, "RegularPoll=" + this.id + " vote optionIndexes=" + Arrays.toString(optionIndexes) + " optionVotes=" + Arrays.toString(optionVotes));
        // Every check must pass, or nothing is sent or saved. The arrays must be of equal length,
        // no option may get more than getMaxVotesPerOption, and the number of chosen options must
        // lie between getMinOptionsPerVote and getMaxOptionsPerVote inclusive. With min 1 and max
        // 2, indexes {0,3} pass the count check, while {0,1,3} fail it.
        if (optionIndexes.length != optionVotes.length
                || !Misc.areValidIndexes(optionIndexes)
                || !Misc.areValidVotes(optionVotes, getMaxNumberOfVotes())
                || exceedsVotesPerOption(optionVotes)
                || optionIndexes.length < getMinOptionsPerVote()
                || optionIndexes.length > getMaxOptionsPerVote()) {
            ELog.d(TAG, "RegularPoll=" + this.id + " incorrect vote options");
            System.out.println("RegularPoll=" + this.id + " incorrect vote options");
            return false;
        }
        enmasseVote(Misc.increaseIndexing(optionIndexes), optionVotes);
        // Storage keeps the caller's indexes, not the Misc.increaseIndexing form, joined with the
        // votes via Misc.concat.
        saveVote(Misc.concat(optionIndexes, optionVotes));
        ELog.d(TAG, "RegularPoll=" + this.id + " onVote");
        if (mCallback != null) {
            mCallback.onVote();
        }
        return true;
    }

    /**
     * Returns true at the first entry above the per-option maximum. An empty array returns false.
     */
    private boolean exceedsVotesPerOption(int[] optionVotes) {
        int max = getMaxVotesPerOption();
        for (int votes : optionVotes) {
            if (votes > max) {
                return true;
            }
        }
        return false;
    }

    public interface Callback {
        void onVote();
        void onResults();
        void onStateChanged(State state);
    }
}
