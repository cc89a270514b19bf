/*
 * Calls CellDiffUtilItemCallback directly on pairs of elements made by one helper, which varies
 * only the type, timestamps, state, url field and reaction data against fixed defaults. Each test
 * checks which ElementChangePayload a kind of change yields, where null stands for a full bind.
 */
package co.evrato.fancompanion.ui.navigation.latest.utils

import co.evrato.fancompanion.core.model.Element
import co.evrato.fancompanion.core.model.ElementState
import co.evrato.fancompanion.core.model.ReactionData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Which change of a feed element the grid rebinds in place, and which gets a full bind. */
@RunWith(RobolectricTestRunner::class)
class CellDiffUtilItemCallbackTest {

    private val callback = CellDiffUtilItemCallback()

    private fun element(
        type: String = "article",
        updatedAt: Long = 1,
        updatedInternalAt: Long = 0,
        state: ElementState = ElementState.OPENED,
        url: String = "https://ads.example/a",
        reactionData: ReactionData? = null
    ) = Element(
        id = "1", publishedAt = 0, updatedAt = updatedAt, updatedInternalAt = updatedInternalAt,
        duration = 0, contentType = type, state = state, fields = mapOf("url" to url),
        topics = emptyList(), isFixed = false, eventId = "e", reactionData = reactionData
    )

    @Test
    fun aClosedElementIsReboundInPlaceThoughItsTimestampsStay() {
        val closed = element(state = ElementState.CLOSED)

        assertFalse(callback.areContentsTheSame(element(), closed))
        // Only the state differs, so contents count as changed while the payload still lets the
        // cell rebind in place.
        assertEquals(ElementChangePayload.ClosedState(closed), callback.getChangePayload(element(), closed))
    }

    @Test
    fun anUpdatedAdScrollerReloadsItsUrlAndOtherUpdatesGetAFullBind() {
        val ad = element(type = "ad_scroller", updatedAt = 2, url = "//ads.example/b")

        // The new URL starts with "//"; the payload carries it with "https:" put in front.
        assertEquals(ElementChangePayload.AdScrollerUrl("https://ads.example/b"),
            callback.getChangePayload(element(type = "ad_scroller"), ad))
        // For an article, a newer updatedAt gives no payload, so the whole cell is bound again.
        assertNull(callback.getChangePayload(element(), element(updatedAt = 2)))
    }

    @Test
    fun newReactionsAreRebound() {
        val reacted = element(updatedInternalAt = 5, reactionData = ReactionData(isReacted = true))

        // Only updatedInternalAt and the reaction data differ from the default; the payload
        // carries the new reaction data as is.
        assertEquals(ElementChangePayload.Reaction(reacted.reactionData), callback.getChangePayload(element(), reacted))
    }
}
