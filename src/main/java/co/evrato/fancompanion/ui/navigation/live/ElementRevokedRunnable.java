package co.evrato.fancompanion.ui.navigation.live;

import co.evrato.fancompanion.ui.PromoteBuzzerHelper;

import uk.co.evrato.lvis.model.elements.base.Element;

public class ElementRevokedRunnable implements Runnable {

    public final LiveEventListener listener;
    public final Element element;

    public ElementRevokedRunnable(LiveEventListener listener, Element element) {
        this.listener = listener;
        this.element = element;
    }

    /**
     * Compares by identity. Revoking the current element or the SSTO element recomputes the screen
     * from the history. A revoked buzzer promotion closes its popup. Any other revocation is ignored.
     */
    @Override public void run() {
        PromoteBuzzerHelper.INSTANCE.dismiss(element.getId());
        boolean isRevokedCurrentElement = LiveFragment.getCurrentElement(listener.fragment) == element;
        boolean isRevoked;

        if (isRevokedCurrentElement) {
            LiveFragment.setCurrentElement(listener.fragment, null);
            isRevoked = true;
        } else {
            boolean isRevokedSstoElement = element == LiveFragment.getSstoElement(listener.fragment);
            if (isRevokedSstoElement) {
                listener.fragment.removeSSTOFragment();
                isRevoked = true;
            } else {
                isRevoked = false;
            }
        }

        if (isRevoked) {
            LiveFragment.showElementScreenForEvent(listener.fragment, listener.event);
        }
    }
}
