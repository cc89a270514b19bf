/*
 * Caches recommended-element lists per element id as Gson JSON strings. A second store keeps each
 * entry's write time so callers can judge freshness. put serializes the list and stamps the
 * current time, and get deserializes it again. contains only checks the content store, so callers
 * must ask isExpired separately. Entries are never evicted by age. Once 10 entries exist, the next
 * put wipes both stores.
 */
package co.evrato.fancompanion.manager

import co.evrato.fancompanion.model.DiscoverElement
import co.evrato.mercury.tools.GsonTools
import com.google.gson.reflect.TypeToken

internal class RecommendedCache(private val contentStorage: DefaultLocalStorage<String>,
                                private val timestampsStorage: DefaultLocalStorage<Long>) {

    operator fun contains(elementId: String): Boolean {
        return contentStorage.contains(elementId)
    }

    operator fun get(elementId: String): List<DiscoverElement?> {
        val content = contentStorage.getValue(elementId, "")
        return GsonTools.getGson().fromJson(content, object : TypeToken<List<DiscoverElement?>?>() {}.type)
    }

    fun isExpired(elementId: String): Boolean {
        val timestamp = timestampsStorage.getValue(elementId, 0L)
        // A zero timestamp means none was stored. With the 300000 ms limit, an entry written at t
        // counts as expired when read at t+300001.
        return timestamp == 0L || System.currentTimeMillis() - timestamp > CACHE_EXPIRE_TIMING
    }

    fun put(elementId: String, content: List<DiscoverElement?>) {
        // The whole cache is dropped rather than only the oldest entry, so the 11th put leaves
        // exactly one entry.
        if (contentStorage.size >= CACHE_SIZE_LIMIT) {
            contentStorage.clear()
            timestampsStorage.clear()
        }

        val json = GsonTools.getGson().toJson(content, object : TypeToken<List<DiscoverElement?>?>() {}.type)
        contentStorage.putValue(elementId, json)
        timestampsStorage.putValue(elementId, System.currentTimeMillis())
    }

    fun remove(elementId: String) {
        contentStorage.removeValue(elementId)
        timestampsStorage.removeValue(elementId)
    }


    companion object {
        // Limits
        const val CACHE_SIZE_LIMIT = 10
        const val CACHE_EXPIRE_TIMING = 1000 * 60 * 5 // 5 minutes

        // Scopes
        const val CONTENT_SCOPE = "RECOMMENDED_CACHE_CONTENT"
        const val TIMESTAMP_SCOPE = "RECOMMENDED_CACHE_TIMESTAMP"
    }
}
