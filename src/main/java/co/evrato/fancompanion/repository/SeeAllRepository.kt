package co.evrato.fancompanion.repository

import co.evrato.fancompanion.model.DiscoverElement
import co.evrato.fancompanion.services.DefaultElementsService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class SeeAllRepository(
    private val service: DefaultElementsService
) {
    companion object {
        const val MAX_NUMBER_OF_ELEMENTS = 100
    }

    var elements = listOf<DiscoverElement>()

    private fun collectElements(
        tag: String,
        maxItemsNumber: Int,
        orderBy: String
    ): MutableList<DiscoverElement> {
        val combinedElements = mutableListOf<DiscoverElement>()
        var currentPage = 0
        var noMoreElements = false

        while (!noMoreElements) {
            // maxItemsNumber is also the page size requested.
            val elements = service.getElementsByTag(
                tag, maxItemsNumber, orderBy, currentPage
            )
            if (elements != null) {
                // The set is rebuilt for every page, so only repeats within one page are dropped.
                // add returns false for an id already seen, which keeps its first occurrence.
                val seenElementIds = mutableSetOf<String?>()
                val filteredElements = elements.filter { element ->
                    seenElementIds.add(element.elementId)
                }

                combinedElements.addAll(filteredElements)

                // If the total is still below the max number
                // and the number of new elements is 20 or higher,
                // it is possible there are still more elements,
                // so fetch the next page.
                if (combinedElements.size < maxItemsNumber && filteredElements.size >= 20) {
                    currentPage++
                } else {
                    // Stop fetching more data when either:
                    // 1. The combined list has reached the limit (maxItemsNumber).
                    // 2. The current page has fewer than 20 new unique elements.
                    noMoreElements = true
                }
            } else {
                // A failed request ends the paging with what was fetched so far.
                noMoreElements = true
            }
        }

        return combinedElements
    }

    suspend fun fetchElements(tag: String, orderBy: String, maxItemsNumber: Int): List<DiscoverElement> {
        // Any non-empty result is kept and returned on later calls, whatever tag or orderBy they
        // pass. An empty result, including one from a failure, lets the next call fetch again.
        if (elements.isNotEmpty()) {
            return elements
        }

        return coroutineScope {
            elements = async(Dispatchers.IO) {
                try {
                    collectElements(tag, maxItemsNumber, orderBy)
                } catch (e: Exception) {
                    listOf<DiscoverElement>()
                }
            }.await()

            elements
        }
    }

}
