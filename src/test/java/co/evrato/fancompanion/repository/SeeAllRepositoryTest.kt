/*
 * Checks how SeeAllRepository pages through a DefaultElementsService. A scripted service returns
 * fixed pages by index and records each page index it is asked for. The tests check both the
 * elements returned and the order of the requests. One test ends the paging on a short page, the
 * other on a null page.
 */
package co.evrato.fancompanion.repository

import co.evrato.fancompanion.model.DiscoverElement
import co.evrato.fancompanion.services.DefaultElementsService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class SeeAllRepositoryTest {

    /** Serves pages of ids from [pages]; a page past them fails as the network would (null). */
    private class Pages(private val pages: List<List<String>>) : DefaultElementsService {
        /**
         * Page indexes in the order the repository requested them; each test compares this list
         * with the sequence it expects.
         */
        val asked = mutableListOf<Int>()

        override fun getElementsByTag(tag: String, pageLimit: Int, orderBy: String, page: Int): List<DiscoverElement>? {
            asked += page
            // An index past the list gives null through getOrNull, so a missing page reads as a
            // failed fetch rather than an exception.
            return pages.getOrNull(page)?.map { DiscoverElement(elementId = it) }
        }

        override fun getElementsByTagInterrupted(tag: String, pageLimit: Int, orderBy: String, page: Int) =
            getElementsByTag(tag, pageLimit, orderBy, page)
    }

    @Test
    fun fullPagesAreFollowedUntilAShortOne() = runBlocking {
        // Page 0 holds 20 ids and page 1 holds three ids, one of them repeated. The ids add up to
        // 23, but the test expects 22 elements, so one of the two b1 entries must be dropped. The
        // short second page must also stop the paging after index 1.
        val service = Pages(listOf((1..20).map { "a$it" }, listOf("b1", "b1", "b2")))

        val elements = SeeAllRepository(service).fetchElements("news", "publishedAt", 100)

        assertEquals(22, elements.size)
        assertEquals(listOf(0, 1), service.asked)
    }

    /**
     * With the timeout, a repository that keeps asking for the null page fails the test instead of
     * hanging it.
     */
    @Test(timeout = 10_000)
    fun aFailedPageEndsThePagingWithWhatCameBefore() = runBlocking {
        val service = Pages(listOf((1..20).map { "a$it" }))

        val elements = SeeAllRepository(service).fetchElements("news", "publishedAt", 100)

        assertEquals(20, elements.size)
        // Page 1 is requested once and returns null, and the 20 elements from page 0 are kept.
        assertEquals(listOf(0, 1), service.asked)
    }
}
