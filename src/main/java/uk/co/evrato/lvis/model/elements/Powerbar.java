/*
 * Models a power-level poll whose vote is one number from MIN_POWER to MAX_POWER. vote checks the
 * range, sends the single value through enmasseVote and records it with saveVote. Converted
 * results reach the registered callback through onResults, with no reveal check, and setState
 * reports every state it is given.
 */
package uk.co.evrato.lvis.model.elements;

import uk.co.evrato.enmasse.util.ELog;
import uk.co.evrato.lvis.model.elements.base.BasePoll;
import uk.co.evrato.lvis.model.elements.interfaces.Fadeable;

public class Powerbar extends BasePoll implements Fadeable {

    private State mState = State.Started;

    public static final int MIN_POWER = 1;
    public static final int MAX_POWER = 10;
    private Callback mCallback;

    public enum State {
        Started, Stopped
    }

    @Override
    public int getFade() {
        return data.getFade();
    }

    /**
     * A "stopped" value in the poll data overwrites mState on every read, so it wins even after
     * setState(Started). Any other value, or null, keeps the state last set through setState.
     */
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
        ELog.d(TAG, "Powerbar=" + this.id + " onResults results=" + getResults());
        if (mCallback != null) {
            mCallback.onResults();
        }
    }

    public void registerCallback(Powerbar.Callback callback) {
        mCallback = callback;
    }

    public void setState(State state) {
        ELog.d(TAG, "Powerbar=" + this.id + " setState " + state);
        mState = state;
        if (mCallback != null) {
            mCallback.onStateChanged(mState);
        }
    }

    /**
     * For example, power 7 is sent and saved as {7}. Power 0 or 11 returns false and nothing is
     * sent or saved.
     */
    public boolean vote(int power) {
        ELog.d(TAG, "Powerbar=" + this.id + " vote power=" + power);
        if (power < MIN_POWER || power > MAX_POWER) {
            ELog.d(TAG, "Powerbar=" + this.id + " incorrect vote options");
            System.out.println("Powerbar=" + this.id + " incorrect vote options");
            return false;
        }
        int[] votedFor = new int[]{power};
        enmasseVote(votedFor);
        saveVote(votedFor);
        return true;
    }

    public interface Callback {
        void onResults();
        void onStateChanged(State state);
    }
}
