package co.evrato.fancompanion.core

import co.evrato.fancompanion.core.model.Element

/**
 * Both members default to no-ops, so implementations override only what they support.
 */
public interface VoteInteraction {
    /**
     * Force the reveal of the given element
     */
    public fun setForceReveal(element: Element) {}

    /**
     * Register the vote for the given element
     */
    public fun vote(element: Element, vote: Vote) {}
}
