/*
 * Decides from the reveal mode whether results may be shown. In "vote" mode they show once
 * counters are updated or voting has stopped, and in "close" mode only when stopped. "manual" and
 * "event_end" always show them, and any other mode never does.
 */
package uk.co.evrato.lvis.util;

public class RevealHelper {

    public static boolean areResultsRevealed(String mode, boolean countersUpdatedAg, boolean stopped) {
        switch(mode) {
            case "vote":
                return countersUpdatedAg || stopped;
            case "close":
                return stopped;
            case "manual":
            case "event_end":
                return true;
        }
        return false;
    }
}
