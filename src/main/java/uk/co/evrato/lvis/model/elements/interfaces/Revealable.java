/*
 * Lets a caller query the reveal state and mode of results and force a reveal.
 */
package uk.co.evrato.lvis.model.elements.interfaces;

public interface Revealable {

    boolean areResultsRevealed();

    String getRevealResultsMode();

    void setForceReveal();
}
