package uk.co.evrato.lvis;

import java.util.List;

import uk.co.evrato.enmasse.util.ResultCallback;
import uk.co.evrato.lvis.model.Event;

/**
 * Entry point for LViS: project setup, connection lifecycle, event listing and per-event
 * subscription.
 */
public interface LViSApi {

    void open();

    /**
     * @deprecated Use {@link #open()} instead.
     */
    void open(LViSObserver observer);

    void close();

    /**
     * Call before open(), which builds the config URL from the host given here.
     */
    void setProject(String host, String projectId);

    /**
     * Forwarded to the delay queue that holds incoming messages before they are handled.
     */
    void setDelay(int delay);

    List<Event> getAllEvents();

    void subscribe(Event event, ResultCallback callback);

    void unsubscribe(Event event);

    void setWssSupport(boolean wssSupport);

    long getServerTime();

    void setCacheDir(String path);

    void loadSettings(ResultCallback callback);

    /**
     * When enabled, the events that were subscribed before a re-initialization get their history
     * reloaded once LViS is re-initialized (prolonged events are skipped). The reloaded history is
     * compared to the locally stored one and snapshots are sent only with a "create" action for new
     * elements or an "update" action for elements with a newer "updatedAt" or a changed frame
     * duration. Identical elements are not sent again.
     * Defaults to true.
     */
    void setReloadEventsHistorySupport(boolean support);
}
