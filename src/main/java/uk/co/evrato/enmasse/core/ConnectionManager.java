/*
 * Runs one transport connection for a given config. connect gets a transport from TransportManager
 * and starts it at once, send wraps outgoing text for the websocket, and the inner
 * TransportObserver receives transport events. Incoming text frames are split into single messages
 * and passed to the Observer, and failed text sends are reported back to it. When the transport
 * asks to reconnect, the shared backoff supplies the delay, and the connected flag, which only
 * disconnect clears, decides whether the reconnect happens.
 */
package uk.co.evrato.enmasse.core;

import io.netty.handler.codec.http.websocketx.CloseWebSocketFrame;
import io.netty.handler.codec.http.websocketx.TextWebSocketFrame;

import java.util.concurrent.atomic.AtomicBoolean;

import uk.co.evrato.enmasse.core.transport.Transport;
import uk.co.evrato.enmasse.core.transport.TransportObserver;
import uk.co.evrato.enmasse.core.transport.websocket.Websocket;
import uk.co.evrato.enmasse.model.Config;
import uk.co.evrato.enmasse.util.Backoff;
import uk.co.evrato.enmasse.util.ELog;
import uk.co.evrato.enmasse.util.Misc;

public class ConnectionManager {

    public Observer observer;
    public TransportManager transportManager;
    public Transport transport;

    /**
     * Starts true and is cleared by disconnect; onScheduleReconnect reads it to decide whether to
     * reconnect.
     */
    public AtomicBoolean connected = new AtomicBoolean(true);
    /**
     * Reset on connect and moved by the connect success and failure callbacks; read as the
     * reconnect delay in milliseconds.
     */
    public Backoff backoff = new Backoff();

    public ConnectionManager(Config config, Observer observer) {
        this.observer = observer;
        this.transportManager = new TransportManager(config);
    }

    public void connect() {
        ELog.d("Transport", "connect");
        backoff.reset();
        // Set before the transport starts, so a reconnect request raised during this attempt is
        // honoured.
        connected.set(true);
        transport = transportManager.getTransport();
        transport.connect(0, transportObserver);
    }

    public void disconnect() {
        ELog.d("Transport", "disconnect");
        // Cleared first, so any later reconnect request from the closing transport is ignored.
        connected.set(false);
        if (transport instanceof Websocket) {
            // Status 1000 is the normal closure code of the WebSocket protocol.
            transport.sendTransportMessage(new CloseWebSocketFrame(1000, null));
        }
        if (transport != null) {
            transport.disconnect();
        }
    }

    public void send(String message) {
        if (transport instanceof Websocket) {
            transport.sendTransportMessage(new TextWebSocketFrame(message));
        } else {
            transport.sendTransportMessage(message);
        }
    }

    public final void dispatchMessages(String message) {
        String[] messages = message.split(Misc.MESSAGES_DIVIDER);
        for (String msg : messages) {
            // Empty pieces, such as the one after a trailing divider, are skipped.
            if (msg.length() > 0) {
                if (observer != null) observer.onTransportMessageReceived(msg);
            }
        }
    }

    public final void reconnect(long delay) {
        // getTransport re-initialises the transport with a randomly chosen host, so each reconnect
        // may target a different server.
        transport = transportManager.getTransport();
        transport.connect(delay, transportObserver);
    }

    public TransportObserver transportObserver = new TransportObserver() {

        @Override
        public void onConnected() {
            ELog.d("Transport","onTransportConnected");

            // Transport connected successfully,
            // reset backoff.
            backoff.trackSuccess();
        }

        @Override
        public void onDisconnected() {
            ELog.d("Transport","onTransportDisconnected");
        }

        @Override
        public void onFailedToConnect(String exception) {
            ELog.d("Transport","onTransportFailedToConnect " + (exception == null ? "" : exception));

            // In case we have failure to connect
            // increase the backoff value.
            backoff.trackFailure();
        }

        @Override
        public void onFailedToSendMessage(Object message, String exception) {
            ELog.d("Transport","onTransportFailedToSendMessage " + exception);
            String stringMessage = null;
            // Only text frames are reported; close frames and other payloads give no string and
            // are dropped.
            if (message instanceof TextWebSocketFrame) {
                stringMessage = ((TextWebSocketFrame)message).text();
            }
            if (observer != null && stringMessage != null) observer.onTransportFailedToSendMessage(stringMessage);

            // We will cache failed messages
            // until connection will be restored
        }

        @Override
        public void onIdleTimeout() {
            ELog.d("Transport","onTransportIdleTimeout");
        }

        @Override
        public void onMessageReceived(Object message) {
            // Frames that are not text are ignored.
            if (message instanceof TextWebSocketFrame) {
                String text = ((TextWebSocketFrame)message).text();
                dispatchMessages(text);
            }
        }

        @Override
        public void onMessageSent(Object message) {
            ELog.d("Transport","onTransportMessageSent");
        }

        @Override
        public void onScheduleReconnect() {
            boolean connected = ConnectionManager.this.connected.get();
            long backoff = ConnectionManager.this.backoff.getBackoff();
            if (connected) {
                // The backoff is in milliseconds, so 2500 prints as 2.5s.
                String format = String.format("%.1fs", (float)backoff/1000f);
                ELog.d("Transport","onTransportScheduleReconnect backoff=" + format);

                if (observer != null) observer.onTransportScheduleReconnect(backoff);
                reconnect(backoff);
            }
        }
    };

    public interface Observer {
        void onTransportFailedToSendMessage(String message);

        void onTransportMessageReceived(String message);

        void onTransportScheduleReconnect(long backoff);
    }

}
