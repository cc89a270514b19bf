/*
 * Base for two-sided polls where a user picks one option and a strength from MIN_STRENGTH to
 * MAX_STRENGTH. vote encodes both into one number, sends and saves it, then fires onVote. Results
 * and state changes go to the registered callback with no reveal gating.
 */
package uk.co.evrato.lvis.model.elements.base;

import uk.co.evrato.enmasse.util.ELog;

public abstract class Diametric extends BasePoll {

    protected State mState = State.Started;
    protected static final int MIN_STRENGTH = 1;
    protected static final int MAX_STRENGTH = 5;
    protected Callback mCallback;

    public enum State {
        Started, Stopped
    }

    public State getState() {
        if (data.getState() != null && data.getState().equals("stopped")) {
            mState = State.Stopped;
        }
        return mState;
    }

    public boolean isStopped() {
        return getState() == State.Stopped;
    }

    @Override
    public void onResults() {
        ELog.d(TAG, "Diametric=" + this.id + " onResults results=" + getResults());
        if (mCallback != null) {
            mCallback.onResults();
        }
    }

    public void registerCallback(Diametric.Callback callback) {
        mCallback = callback;
    }

    public void setState(State state) {
        ELog.d(TAG, "Diametric=" + this.id + " setState " + state);
        mState = state;
        if (mCallback != null) {
            mCallback.onStateChanged(mState);
        }
    }

    /**
     * option must index into the options array. The encoded value is MAX_STRENGTH * option +
     * strength, so option 2 with strength 3 gives 13, and option 0 with strength 1 gives 1.
     * Because strength runs from 1 to 5, every pair maps to a distinct value.
     */
    public boolean vote(int option, int strength) {
        ELog.d(TAG, "Diametric=" + this.id + " vote option=" + option + " strength=" + strength);
        if (option < 0 || option >= getOptions().getAsJsonArray().size()
                || strength < MIN_STRENGTH || strength > MAX_STRENGTH) {
            ELog.d(TAG, "Diametric=" + this.id + " incorrect vote options");
            System.out.println("Diametric=" + this.id + " incorrect vote options");
            return false;
        }
        int[] votedFor = new int[]{MAX_STRENGTH * option + strength};
        enmasseVote(votedFor);
        saveVote(votedFor);
        ELog.d(TAG, "Diametric=" + this.id + " onVote");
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
