/*
 * Base for quizzes: a multiple-choice poll with a third state, Revealed, and a correct option held
 * in the poll data. vote checks the arrays, sends the indexes through Misc.increaseIndexing, saves
 * the caller's indexes with the votes and fires onVote. Results are withheld from hasResults and
 * from the callback until areResultsRevealed allows them, and a stopped or a revealed quiz both
 * count as finished there.
 */
package uk.co.evrato.lvis.model.elements.base;

import java.util.Arrays;

import uk.co.evrato.enmasse.util.ELog;
import uk.co.evrato.lvis.model.elements.interfaces.MultiVotable;
import uk.co.evrato.lvis.model.elements.interfaces.Revealable;
import uk.co.evrato.lvis.util.Misc;
import uk.co.evrato.lvis.util.RevealHelper;

public abstract class Quiz extends BasePoll implements Revealable, MultiVotable {

    protected State mState = State.Started;
    protected Callback mCallback;

    private boolean mForceReveal;

    @Override
    public boolean areResultsRevealed() {
        // A Revealed quiz counts the same as a stopped one for the reveal check.
        return mForceReveal || RevealHelper.areResultsRevealed(getRevealResultsMode(), hasUserVoted(), isStopped() || isRevealed());
    }

    public enum State {
        Started, Stopped, Revealed
    }

    public int getCorrectOption() {
        return data.getCorrectOption();
    }

    @Override
    public int getMaxNumberOfVotes() {
        return data.getMaxVotesPerUser();
    }

    @Override
    public String getRevealResultsMode() {
        return data.getRevealResultsMode();
    }

    /**
     * The poll data's state overrides mState on each read. "stopped" and "revealed" map to their
     * states, while any other value, or null, keeps the state last set through setState.
     */
    public State getState() {
        if (data.getState() != null) {
            switch (data.getState()) {
                case "stopped":
                    mState = State.Stopped;
                    break;
                case "revealed":
                    mState = State.Revealed;
                    break;
            }
        }
        return mState;
    }

    @Override
    public boolean hasResults() {
        return super.hasResults() && areResultsRevealed();
    }

    public boolean isRevealed() {
        return getState() == State.Revealed;
    }

    public boolean isStopped() {
        return getState() == State.Stopped;
    }

    @Override
    public void onResults() {
        boolean revealed = areResultsRevealed();
        ELog.d(TAG, "Quiz=" + this.id + " onResults results=" + getResults() + " revealed=" + revealed);
        if (revealed && mCallback != null) {
            mCallback.onResults();
        }
    }

    public void registerCallback(Quiz.Callback callback) {
        mCallback = callback;
    }

    /**
     * Only stores the option in data; no callback fires.
     */
    public void revealCorrectOption(int option) {
        this.data.setCorrectOption(option);
    }

    @Override
    public void setForceReveal() {
        mForceReveal = true;
    }

    public void setState(State state) {
        ELog.d(TAG, "Quiz=" + this.id + " setState " + state);
        mState = state;
        if (mCallback != null) {
            mCallback.onStateChanged(mState);
        }
    }

    @Override
    public boolean vote(int[] optionIndexes, int[] optionVotes) {
        ELog.d(TAG, "Quiz=" + this.id + " vote optionIndexes=" + Arrays.toString(optionIndexes) + " optionVotes=" + Arrays.toString(optionVotes));
        // No per-option or option-count limits apply here. Only matching array lengths and the
        // Misc index and vote checks decide, and a failure sends and saves nothing.
        if (optionIndexes.length != optionVotes.length
                || !Misc.areValidIndexes(optionIndexes)
                || !Misc.areValidVotes(optionVotes, getMaxNumberOfVotes())) {
            ELog.d(TAG, "Quiz=" + this.id + " incorrect vote options");
            System.out.println("Quiz=" + this.id + " incorrect vote options");
            return false;
        }
        // The poll gets the Misc.increaseIndexing form of the indexes, while storage keeps the
        // caller's form.
        enmasseVote(Misc.increaseIndexing(optionIndexes), optionVotes);
        saveVote(Misc.concat(optionIndexes, optionVotes));
        ELog.d(TAG, "Quiz=" + this.id + " onVote");
        if (mCallback != null) {
            mCallback.onVote();
        }
        return true;
    }

    public interface Callback {
        void onVote();
        void onResults();
        void onStateChanged(State state);
    }
}
