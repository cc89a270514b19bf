package co.evrato.fancompanion.core

import co.evrato.fancompanion.core.model.Element
import co.evrato.fancompanion.core.model.ReactionData

/**
 * Interface for interacting with a reactions service.
 *
 * This interface defines the contract for fetching and managing reaction data associated with
 * `Element`s.
 */
interface ReactionApiClient {
    /**
     * Fetches reaction data for the specified elements.
     *
     * @param elements The list of `Element`s for which to fetch reaction data.
     * @param limit The maximum number of elements to fetch reactions for.
     * @return A [Result] containing either:
     * - A [Map] where keys (String) identify the element,
     * and values are [ReactionData] objects containing the reaction counts and status.
     * - An [Exception] if the operation failed.
     */
    suspend fun fetchReactions(
        elements: List<Element>,
        limit: Int,
    ): Result<Map<String, ReactionData>>

    /**
     * Sends a request to toggle the "reacted" status for a specific element.
     *
     * @param element The [Element] for which the reaction status is being updated.
     * @param reactionData The current reaction data for the element before this change.
     * @param setName The name of the reaction set being modified.
     * @param reacted `true` to mark the element as reacted (like/add reaction),
     * `false` to mark it as not reacted (unlike/remove reaction).
     * @return A [Result] containing either:
     * - A [Map] where keys (String) identify the element and values are the updated
     * [ReactionData] for the relevant elements after the reaction status has been changed.
     * - An [Exception] if the operation failed.
     */
    suspend fun sendIsReacted(
        element: Element,
        reactionData: ReactionData,
        setName: String,
        reacted: Boolean,
    ): Result<Map<String, ReactionData>>
}
