package co.evrato.fancompanion.ui.navigation.live;

import co.evrato.fancompanion.lvis.LViSBridge;
import co.evrato.fancompanion.ui.HomeActivity;
import co.evrato.fancompanion.ui.PromoteBuzzerHelper;
import co.evrato.fancompanion.util.BuzzerHelper;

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
     * non-SSTO publish also closes the SSTO web view. A buzzer promotion only pops up over Home
     * (once per element); its Confirm selects the promoted skin and opens the Buzzer tab.
     */
    @Override public void run() {
        if (LViSBridge.isPromoteBuzzerElement(element)) {
            HomeActivity home = (HomeActivity) listener.fragment.requireActivity();
            PromoteBuzzerHelper.INSTANCE.show(home, element, (v, skin) -> {
                BuzzerHelper.INSTANCE.selectSkin(skin);
                home.openBuzzerTab();
            });
            return;
        }
        LiveFragment.showElementScreenForEvent(listener.fragment, listener.event);
        if (! LViSBridge.isSSTOElement(element)) {
            listener.fragment.removeSSTOFragment();
        }
    }
}
