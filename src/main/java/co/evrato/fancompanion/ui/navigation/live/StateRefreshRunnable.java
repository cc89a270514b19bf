/*
 * Restarts the countdown from the event's current start time when the event is still UPCOMING. The
 * stop and start reset the timer and recompute the remaining seconds.
 */
package co.evrato.fancompanion.ui.navigation.live;

import uk.co.evrato.lvis.model.Event;

public class StateRefreshRunnable implements Runnable {

    public final LiveEventListener listener;

    public StateRefreshRunnable(LiveEventListener listener) {
        this.listener = listener;
    }

    @Override public void run() {
        if (listener.event.getState() == Event.State.UPCOMING) {
            LiveFragment.stopCountdownFor(listener.fragment);
            LiveFragment.startCountdownFor(listener.fragment);
        }
    }
}
