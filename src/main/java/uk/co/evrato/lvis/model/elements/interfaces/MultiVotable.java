package uk.co.evrato.lvis.model.elements.interfaces;

public interface MultiVotable {

    /**
     * optionVotes[i] votes for option optionIndexes[i] (0-based); false when the vote is refused.
     */
    boolean vote(int[] optionIndexes, int[] optionVotes);

    int getMaxNumberOfVotes();
}
