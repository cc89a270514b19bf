package uk.co.evrato.enmasse.util;

/**
 * Reconnect delay that doubles with each failure in a row: 1 s, 2 s, 4 s ... up to 30 s.
 */
public class Backoff {

    public static final long MIN_BACKOFF = 1000;
    public static final long MAX_BACKOFF = 30000;

    private int failures;

    public synchronized void trackSuccess() {
        failures = 0;
    }

    public synchronized void trackFailure() {
        failures++;
    }

    public synchronized void reset() {
        failures = 0;
    }

    /**
     * In milliseconds.
     */
    public synchronized long getBackoff() {
        return Math.min(MAX_BACKOFF, MIN_BACKOFF << Math.min(failures, 5));
    }
}
