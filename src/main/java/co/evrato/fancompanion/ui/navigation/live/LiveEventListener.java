/*
 * Turns one Event's callbacks into screen changes on its LiveFragment. The three element callbacks
 * and onUpdated wrap the work in runnables and post them to the main thread, but only while the
 * fragment is added; otherwise the callback is logged and dropped. State changes call the
 * fragment's show methods directly, since those methods post to the main thread themselves. Each
 * runnable reads the fragment and event back through this listener's public fields.
 */
package co.evrato.fancompanion.ui.navigation.live;

import co.evrato.fancompanion.ui.HomeActivity;
import co.evrato.mercury.MLog;

import uk.co.evrato.lvis.model.Event;
import uk.co.evrato.lvis.model.elements.base.Element;

public class LiveEventListener implements Event.Callback {

    /**
     * Fragment whose screens and element fields every callback and runnable reads and changes.
     */
    public final LiveFragment fragment;
    /**
     * The event this listener was registered on; state-change and refresh logic read its state and
     * history, not the one passed to a callback.
     */
    public final Event event;

    public LiveEventListener(LiveFragment fragment, Event event) {
        this.fragment = fragment;
        this.event = event;
    }

    @Override public void onElementPublished(final Element element) {
        MLog.d(LiveFragment.getLogTag(), "listen event=" + event.getName() + " onElementPublished element=" + element.getId());
        // A detached fragment has no activity to post to, so the callback does nothing.
        if (fragment.isAdded()) {
            fragment.getActivity().runOnUiThread(new ElementPublishedRunnable(this, element));
        }
    }

    @Override public void onElementUpdated(final Element element) {
        MLog.d(LiveFragment.getLogTag(), "listen event=" + event.getName() + " onElementUpdated element=" + element.getId());
        if (fragment.isAdded()) {
            fragment.getActivity().runOnUiThread(new ElementUpdatedRunnable(this, element));
        }
    }

    @Override public void onElementRevoked(final Element element) {
        MLog.d(LiveFragment.getLogTag(), "listen event=" + event.getName() + " onElementRevoked element=" + element.getId());
        if (fragment.isAdded()) {
            fragment.getActivity().runOnUiThread(new ElementRevokedRunnable(this, element));
        }
    }

    /**
     * Runs on whatever thread the event delivers on; the show methods post their view work to the
     * main thread, and only the HomeActivity cast is guarded by isAdded.
     */
    @Override public void onStateChanged(Event.State state) {
        MLog.d(LiveFragment.getLogTag(), "listen event=" + event.getName() + " onStateChanged state=" + state);
        switch (state) {
            case UPCOMING:
                LiveFragment.showCountdownScreenFor(fragment);
                break;
            // Clearing currentEvent after showing the no-events screen keeps onResume from
            // restarting a countdown for a finished event.
            case FINISHED:
                LiveFragment.showInfoScreenFor(fragment, LiveFragment.InfoScreenType.NO_EVENTS);
                LiveFragment.setCurrentEvent(fragment, null);
                if (fragment.isAdded()) {
                    ((HomeActivity)fragment.getActivity()).changeLiveTabIndicatorVisibility(false);
                }

                break;
            // Picks the screen from the event's history and shows the live tab indicator.
            case ACTIVE:
                LiveFragment.showElementScreenForEvent(fragment, event);
                if (fragment.isAdded()) {
                    ((HomeActivity)fragment.getActivity()).changeLiveTabIndicatorVisibility(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * A general update only matters for an upcoming event, where StateRefreshRunnable restarts the
     * countdown from the start time.
     */
    @Override public void onUpdated() {
        if (fragment.isAdded()) {
            fragment.getActivity().runOnUiThread(new StateRefreshRunnable(this));
        }
    }
}
