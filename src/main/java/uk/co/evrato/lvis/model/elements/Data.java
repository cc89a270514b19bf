/*
 * Tracks a frame's running state from its remaining time. updateDurationLeft recomputes
 * durationLeft through Frame, then setState switches to Started or Stopped and notifies the
 * registered callback only when the state actually changes.
 */
package uk.co.evrato.lvis.model.elements;

import uk.co.evrato.enmasse.util.ELog;
import uk.co.evrato.lvis.model.elements.base.Frame;

public class Data extends Frame {

    private State mState = State.Started;
    private Callback mCallback;

    public enum State {
        Started, Stopped
    }

    public State getState() {
        return mState;
    }

    public void registerCallback(Data.Callback callback) {
        mCallback = callback;
    }

    /**
     * Returning early on an unchanged state keeps repeated duration updates from firing
     * onStateChanged again.
     */
    public void setState(State state) {
        if (mState == state) {
            return;
        }
        ELog.d(TAG, "Data=" + this.id + " setState " + state);
        mState = state;
        if (mCallback != null) {
            mCallback.onStateChanged(mState);
        }
    }

    @Override
    public void updateDurationLeft() {
        super.updateDurationLeft();
        if (durationLeft > 0) {
            setState(State.Started);
        } else {
            setState(State.Stopped);
        }
    }

    public interface Callback {
        void onStateChanged(State state);
    }
}
