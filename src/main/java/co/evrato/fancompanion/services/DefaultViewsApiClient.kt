/*
 * Reads and increments an element's view count on the project's tracker over HTTP. fetchViews
 * sends a whitespace-stripped query as a GET parameter and reads data.getElement.views from the
 * JSON reply, while sendIsViewed posts a mutation built by buildUpdateViewsMutation. Both run the
 * blocking request on Dispatchers.IO inside supervisorScope and return every exception as
 * Result.failure instead of throwing it.
 */
package co.evrato.fancompanion.services

import co.evrato.fancompanion.core.Project
import co.evrato.fancompanion.core.ViewsApiClient
import co.evrato.fancompanion.core.model.Element
import co.evrato.mercury.tools.HttpTools
import com.google.gson.JsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.supervisorScope

internal class DefaultViewsApiClient(val project: Project) : ViewsApiClient {

    fun wrapMutation(methodCall: String) = "{\"query\":\"mutation{$methodCall}\"}"

    /**
     * The backslash-quotes stay literal in the raw string, so the stripped mutation, e.g.
     * updateElementViews(projectId:\"p\",eventId:\"e1\",elementId:\"x\"), can sit inside the JSON
     * string that wrapMutation builds; any whitespace inside the ids is removed too.
     */
    fun buildUpdateViewsMutation(eventId: String, elementId: String) = """
            updateElementViews(
                projectId: \"${project.id}\",
                eventId: \"$eventId\",
                elementId: \"$elementId\"
            )
        """.trimIndent().replace("[\n\\s]".toRegex(), "").let(::wrapMutation)

    override suspend fun fetchViews(e: Element): Result<Int> = supervisorScope {
        try {
            val result = async(Dispatchers.IO) {
                HttpTools.httpGet(
                    """
                {
                    getElement(
                        projectId: "${project.id}",
                        eventId: "${e.eventId}",
                        elementId: "${e.id}"
                    ) {views}
                }
            """.trimIndent().replace("[\n\\s]".toRegex(), "").let { query ->
                        "?query=$query"
                    }.let { params ->
                        project.trackerBaseUrl + params
                    }
                )
            }.await()

            // This throws, and so yields a failure, if data or getElement is missing or views is
            // not a number.
            JsonParser.parseString(result)
                .asJsonObject.getAsJsonObject("data")
                .getAsJsonObject("getElement").get("views").asInt.let { Result.success(it) }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun sendIsViewed(e: Element): Result<Boolean> = supervisorScope {
        try {
            async(Dispatchers.IO) {
                val mutation = buildUpdateViewsMutation(e.eventId, e.id)
                HttpTools.httpPost(project.trackerBaseUrl, mutation)
            }.await()

            // Success only means httpPost returned without throwing; the reply body is never read.
            Result.success(true)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
