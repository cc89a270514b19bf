/*
 * Fetches pages of discover elements for a tag from the content tracker and maps them to
 * DiscoverElement lists. buildElementsQuery aliases the getElements call with
 * DiscoverElementsHelper.getKeyForTag(tag). Both fetch methods read the result array under that
 * same alias in data, so the query and the parsing must stay in step. The two fetch methods differ
 * only in how they handle failures and which JSON tools they use.
 */
package co.evrato.fancompanion.services

import co.evrato.fancompanion.enum_.SortOrderEnum
import co.evrato.fancompanion.model.DiscoverElement
import co.evrato.fancompanion.ui.navigation.discover.utils.DiscoverElementsHelper
import co.evrato.fancompanion.util.EncodeHelper
import co.evrato.mercury.config.ConfigHelper
import co.evrato.mercury.tools.GsonTools
import co.evrato.mercury.tools.HttpTools
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import java.io.InterruptedIOException
import uk.co.evrato.enmasse.core.Enmasse

object ElementsService : DefaultElementsService {

    fun buildElementsQuery(
        key: String,
        limit: Int,
        sortBy: String,
        page: Int,
    ): String {
        // The config project id is wrapped in quotes here, so it goes into the query as a string
        // literal.
        val projectKey = "\"${ConfigHelper.getConfigProject()}\""

        // Builds, for example, baseUrl?query={alias:getElements(projectId:"p", tags: ["news"],
        // limit: 10, page:1, sortBy:...){...}}, the query percent-encoded.
        return "${ContentTracker.baseUrl}?query=" + EncodeHelper.applyPercentEncoding(buildString {

            append("{")
            append(
                "${DiscoverElementsHelper.getKeyForTag(key)}:getElements(projectId:$projectKey, tags: [\"$key\"], limit: $limit, page:$page, sortBy:${
                    SortOrderEnum.getTranslation(sortBy)
                })" +
                        "{tags, contentType, title, shortTitle, heroImageUrl, eventId, elementId, topics}"
            )
            append("}")
        })
    }

    override fun getElementsByTag(tag: String, pageLimit: Int, orderBy: String, page: Int): List<DiscoverElement>? {
        try {
            val result =
                HttpTools.httpGet(
                    buildElementsQuery(key = tag, limit = pageLimit, sortBy = orderBy, page = page)
                )

            val data =
                JsonParser.parseString(result).asJsonObject
                    .get("data").asJsonObject.get(DiscoverElementsHelper.getKeyForTag(tag)).asJsonArray

            // The anonymous TypeToken keeps the List element type at runtime, so Gson builds
            // DiscoverElement objects rather than maps.
            return Gson().fromJson(data, object : TypeToken<List<DiscoverElement>>() {}.type)
        } catch (e: Exception) {
            // Network, parsing and mapping failures all end here, and the caller sees only null.
            e.printStackTrace()
        }
        return null
    }

    override fun getElementsByTagInterrupted(
        tag: String,
        pageLimit: Int,
        orderBy: String,
        page: Int,
    ): List<DiscoverElement>? {
        var result: String?
        try {
            result = HttpTools.httpGet(buildElementsQuery(key = tag, limit = pageLimit, sortBy = orderBy, page = page))
        } catch (e: Exception) {
            // Interruption is rethrown so the caller can tell a cancelled request from a failed
            // one; other request errors return null.
            if (e is InterruptedIOException) throw e
            e.printStackTrace()
            return null
        }

        if (result != null) {
            // Unlike getElementsByTag, this method does not catch parse and mapping errors, so
            // they reach the caller.
            val data = GsonTools.getJsonParser().parse(result).asJsonObject.run {
                get("data").asJsonObject.get(DiscoverElementsHelper.getKeyForTag(tag)).asJsonArray
            }
            return Enmasse.getGson().fromJson(data, object : TypeToken<List<DiscoverElement>>() {}.type)
        }
        // This is reached only when httpGet returned null.
        return null
    }
}
