/*
 * Publishes buzzer_promote data items on a live event through the AppRun server and checks how
 * Home reacts. Home shows a popup built from the item's custom fields. Its confirm button moves
 * Home to the Buzzer tab and emits a buzzer-state-change carrying the skin. The second half checks
 * that neither a republished promotion nor one for an unknown skin shows anything.
 */
package co.evrato.fancompanion.ui

import androidx.viewpager.widget.ViewPager
import co.evrato.fancompanion.AppRun
import co.evrato.fancompanion.HostReactNative
import co.evrato.fancompanion.R
import com.google.gson.JsonParser
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uk.co.evrato.lvis.core.LViS

/** The operator's promotion of a buzzer skin pops up over Home; its Confirm selects the skin on the Buzzer tab. */
@RunWith(RobolectricTestRunner::class)
class PromoteBuzzerHelperTest {
    @get:Rule
    val run = AppRun()

    @After
    fun reset() {
        // Clears the recorded emissions, so the next test reads only its own.
        HostReactNative.emitted.clear()
        // The LViS connection must be closed before the server restart below.
        LViS.getInstance().close() // before the server drops it, so that it doesn't reconnect
        run.server.restart()
    }

    /**
     * Builds the item from the arguments: its id, its skin key, and a popup title of the form The
     * <skin> buzzer that the assertions look for.
     */
    private fun promote(id: String, skin: String) = run.server.publish(LIVE_EVENT, JsonParser.parseString(
        """{"id": "$id", "type": "data", "content_type": "buzzer_promote", "duration": 0, "fixed": false,
           "custom_fields": {"en": {"key": "$skin", "title_image": "//media.example/buzzer/$skin.png",
           "buzzer_promote_popup_title": "The $skin buzzer", "buzzer_promote_popup_description": "Buzz in style tonight",
           "buzzer_promote_popup_btn_confirm": "Try it", "buzzer_promote_popup_btn_reject": "Not now"}}}""").asJsonObject)

    @Test
    fun aPromotedSkinPopsUpOnceAndItsConfirmSelectsItOnTheBuzzerTab() {
        val home = run.openHome("Weekend Show")
        promote("promo-gold", "gold")
        assertTrue("the popup", run.runUntil { "The gold buzzer" in run.texts() })
        assertTrue(run.texts().containsAll(listOf("Buzz in style tonight", "Try it", "Not now")))
        assertTrue(run.tap("Try it"))
        assertTrue("the Buzzer tab", run.runUntil { home.findViewById<ViewPager>(R.id.view_pager).currentItem == 3 })
        // Takes the latest emission with this name; its second part is a JSON string whose payload
        // holds the skin.
        val state = HostReactNative.emitted.last { it.first == "buzzer-state-change" }
        assertEquals("gold", JSONObject(state.second as String).getJSONObject("payload").getString("buzzer_skin"))

        // Published again, and a promotion of a skin that the show doesn't have: neither shows.
        run.server.revoke(LIVE_EVENT, "promo-gold")
        promote("promo-gold", "gold")
        promote("promo-platinum", "platinum")
        val live = { LViS.getInstance().allEvents.single { it.id == LIVE_EVENT }.history.map { it.id } }
        // Waits until both items are in the event's history, so a missing popup means it was not
        // shown, not that it had not arrived yet.
        assertTrue(run.runUntil { live().containsAll(listOf("promo-gold", "promo-platinum")) })
        // Waits a little longer, so that a popup shown late would already be visible.
        run.runUntil(2) { false }
        assertFalse(run.texts().toString(), "Try it" in run.texts())
    }

    companion object {
        /**
         * Id of the live event that the promotions are published on.
         */
        const val LIVE_EVENT = "b7c6d5e4-f3a2-4b1c-8d9e-0f1a2b3c4d52"
    }
}
