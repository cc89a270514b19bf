/*
 * Holds one Websocket, created in the constructor. Each getTransport call re-initialises that same
 * object with the config's timeouts, plus the ports and a randomly picked host of the config
 * method whose type is websocket, and then returns it.
 */
package uk.co.evrato.enmasse.core;

import java.util.Random;

import uk.co.evrato.enmasse.core.transport.Transport;
import uk.co.evrato.enmasse.core.transport.websocket.Websocket;
import uk.co.evrato.enmasse.model.Config;

public class TransportManager  {

    public Config config;

    public Transport transport;

    public TransportManager(Config config) {
        this.config = config;
        createWebsocket();
    }

    /**
     * Returns the first method whose type equals the argument, or null when none matches.
     */
    public final Config.ConfigMethod findMethod(String method) {
        Config.ConfigMethod result = null;
        for (Config.ConfigMethod cm : config.getMethods()) {
            if (method.equals(cm.getType())) {
                 result = cm;
                 break;
            }
        }
        return result;
    }
    
    public final void createWebsocket() {
        transport = new Websocket();

    }

    public Transport getTransport() {
        int connectTimeout = config.getConnectTimeout();
        int idleTimeout = config.getInactivityTimeout();
        Config.ConfigMethod websocketMethod = findMethod("websocket");
        String[] hosts = websocketMethod.getHosts();
        // Picks a host uniformly, so with three hosts the index is 0, 1 or 2, spreading
        // connections across the servers.
        int rand = new Random().nextInt(hosts.length);
        String host = hosts[rand];
        int port = websocketMethod.getPort();
        int securePort = websocketMethod.getSecurePort();

        transport.init(host, port, securePort, connectTimeout, idleTimeout);

        return transport;
    }

}
