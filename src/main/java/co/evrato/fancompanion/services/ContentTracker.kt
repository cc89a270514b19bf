/*
 * Tracks reactions and views on event elements against a remote query endpoint, and keeps the
 * user's own reactions and viewed elements in preferences. Reaction fetches, reaction posts and
 * view posts are queued on one single-thread executor, so they run one at a time in submission
 * order; getElementViewsNumber runs on the IO dispatcher instead. Batched fetches fill an
 * in-memory cache keyed by event id, which is refetched at most once per updateFrequency seconds
 * and is read through getReactionsResults. Reaction posts update that cache when the event already
 * has an entry. Failures are recorded to Crashlytics and swallowed, so callers get defaults, old
 * cache contents or no callback.
 */
package co.evrato.fancompanion.services

import android.text.TextUtils
import co.evrato.fancompanion.core.model.Element
import co.evrato.fancompanion.core.model.Event
import co.evrato.fancompanion.services.utils.ReactionsCompareHelper
import co.evrato.fancompanion.util.EncodeHelper
import co.evrato.mercury.MLog
import co.evrato.mercury.tools.HttpTools
import co.evrato.mercury.tools.PrefsTools
import co.evrato.mercury.tools.StringTools
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.JsonParser
import java.util.Observer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.ceil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import uk.co.evrato.enmasse.core.Enmasse
import uk.co.evrato.lvis.core.LViS

/**
 * Preference key for a JSON object string that maps element id to the reaction id last sent by
 * this user; postReaction rewrites it and getReaction reads it.
 */
private const val KEY_REACTED_ELEMENTS = "key_reacted_elements"
/**
 * Preference key for the string set of element ids viewed on this device; postView adds to it and
 * isViewed reads it.
 */
private const val KEY_VIEWED_ELEMENTS = "key_viewed_elements"

@Suppress("UNUSED")
object ContentTracker {
    val TAG = ContentTracker::class.java.simpleName

    /**
     * Because there is one worker thread, a reaction post can never overlap a batch fetch that is
     * writing the cache.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Maps event id to its CacheEntry. getReactionsResults reads it on the caller's thread while
     * the executor thread writes it, which is why it is a concurrent map.
     */
    private val cache: MutableMap<String, CacheEntry> = ConcurrentHashMap()
    /**
     * Number of seconds a cached event stays fresh. loadReactions multiplies it by 1000 to compare
     * it with millisecond timestamps.
     */
    private var updateFrequency: Int = 30
    /**
     * Maximum number of element ids sent in one getElements request. A value of zero or less turns
     * batching off, so every id goes into a single request.
     */
    private var elementLimit: Int = 20
    /**
     * Receives the event's element list after loadReactions stores a new cache entry. The call is
     * made on the executor thread.
     */
    @JvmField
    var cacheObserver: Observer? = null
    /**
     * When true, request URLs, parameters and responses are logged through MLog.
     */
    private var debug = false

