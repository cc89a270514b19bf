package uk.co.evrato.enmasse;

import uk.co.evrato.enmasse.model.Message;
import uk.co.evrato.enmasse.model.Poll;

public interface EnmasseObserver {

    /**
     * Called on every authok; reinit is false only for the first one.
     */
    void onInit(boolean reinit);

    void onMessageReceived(Message message);

    void onPollCreated(Poll poll);

    /**
     * backoff is in milliseconds.
     */
    void onScheduleReinit(long backoff);
}
