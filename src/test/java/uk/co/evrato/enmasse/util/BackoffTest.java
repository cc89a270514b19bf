/*
 * Checks Backoff's delay: it starts at 1000 ms, doubles with each failure (two failures give
 * 4000), stays at 30000 however many more follow, and returns to 1000 after a success.
 */
package uk.co.evrato.enmasse.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BackoffTest {

    @Test
    public void doublesWithEachFailureUpToTheCapAndStartsOverAfterASuccess() {
        Backoff backoff = new Backoff();
        assertEquals(1000, backoff.getBackoff());
        backoff.trackFailure();
        backoff.trackFailure();
        assertEquals(4000, backoff.getBackoff());
        for (int i = 0; i < 40; i++) backoff.trackFailure();
        assertEquals(30000, backoff.getBackoff());

        backoff.trackSuccess();
        assertEquals(1000, backoff.getBackoff());
    }
}
