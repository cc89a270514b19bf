/*
 * Checked exception carrying only a message; callers must catch or declare it.
 */
package co.evrato.fancompanion.ui.navigation.vote.exceptions;

public class MultipleMasterCompositeVotesException extends Exception {
    public MultipleMasterCompositeVotesException(String message) {
        super(message);
    }
}
