package uk.co.evrato.enmasse.model;

import java.util.List;

/**
 * Gson model of the server config (config/enmasse.json). Timeouts are in milliseconds.
 */
@SuppressWarnings("unused")
public class Config {

    private int connectTimeout;
    private int inactivityTimeout;
    private List<ConfigMethod> methods;

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getInactivityTimeout() {
        return inactivityTimeout;
    }

    public List<ConfigMethod> getMethods() {
        return methods;
    }

    /**
     * One way to reach the server, e.g. type "websocket" on any of hosts.
     */
    public static class ConfigMethod {

        private String type;
        private String[] hosts;
        private int port;
        private int securePort;

        public String getType() {
            return type;
        }

        public String[] getHosts() {
            return hosts;
        }

        public int getPort() {
            return port;
        }

        public int getSecurePort() {
            return securePort;
        }
    }
}
