package uk.co.evrato.enmasse;

import uk.co.evrato.enmasse.model.Message;
import uk.co.evrato.enmasse.util.ResultCallback;

/**
 * Realtime client: one websocket connection, channel subscriptions, login and the server clock.
 */
public interface EnmasseApi {

    /**
     * Downloads the JSON config at configUrl, then connects to one of its hosts.
     */
    void open(String configUrl, EnmasseObserver observer);

    void close();

    void login(String username, long time, String token, ResultCallback callback);

    void send(Message message);

    void setCacheDir(String path);

    void setWssSupport(boolean wssSupport);

    void subscribe(String channelId);

    void unsubscribe(String channelId);

    String getSessionId();

    /**
     * In milliseconds, corrected by the shift taken from the last authok.
     */
    long getServerTime();
}