    /**
     * Stores the values without checking them. They take effect on the next loadReactions call.
     */
    @Deprecated("")
    @JvmStatic
    fun init(debug: Boolean, updateReactionsFrequency: Int, elementLimit: Int) {
        this.debug = debug
        try {
            this.updateFrequency = updateReactionsFrequency
            this.elementLimit = elementLimit
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun getReaction(elementId: String): Int {
        try {
            // The stored string is the JSON object written by postReaction. An empty or missing
            // value is treated as no reactions.
            val reactedElements = PrefsTools.readString(KEY_REACTED_ELEMENTS)
            val json = if (TextUtils.isEmpty(reactedElements)) {
                JSONObject()
            } else {
                JSONObject(reactedElements)
            }
            if (json.has(elementId)) {
                return json.getInt(elementId)
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            e.printStackTrace()
        }

        // -1 means no reaction is stored for the element, or the stored JSON could not be read.
        return -1
    }

    @JvmStatic
    fun isViewed(elementId: String?): Boolean {
        // Reflects only local postView calls, not the server's view count.
        val viewedElements = PrefsTools.readSet(KEY_VIEWED_ELEMENTS)
        return viewedElements.contains(elementId)
    }

    /**
     * Sends a single getElement query as a percent-encoded GET parameter and returns
     * data.getElement.views. It returns 0 when building the request, the request itself or parsing
     * fails.
     */
    suspend fun getElementViewsNumber(eventId: String, elementId: String): Int = withContext(Dispatchers.IO) {
        var result = 0
        try {
            val elementsQuery =
                "{getElement(projectId:${StringTools.wrapWithSingleQuotes(LViS.getInstance().projectUuid)}, eventId:${
                    StringTools.wrapWithSingleQuotes(
                        eventId
                    )
                }, elementId:${
                    StringTools.wrapWithSingleQuotes(
                        elementId
                    )
                }) {views}}"
            val url = "${baseUrl}?query=${EncodeHelper.applyPercentEncoding(elementsQuery)}"

            val data = HttpTools.httpGet(url)

            // The inner catch keeps the result at 0 when the response has no numeric views field.
            // The outer catch covers building the URL and making the request.
            try {
                result =
                    JsonParser.parseString(data).asJsonObject.getAsJsonObject("data")
                        .getAsJsonObject("getElement").get("views").asInt
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                e.printStackTrace()
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            e.printStackTrace()
        }

        return@withContext result
    }


    @JvmStatic
    fun fetchReactions(eventId: String?, elementId: String?, observer: Observer) {
        // The observer is called only when the request succeeds, with a null Observable and the
        // first element's JSON.
        executor.execute {
            requestReactions(eventId, elementId, observer)
        }
    }

    fun fetchReactions(event: Event, eventElements: MutableList<Element>) {
        executor.execute {
            loadReactions(event, eventElements)
        }
    }

    /**
     * Sends the single elementId as the elementsIds argument and takes index 0 of the returned
     * array, so a response with an empty array throws and the observer is never called.
     */
    private fun requestReactions(eventId: String?, elementId: String?, observer: Observer) {
        try {
            val elementsQuery =
                "{getElements(projectId:${StringTools.wrapWithSingleQuotes(LViS.getInstance().projectUuid)}, eventId:${
                    StringTools.wrapWithSingleQuotes(
                        eventId
                    )
                }, elementsIds:${
                    StringTools.wrapWithSingleQuotes(
                        elementId
                    )
                }) {reactions}}"

            val url = "${baseUrl}?query=${EncodeHelper.applyPercentEncoding(elementsQuery)}"

