/*
 * Loads discover elements for several categories in parallel and returns them keyed by a key
 * derived from each category's tag. For each category, getElementsForCategory pages through
 * fetchDiscoverElements on the io scheduler and filters each page through the TopicsHelper until
 * enough elements are gathered. getDiscoverCollectionElements merges these singles and blocks
 * until all of them finish. A failed category is logged and turned into an empty-key pair, which
 * the merge step drops.
 */
package co.evrato.fancompanion.ui.navigation.discover

import android.util.Log
import co.evrato.fancompanion.model.DiscoverElement
import co.evrato.fancompanion.model.apimodels.DiscoverCategory
import co.evrato.fancompanion.ui.navigation.discover.utils.DiscoverElementsHelper
import co.evrato.fancompanion.ui.topics.TopicsHelper
import co.evrato.mercury.tools.HttpTools
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import uk.co.evrato.enmasse.core.Enmasse

class DiscoverCollectionsUseCase {

    /**
     * Makes one GET for a page and reads data.<key> as an array of elements; a missing or wrongly
     * typed field throws, and the caller's try turns that into an error.
     */
    private fun fetchDiscoverElements(
        category: DiscoverCategory,
        index: Int,
        limit: Int,
        key: String
    ): List<DiscoverElement> {
        val rawDiscoverElements =
            HttpTools.httpGet(
                DiscoverElementsHelper.getCategoryRequest(
                    category, limit.toString(), index
                )
            )
        return JsonParser.parseString(rawDiscoverElements).asJsonObject["data"].asJsonObject[key].asJsonArray.run {
            Enmasse.getGson().fromJson(this, object : TypeToken<List<DiscoverElement>>(){}.type)
        }
    }

    fun getElementsForCategory(
        category: DiscoverCategory,
        limit: Int,
        topicsHelper: TopicsHelper,
        key: String
    ): Single<Pair<String, List<DiscoverElement>>> {
        return Single.create<Pair<String, List<DiscoverElement>>> { emitter ->
            try {
                // i is the page index passed to each request, and it grows by one for each page
                // that leaves the count short.
                var i = 0
                val elements = mutableListOf<DiscoverElement>()
                // keep requesting pages until enough filtered elements are collected or a page comes back empty
                while (!emitter.isDisposed){
                    val response = fetchDiscoverElements(category, i, limit, key)
                    elements.addAll(
                        topicsHelper.filterDiscoverElements(response)
                    )
                    // The result is not trimmed: with limit 10, pages giving 4 and then 7 filtered
                    // elements end the loop with 11. An empty raw page ends it early, so fewer
                    // than limit elements can be returned.
                    if (elements.size>=limit || response.isEmpty()) {
                        if (!emitter.isDisposed)
                            emitter.onSuccess(Pair(key, elements))
                        break
                    } else i++
                }

            } catch (exception: Exception) {
                if (!emitter.isDisposed) emitter.onError(exception)
            }
        } .subscribeOn(Schedulers.io())
            .doOnError {
                val errorContext = "discoverCategory = ${category.categoryTitle}, key = $key"
                val errorMessage =
                    "getElementsForCategory | Error context: $errorContext | Error message: ${it.message}"
                FirebaseCrashlytics.getInstance().log(errorMessage)
                Log.e(TAG, errorMessage)
            }.onErrorReturn {
                Pair("", emptyList())
            }
    }

    fun getDiscoverCollectionElements(
        limit: Int,
        discoverCategories: List<DiscoverCategory>,
        topicsHelper: TopicsHelper
    ): Map<String, List<DiscoverElement>> {

        val discoverCategoryPromises = mutableListOf<Observable<Pair<String, List<DiscoverElement>>>>()

        for (discoverCategory in discoverCategories) {
            val rawKey = DiscoverElementsHelper.getKeyForTag(discoverCategory.filterByTag)
            discoverCategoryPromises.add(
                getElementsForCategory(discoverCategory, limit, topicsHelper, rawKey).toObservable()
            )
        }

        // Merge starts every category single at once, and toList waits for all of them, so
        // blockingGet holds the calling thread until the slowest category finishes. If two
        // categories share a key, the pair emitted later overwrites the earlier one in the map.
        return Observable.merge(discoverCategoryPromises)
            .toList()
            .map { pairs ->
                // Only pairs with a non-empty key are kept
                val categories = HashMap<String, List<DiscoverElement>>()
                for (pair in pairs) {
                    if (pair.first.isNotEmpty())
                        categories.put(pair.first, pair.second)
                }
                categories
            }
            .blockingGet()
    }

    companion object {
        const val TAG = "DiscoverCollectionsUseCase"
    }


}
