/*
 * Checked exception holding just a message; callers must catch or declare it.
 */
package co.evrato.fancompanion.ui.navigation.vote.exceptions;

public class NotAllVotesCompositeVoteException extends Exception {
    public NotAllVotesCompositeVoteException(String message) {
        super(message);
    }
}
