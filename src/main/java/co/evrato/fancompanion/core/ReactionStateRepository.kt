package co.evrato.fancompanion.core

import co.evrato.fancompanion.core.model.Element
import co.evrato.fancompanion.core.model.ReactionData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * Every member has an empty default body, so an implementation overrides only what it needs; the
 * default reactionStateFlow is emptyFlow(), which completes without emitting anything.
 */
public interface ReactionStateRepository {

    /**
     * Fetch the total reactions and the current user n° of reactions for each of the indicated
     * elements.
     */
    public suspend fun fetchElementsReactions(
        elements: List<Element>,
        limit: Int,
        complete: (() -> Unit)? = null
    ) {
    }

    /**
     * Add the user's reaction to the [element].
     */
    public suspend fun onReactionAdded(element: Element, reactedSetName: String) {}

    /**
     * Remove the user's reaction from the [element].
     */
    public suspend fun onReactionRemoved(element: Element, unReactedSetName: String) {}

    /**
     * Flow giving access to the state of all the reactions as a map of [ReactionData].
     */
    public suspend fun reactionStateFlow(): Flow<Map<String, ReactionData>> = emptyFlow()

    /**
     * Start emitting the reactions updates.
     */
    public fun startReactionsUpdateEmission() {}

    /**
     * Update the reactions of the indicated elements.
     */
    public suspend fun updateElementsReactions(elements: List<Element>, limit: Int) {}
}
