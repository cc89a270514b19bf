/*
 * Runs on the main thread when an element changes. If the event is ACTIVE and the element is not
 * SSTO, passing isUpdated as true makes keepCurrentElementFor drop the detail fragment reference,
 * and the SSTO web view is closed.
 */
package co.evrato.fancompanion.ui.navigation.live;

import co.evrato.fancompanion.lvis.LViSBridge;

import uk.co.evrato.lvis.model.Event;
import uk.co.evrato.lvis.model.elements.base.Element;

public class ElementUpdatedRunnable implements Runnable {

    public final LiveEventListener listener;
    public final Element element;

    public ElementUpdatedRunnable(LiveEventListener listener, Element element) {
        this.listener = listener;
        this.element = element;
    }

    @Override public void run() {
        if (listener.event.getState() == Event.State.ACTIVE && ! LViSBridge.isSSTOElement(element)) {
            LiveFragment.keepCurrentElementFor(listener.fragment, element, true);
            listener.fragment.removeSSTOFragment();
        }
    }
}