            val data = HttpTools.httpGet(url)
            val reactions = JSONObject(data.toString()).getJSONObject("data")
                .getJSONArray("getElements").getJSONObject(0)
            if (debug) MLog.d(TAG, "fetchReactions url=${url} result=${reactions}")
            observer.update(null, reactions)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            e.printStackTrace()
        }
    }

    /**
     * Fetches reactions for all of the event's elements in batches of at most elementLimit ids. It
     * merges each result with the previously cached value, then replaces the event's cache entry
     * and notifies cacheObserver. When the entry is still fresh, nothing is fetched and no
     * notification is sent.
     */
    private fun loadReactions(event: Event, eventElements: MutableList<Element>) {
        try {
            //Request data
            var requestData = true
            if (cache.containsKey(event.id)) {
                val timestamp = System.currentTimeMillis()
                // Example with updateFrequency 30: an entry stored 25000 ms ago is kept, and one
                // stored 31000 ms ago is fetched again.
                if (timestamp - cache[event.id]!!.timestamp < (updateFrequency * 1000)) {
                    requestData = false
                }
            }

            if (requestData) {
                var iterator: Int

                // Example with 45 elements and elementLimit 20: ceil(2.25) gives 3 requests,
                // holding 20, 20 and 5 ids.
                val requests = if (eventElements.size > elementLimit && elementLimit > 0) {
                    ceil(eventElements.size.toDouble() / elementLimit.toDouble()).toInt()
                } else {
                    1
                }

                val projectId = StringTools.wrapWithSingleQuotes(LViS.getInstance().projectUuid)
                val eventId = StringTools.wrapWithSingleQuotes(event.id)

                // i is shared across the outer loop, so each request resumes at the first element
                // not yet sent. iterator counts the ids in the current batch.
                var i = 0
                // Built fresh and stored as a whole, so elements that are missing from every
                // response drop out of the cache.
                val result: MutableMap<String, JSONObject> = ConcurrentHashMap()
                for (request in 0 until requests) {
                    val batch = StringBuilder()
                    iterator = 0
                    while (i < eventElements.size) {
                        batch.append(
                            StringTools.wrapWithSingleQuotes(
                                eventElements[i].id
                            )
                        )

                        // A batch closes when it holds elementLimit ids or when it reaches the
                        // last element. The request is sent here, before any comma is added.
                        if (iterator == elementLimit - 1 || i == eventElements.size - 1) {
                            //Fetch batch
                            val elementsQuery =
                                "{getElements(projectId:$projectId, eventId:$eventId, elementsIds:[$batch], limit:$elementLimit, sortBy:reversePublishedAt) {elementId, reactions}}"

                            val url = "${baseUrl}?query=${EncodeHelper.applyPercentEncoding(elementsQuery)}"

                            val data = HttpTools.httpGet(url).toString()
                            val jsonObject = JSONObject(data)

                            val getElement = jsonObject.getJSONObject("data")
                                .getJSONArray("getElements")

                            for (j in 0 until getElement.length()) {
                                val json = getElement.getJSONObject(j)
                                // Despite its name, viewedAt holds the element's reactions object
                                // from the response.
                                val viewedAt = json.getJSONObject("reactions")
                                val elementId = json.getString("elementId")

                                // Combines the server reactions with the element's previously
                                // cached value using ReactionsCompareHelper.maxFrom. When that
                                // returns null, the server value is stored as is.
                                val cachedReaction = getCachedReaction(event.id, elementId)
                                val newReaction = ReactionsCompareHelper.maxFrom(viewedAt, cachedReaction)

                                if (newReaction != null) {
                                    result[elementId] = newReaction
                                } else {
                                    result[elementId] = viewedAt
                                }
                            }

                            if (debug) MLog.d(TAG, "fetchReactions url=${url} result=${data}")
                            // Moves past the id just sent and leaves the inner loop, so the next
                            // outer iteration starts a new batch.
                            i++
                            break;
                        }

                        // A comma is added only when more elements follow. A full batch breaks out
                        // above first, so no batch ends with a trailing comma.
                        if (i < eventElements.size - 1) {
                            batch.append(",")
                        }

                        iterator++
                        i++
                    }
                }

                //Create cache entry
                cache[event.id] = CacheEntry(
                    System.currentTimeMillis(),
                    result
                )
                // If any batch throws, control jumps to the catch. No cache entry is stored, no
                // notification is sent, and results from earlier batches are discarded.
                cacheObserver?.update(null, eventElements);
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            e.printStackTrace()
        }
    }

    /**
     * Returns null when the event has no cache entry or the element has no cached reactions.
     */
    private fun getCachedReaction(eventId: String, elementId: String): JSONObject? {
        var result: JSONObject? = null
        if (cache.containsKey(eventId)) {
            result = cache[eventId]?.value?.get(elementId)
        }
        return result
    }

    @JvmStatic
    fun getReactionsResults(eventId: String, elementId: String): JSONObject? {
        var json: JSONObject? = null
        if (cache.containsKey(eventId)) {
            json = cache[eventId]?.value?.get(elementId)
        }
        return json
    }

    @JvmStatic
    fun sendReaction(
        eventId: String,
        elementId: String,
        reactionsSet: String,
        newReaction: Int,
        oldReaction: Int
    ) {
        // Queued behind any pending fetches on the same executor.
        executor.execute {
            postReaction(elementId, newReaction, reactionsSet, eventId, oldReaction)
        }
    }

    /**
     * Wraps the mutation text in a JSON body of the form {"query":"mutation{...}"} for an HTTP
     * POST.
     */
    private fun buildMutation(method: String): String {
        return "{\"query\":\"mutation{$method}\"}"
    }

    private fun buildReactionMutation(
        reactionsSet: String,
        eventId: String,
        elementId: String,
        newReactionId: Int,
        oldReactionId: Int
    ): String {
        // The Enmasse session id is sent as the userId.
        val sessionId = Enmasse.getInstance().sessionId
        val projectId = LViS.getInstance().projectUuid

        // The reaction ids only decide which fields appear: -1 leaves a field out. A field that is
        // present carries the reactionsSet string.
        return buildMutation(
            "updateElementReactions" +
                    "(userId:" + StringTools.wrapWithQuotes(sessionId) +
                    ",projectId:" + StringTools.wrapWithQuotes(projectId) +
                    ",eventId:" + StringTools.wrapWithQuotes(eventId) +
                    ",elementId:" + StringTools.wrapWithQuotes(elementId) +
                    (if (newReactionId != -1) ",newReaction:" + StringTools.wrapWithQuotes(
                        reactionsSet
                    ) else "") +
                    (if (oldReactionId != -1) ",oldReaction:" + StringTools.wrapWithQuotes(
                        reactionsSet
                    ) else "") +
                    ")"
        )
    }

    /**
     * Read again on every access from the "data" field of the first "content-tracker" asset entry.
     * It falls back to an empty string when the asset is missing or has a different shape.
     */
    @JvmStatic
    val baseUrl: String
        get() {
            var result = ""

            try {
                result = LViS.getInstance().getAssets().getAsJsonArray("content-tracker")
                    .get(0).asJsonObject
                    .get("data").asString
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                e.printStackTrace()
            }

            return result
        }

    /**
     * Unlike the reaction mutation, this mutation carries no userId.
     */
    private fun buildViewMutation(eventId: String, elementId: String): String {
        return buildMutation(
            "updateElementViews" +
                    "(projectId:" + StringTools.wrapWithQuotes(LViS.getInstance().projectUuid) +
                    ",eventId:" + StringTools.wrapWithQuotes(eventId) +
                    ",elementId:" + StringTools.wrapWithQuotes(elementId) +
                    ")"
        )
    }

    @JvmStatic
    fun view(eventId: String, elementId: String) {
        executor.execute {
            postView(elementId, eventId)
        }
    }

    private fun postReaction(
        elementId: String,
        newReactionId: Int,
        reactionsSet: String,
        eventId: String,
        oldReactionId: Int
    ) {
        try {
            // The local record is written before the POST, so getReaction reports the new choice
            // even if the request fails.
            val reactedElements = PrefsTools.readString(KEY_REACTED_ELEMENTS)
            val json = if (TextUtils.isEmpty(reactedElements)) {
                JSONObject()
            } else {
                JSONObject(reactedElements)
            }
            // newReactionId is stored even when it is -1, and getReaction then reports it the same
            // way as no reaction.
            json.put(elementId, newReactionId)
            PrefsTools.writeString(KEY_REACTED_ELEMENTS, json.toString())

            val url = baseUrl
            val mutation =
                buildReactionMutation(reactionsSet, eventId, elementId, newReactionId, oldReactionId)

            val response = HttpTools.httpPost(url, mutation).toString()
            if (debug) MLog.d(
                TAG,
                "reaction url=" + url + " params=" + mutation + " result=" + response
            )

            // The response's updateElementReactions object replaces this element's cached value,
            // but only when the event already has a cache entry.
            val element = JSONObject(response).getJSONObject("data")
                .getJSONObject("updateElementReactions")

            cache[eventId]?.value?.set(
                elementId,
                element
            )
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            e.printStackTrace()
        }
    }

    private fun postView(elementId: String, eventId: String) {
        try {
            val viewedElements = PrefsTools.readSet(KEY_VIEWED_ELEMENTS)
            // The id is added locally before posting, so isViewed returns true even if the POST
            // fails.
            viewedElements.add(elementId)
            PrefsTools.writeSet(KEY_VIEWED_ELEMENTS, viewedElements)
            val url = baseUrl
            val mutation =
                buildViewMutation(eventId, elementId)
            val response = HttpTools.httpPost(url, mutation).toString()
            if (debug) MLog.d(
                TAG,
                "view  url=" + url + " params=" + mutation + " result=" + response
            )
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            e.printStackTrace()
        }
    }

    /**
     * timestamp is the System.currentTimeMillis value taken when loadReactions stored the entry.
     * value maps element id to reactions JSON and is also updated in place by postReaction.
     */
    class CacheEntry(
        var timestamp: Long,
        var value: MutableMap<String, JSONObject>
    )
}
