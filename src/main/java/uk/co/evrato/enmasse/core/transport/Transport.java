package uk.co.evrato.enmasse.core.transport;

public interface Transport {

    /**
     * Timeouts are in milliseconds. securePort is used instead of port when the transport runs
     * over TLS.
     */
    void init(String host, int port, int securePort, int connectTimeout, int idleTimeout);

    /**
     * Connects after delay milliseconds and reports to observer from then on.
     */
    void connect(long delay, TransportObserver observer);

    void disconnect();

    void sendTransportMessage(Object message);
}
