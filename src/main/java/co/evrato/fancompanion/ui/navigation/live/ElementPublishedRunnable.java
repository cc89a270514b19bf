package co.evrato.fancompanion.ui.navigation.live;

import co.evrato.fancompanion.lvis.LViSBridge;

import uk.co.evrato.lvis.model.elements.base.Element;

public class ElementPublishedRunnable implements Runnable {

    public final LiveEventListener listener;
    public final Element element;

    public ElementPublishedRunnable(LiveEventListener listener, Element element) {
        this.listener = listener;
        this.element = element;
    }

    /**
     * Recomputes the screen from the event history rather than using the published element. A
     * non-SSTO publish also closes the SSTO web view.
     */
    @Override public void run() {
        LiveFragment.showElementScreenForEvent(listener.fragment, listener.event);
        if (! LViSBridge.isSSTOElement(element)) {
            listener.fragment.removeSSTOFragment();
        }
    }
}
