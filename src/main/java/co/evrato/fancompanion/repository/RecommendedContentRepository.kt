/*
 * Loads content-rail cards for a tag. While the cache entry for the rail id is present and
 * unexpired, the cards come from a cache backed by SharedPreferences; otherwise the elements
 * service is paged. Each page is de-duplicated, narrowed to elements allowed in a rail, and
 * resolved through elementsProvider, and the hero flags and promo titles are copied back onto the
 * fetched items.
 */
package co.evrato.fancompanion.repository

import android.content.Context
import android.util.Log
import co.evrato.fancompanion.core.model.Element
import co.evrato.fancompanion.extensions.isAllowedInContentRail
import co.evrato.fancompanion.extensions.isHero
import co.evrato.fancompanion.extensions.isMPU
import co.evrato.fancompanion.extensions.isPromo
import co.evrato.fancompanion.extensions.isPromoTile
import co.evrato.fancompanion.extensions.title
import co.evrato.fancompanion.manager.RecommendedCache
import co.evrato.fancompanion.manager.TagsLocalStorage
import co.evrato.fancompanion.model.DiscoverElement
import co.evrato.fancompanion.services.DefaultElementsService
import kotlinx.coroutines.delay

class RecommendedContentRepository(
    context: Context,
    private val service: DefaultElementsService,
    private val maxNumberOfCards: Int,
    private val elementsProvider:  (List<String>) -> List<Element>
) {

    internal var recommendedCache: RecommendedCache

    init {
        //Cache
        val localStorage = TagsLocalStorage<String>(
            context.getSharedPreferences("RECOMMENDED_CACHE_CONTENT", Context.MODE_PRIVATE)
        )
        // Content and timestamps live in two separate preference files, typed String and Long, and
        // RecommendedCache pairs them.
        val tsStorage = TagsLocalStorage<Long>(
            context.getSharedPreferences("RECOMMENDED_CACHE_TIMESTAMP", Context.MODE_PRIVATE)
        )
        recommendedCache = RecommendedCache(localStorage, tsStorage)
    }

    private fun fetchElementsByTag(tag:String) : List<DiscoverElement>{
        val ret: MutableList<DiscoverElement> = mutableListOf()

        var continueFetch = true
        var page = 0
        // Stops on a null page, on any exception, on reaching maxNumberOfCards, or after page 16.
        // The total is not trimmed, so with a limit of 10, pages of 6 and 7 cards return 13.
        while(continueFetch) {
            try {
                val fetched = service.getElementsByTagInterrupted(tag = tag,
                    pageLimit = maxNumberOfCards,
                    orderBy = "publishedAt",
                    page = page)

                if (fetched == null) {
                    break
                } else {
                    // Remove duplicates
                    val seenIds = HashSet<String>()
                    val dataNoDups: MutableList<DiscoverElement> = ArrayList()
                    for (item in fetched) {
                        // Only the first item for each elementId within this page is kept;
                        // duplicates across pages are not removed.
                        if (seenIds.add(item.elementId)) {
                            dataNoDups.add(item)
                        }
                    }

                    // Pick the elements we're interested in
                    val allowedElementIds = dataNoDups.filter{it.isAllowedInContentRail}.map{it.elementId}
                    val elements = elementsProvider(allowedElementIds)


                    val elementsWithExtraData = elements.map { element ->
                        val elementWithExtras = fetched.first { it.elementId == element.id}
                        elementWithExtras.isHero = element.isHero

                        if (element.isMPU() || element.isPromo() || element.isPromoTile()) {
                            elementWithExtras.title = element.title()
                            elementWithExtras.shortTitle =  element.title()
                        }
                        elementWithExtras
                    }

                    ret.addAll(elementsWithExtraData)

                    // page is checked before it is incremented, so at most 17 requests (pages 0 to
                    // 16) are made, and empty pages alone do not stop the loop.
                    if (ret.size >= maxNumberOfCards || page > 15) {
                        continueFetch = false
                    }
                }

                page++


            } catch (ex:Exception){
                ex.printStackTrace()
                continueFetch = false
            }
        }

        return ret
    }

    suspend fun getElements(tag: String, contentRailId: String): List<DiscoverElement>  {

        // A cached entry is used only when it is present and not expired, and null entries are
        // dropped from it.
        return if(recommendedCache.contains(contentRailId) && !recommendedCache.isExpired(contentRailId)){
            Log.d("RecommendedContentRepository", "fetching from Cache")
            recommendedCache.get(contentRailId).filterNotNull()
        } else {
            delay(1000)
            Log.d("RecommendedContentRepository", "fetching from Remote")
            fetchElementsByTag(tag).also {
                if(it.isNotEmpty()) {
                    // An empty fetch leaves any stale entry in place, so a later call still misses
                    // the cache and fetches remotely again.
                    recommendedCache.apply {
                        remove(contentRailId)
                    }.put(contentRailId, it)
                }
            }
        }
    }

    companion object

}
