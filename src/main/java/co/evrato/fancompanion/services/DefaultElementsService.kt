package co.evrato.fancompanion.services

import co.evrato.fancompanion.model.DiscoverElement

/**
 * A service that provides the functionality to look up our default elements
 */
interface DefaultElementsService {

    /**
     * Fetches a newsfeed containing a single page of elements based on tag
     * @param tag Filter the newsfeed by the given tag
     * @param orderBy The field which elements will be ordered by
     * @param pageLimit the maximum number of elements per page
     * @param page The page requested
     * @throws Exception when fetching fails
     */
    @Throws(Exception::class)
    fun getElementsByTagInterrupted(
        tag: String,
        pageLimit: Int,
        orderBy: String,
        page: Int
    ): List<DiscoverElement>?

    fun getElementsByTag(
        tag: String,
        pageLimit: Int,
        orderBy: String,
        page: Int
    ): List<DiscoverElement>?

}
