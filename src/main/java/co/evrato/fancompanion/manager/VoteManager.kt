/*
 * Passes vote and force-reveal requests for an element to the app state repository, and does
 * nothing when that repository does not implement VoteInteraction.
 */
package co.evrato.fancompanion.manager

import co.evrato.fancompanion.core.AppStateRepository
import co.evrato.fancompanion.core.Vote
import co.evrato.fancompanion.core.VoteInteraction
import co.evrato.fancompanion.core.model.Element

class VoteManager(private val appStateRepository: AppStateRepository) {
    fun castVote(element: Element, vote: Vote) {
        (appStateRepository as? VoteInteraction)?.vote(element, vote)
    }

    fun forceReveal(element: Element) {
        (appStateRepository as? VoteInteraction)?.setForceReveal(element)
    }
}
