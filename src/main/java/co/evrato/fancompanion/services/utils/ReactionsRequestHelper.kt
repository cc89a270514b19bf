/*
 * Fetches reactions for elements over HTTP GET and maps each element id to its ReactionData.
 * Elements pass through chunkElementsWithEventId, which groups them by event and splits each group
 * into chunks of at most limit. Each resulting pair then goes to fetchReactionsByChunkedElements,
 * which builds the query with buildGraphQuery, percent-encodes it into the URL and parses the JSON
 * reply.
 */
package co.evrato.fancompanion.services.utils

import co.evrato.fancompanion.wrapWithQuotes
import co.evrato.fancompanion.core.model.Element
import co.evrato.fancompanion.core.model.ReactionData
import co.evrato.fancompanion.util.EncodeHelper
import co.evrato.mercury.tools.HttpTools
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.json.JSONObject

internal object ReactionsRequestHelper {
    /**
     * Builds the getElements query with all whitespace removed.
     */
    fun buildGraphQuery(
        projectId: String,
        eventId: String,
        quotedIds: String,
        limit: Int
    ): String {
        val query = """
            {
                getElements(
                    projectId: "$projectId",
                    eventId: "$eventId",
                    elementsIds: [$quotedIds],
                    limit: $limit,
                    sortBy: reversePublishedAt
                ) {
                    elementId,
                    reactions
                }
            }
        """.trimIndent()

        // Every whitespace character is removed, including any inside the interpolated values.
        return Regex("[\n\\s]").replace(query, "")
    }

    /**
     * Groups keep first-seen event order, so 5 elements of event A and 2 of B with limit 2 give
     * (A,2), (A,2), (A,1), (B,2).
     */
    fun chunkElementsWithEventId(elements: List<Element>, limit: Int): List<Pair<String, List<Element>>> = elements
        .groupBy { it.eventId }
        .map { (eventId, elements) ->
            elements.chunked(limit).map { eventId to it }
        }
        .flatten()

    /**
     * Fetches reactions for the given [eventWithElements] and returns a map of
     * element id to its reactions data. Any errors will be converted into an empty map.
     */
    fun fetchReactionsByChunkedElements(
        baseUrl: String,
        projectId: String,
        limit: Int,
        eventWithElements: Pair<String, List<Element>>
    ): Map<String, ReactionData> = try {
        // The default ", " separator is harmless because buildGraphQuery strips the spaces.
        val elementsIds = eventWithElements.second.joinToString { it.id.wrapWithQuotes() }
        val graphQuery = buildGraphQuery(projectId, eventWithElements.first, elementsIds, limit)
        val url = baseUrl + "?query=" + EncodeHelper.applyPercentEncoding(graphQuery)

        val response = HttpTools.httpGet(url)
        val jData = JSONObject(response)

        val jElements = jData.getJSONObject("data").getJSONArray("getElements")
        (0 until jElements.length()).mapNotNull { i ->
            val element = jElements.getJSONObject(i)
            val elementId = element.getString("elementId")

            // Returned ids not in this chunk are dropped; if an id repeats, toMap keeps the last
            // one.
            eventWithElements.second.find { it.id == elementId }?.let {
                it.id to ReactionData(reactions = element.getJSONObject("reactions"))
            }
        }.toMap()
    } catch (err: Exception) {
        // Any network or JSON failure empties the result for the whole chunk.
        FirebaseCrashlytics.getInstance().recordException(err)
        emptyMap()
    }
}
