/*
 * Checks that isTweet holds only for the "stweet" content type and isInstagram only for
 * "instagram", and that each is false for the other.
 */
package co.evrato.fancompanion.extensions

import co.evrato.fancompanion.core.model.Element
import co.evrato.fancompanion.core.model.ElementState
import org.junit.Assert.assertEquals
import org.junit.Test

class CoreExtensionsTest {

    private fun element(type: String) =
        Element(id = "e", publishedAt = 0, updatedAt = 0, duration = 0, contentType = type, state = ElementState.OPENED,
            fields = emptyMap(), topics = emptyList(), isFixed = false, eventId = "event")

    @Test
    fun tweetsAndInstagramPostsAreToldApart() {
        assertEquals(listOf(true, false), listOf(element("stweet"), element("instagram")).map { it.isTweet() })
        assertEquals(listOf(false, true), listOf(element("stweet"), element("instagram")).map { it.isInstagram() })
    }
}
