package uk.co.evrato.enmasse.core.transport;

public interface TransportObserver {

    void onConnected();

    void onDisconnected();

    void onFailedToConnect(String exception);

    void onFailedToSendMessage(Object message, String exception);

    void onIdleTimeout();

    void onMessageReceived(Object message);

    void onMessageSent(Object message);

    /**
     * Asks the owner to connect again, after its own backoff.
     */
    void onScheduleReconnect();
}
