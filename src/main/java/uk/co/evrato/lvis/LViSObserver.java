package uk.co.evrato.lvis;

import uk.co.evrato.enmasse.model.Message;
import uk.co.evrato.lvis.model.Event;

public interface LViSObserver {

    /**
     * backoff is in milliseconds.
     */
    void onScheduleReinit(long backoff);

    /**
     * After the listings' end of content; reinit is false the first time.
     */
    void onInit(boolean reinit);

    void onMessageReceived(Message message);

    void onEventPublished(Event event);

    void onSettingsChanged();
}
