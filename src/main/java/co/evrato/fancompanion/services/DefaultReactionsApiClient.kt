/*
 * Fetches and updates element reactions against the project's tracker endpoint, wrapping every
 * outcome in a Result instead of throwing. fetchReactions splits the elements into groups with
 * ReactionsRequestHelper, requests each group concurrently on the IO dispatcher and combines the
 * per-group maps with flatMaps. sendIsReacted builds a GraphQL mutation from the project's session
 * and ids, posts it, and returns the refreshed ReactionData keyed by element id.
 */
package co.evrato.fancompanion.services

import co.evrato.fancompanion.core.Project
import co.evrato.fancompanion.core.ReactionApiClient
import co.evrato.fancompanion.core.model.Element
import co.evrato.fancompanion.core.model.ReactionData
import co.evrato.fancompanion.flatMaps
import co.evrato.fancompanion.services.utils.ReactionsRequestHelper
import co.evrato.mercury.tools.HttpTools
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.supervisorScope
import org.json.JSONObject

class DefaultReactionsApiClient(val project: Project) : ReactionApiClient {

    /** Wraps the given mutation body into a GraphQL JSON request body. */
    fun mutation(method: String): String = "{\"query\":\"mutation{$method}\"}"

    /** Builds the single-line GraphQL mutation that adds or removes a reaction of the current session. */
    fun mutationUpdateElementReactions(
        eventId: String,
        elementId: String,
        reactionsSet: String,
        isReacted: Boolean
    ): String {
        // In a raw string each \" stays a literal backslash-quote, which becomes an escaped quote
        // once the text sits inside the JSON "query" string. isReacted true sends the set as
        // newReaction and false sends it as oldReaction.
        val query = """
            updateElementReactions(
                userId: \"${project.sessionId}\",
                projectId: \"${project.id}\", 
                eventId: \"$eventId\", 
                elementId: \"$elementId\", 
                ${if (isReacted) "newReaction" else "oldReaction"}: \"$reactionsSet\"
            )
        """.trimIndent()
        // Newlines are stripped so the query can be embedded in one JSON string literal; the
        // indentation spaces inside the query remain.
        return mutation(Regex("\n").replace(query, ""))
    }

    override suspend fun fetchReactions(elements: List<Element>, limit: Int): Result<Map<String, ReactionData>> {
        val chunkedElements = ReactionsRequestHelper.chunkElementsWithEventId(elements, limit)
        // supervisorScope keeps a failed request from cancelling the scope, so the failure ends up in the Result
        return supervisorScope {
            // Each group gets its own coroutine, so with three groups there are three parallel
            // requests.
            val deferredResults = chunkedElements.map { group ->
                async(Dispatchers.IO) {
                    ReactionsRequestHelper.fetchReactionsByChunkedElements(
                        project.trackerBaseUrl,
                        project.id,
                        limit,
                        group
                    )
                }
            }
            // awaitAll rethrows the first failed request, which becomes Result.failure here.
            try {
                val combined = deferredResults.awaitAll().flatMaps()
                Result.success(combined)
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    override suspend fun sendIsReacted(
        element: Element,
        reactionData: ReactionData,
        setName: String,
        reacted: Boolean
    ): Result<Map<String, ReactionData>> = supervisorScope {
        val deferred = async(Dispatchers.IO) {
            val query = mutationUpdateElementReactions(
                element.eventId,
                element.id,
                setName,
                reacted
            )
            return@async HttpTools.httpPost(project.trackerBaseUrl, query)
        }
        try {
            val result = deferred.await()

            // The response must contain data.updateElementReactions; a missing key or invalid JSON
            // throws and is returned as a failure.
            val reactionJson = JSONObject(result).getJSONObject("data").getJSONObject("updateElementReactions")
            val newReactionData = reactionData.copy(reacted, reactionJson)

            Result.success(mapOf(element.id to newReactionData))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
