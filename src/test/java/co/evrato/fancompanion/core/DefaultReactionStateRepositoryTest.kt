/*
 * Checks which elements DefaultReactionStateRepository asks the ReactionApiClient about. The
 * in-memory client records the ids of each fetchReactions call and returns empty results. The
 * in-memory storage starts with three cached ids, and each test compares the recorded calls with
 * the elements that should pass the filters.
 */
package co.evrato.fancompanion.core

import co.evrato.fancompanion.core.model.Element
import co.evrato.fancompanion.core.model.ElementState
import co.evrato.fancompanion.core.model.ReactionData
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DefaultReactionStateRepositoryTest {

    /**
     * Elements take reactions through their "reactions_set" field by default, and the type
     * defaults to "article".
     */
    private fun element(id: String, type: String = "article", fields: Map<String, Any> = mapOf("reactions_set" to "likes")) =
        Element(id = id, publishedAt = 0, updatedAt = 0, duration = 0, contentType = type, state = ElementState.OPENED,
            fields = fields, topics = emptyList(), isFixed = false, eventId = "event")

    /**
     * One entry per fetchReactions call, holding the element ids in order.
     */
    private val asked = mutableListOf<List<String>>()

    private val client = object : ReactionApiClient {
        override suspend fun fetchReactions(elements: List<Element>, limit: Int): Result<Map<String, ReactionData>> {
            asked += elements.map { it.id }
            return Result.success(emptyMap())
        }

        override suspend fun sendIsReacted(element: Element, reactionData: ReactionData, setName: String, reacted: Boolean) =
            Result.success(emptyMap<String, ReactionData>())
    }

    private val storage = object : ReactionStorage {
        // The ids seeded here are the ones the repository finds as cached.
        var stored = mapOf("cached" to ReactionData(), "promo" to ReactionData(), "no-set" to ReactionData())
        override fun storeReactions(reactions: Map<String, ReactionData>) { stored = reactions }
        override fun loadReactions() = stored
        override fun clearReactions() { stored = emptyMap() }
    }

    @Test
    fun updateAsksOnlyForCachedElementsThatTakeReactions() = runBlocking {
        DefaultReactionStateRepository(client, storage).updateElementsReactions(
            listOf(element("cached"), element("cached"), element("promo", type = "promo"),
                element("no-set", fields = emptyMap()), element("new")),
            10
        )

        // Duplicates collapse, the "promo" type and the element without a reactions_set drop out,
        // and "new" is not cached. That leaves a single call for "cached".
        assertEquals(listOf(listOf("cached")), asked)
    }

    @Test
    fun firstFetchAsksOnlyForElementsNotCachedYet() = runBlocking {
        DefaultReactionStateRepository(client, storage).fetchElementsReactions(
            listOf(element("cached"), element("new"), element("ad", type = "mpu")), 10
        ) {}

        // "cached" is already stored and the "mpu" type is left out, so only "new" is asked.
        assertEquals(listOf(listOf("new")), asked)
    }
}
