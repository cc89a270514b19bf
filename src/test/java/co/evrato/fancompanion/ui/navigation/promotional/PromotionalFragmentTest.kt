/*
 * Opens the Weekend Show's Extras tab through AppRun and switches among its sub-tabs. The first
 * test clicks the promotional image twice: "Stay" must start no activity, and "Open" must start a
 * view intent for the link. The second test checks the Game text, the Prizes page, which is
 * resumed but has no view, and the Cast page, which must be the fresh one after the return.
 * Looking up fragments by type in Home's fragment manager relies on exactly one of each being
 * attached.
 */
package co.evrato.fancompanion.ui.navigation.promotional

import android.content.Intent
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import co.evrato.fancompanion.AppRun
import co.evrato.fancompanion.R
import co.evrato.fancompanion.ui.HomeActivity
import co.evrato.fancompanion.ui.navigation.competition.CompetitionFragment
import co.evrato.fancompanion.ui.navigation.participants.ParticipantsListFragment
import co.evrato.mercury.fragm.TextFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Weekend Show's Extras: the promotional page and the interstitial before its link; the game and prizes tabs. */
@RunWith(RobolectricTestRunner::class)
class PromotionalFragmentTest {
    @get:Rule
    val run = AppRun()

    /**
     * Reads AppRun's current activity on each call, so it stays correct if Home is recreated.
     */
    private fun home() = run.current as HomeActivity

    /** Home's Extras tab on its sub-tab [name]. */
    private fun openExtras(name: String) {
        // Each test starts from a fresh Home on the Weekend Show, reaching the sub-tab in two taps
        // with a settle after each.
        run.openHome("Weekend Show")
        assertTrue(run.tap("Extras"))
        run.settle(2000, 5)
        assertTrue(run.tap(name))
        run.settle(2000, 5)
    }

    @Test
    fun thePromotionalImageOpensItsLinkAfterTheInterstitial() {
        openExtras("Win")
        // The promotional page sits in Home's own fragment manager, not in a child manager.
        val promo = home().supportFragmentManager.fragments.filterIsInstance<PromotionalFragment>().single()
        val image = promo.requireView().findViewById<ImageView>(R.id.promotionalImage)
        // The image's content description carries the promotion's title.
        assertEquals("Win a trip to the final", image.contentDescription)

        image.performClick()
        run.settle(1000, 3)
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("Leaving the app", "This link opens in your browser.")))
        assertTrue(run.tap("Stay"))
        shadowOf(Looper.getMainLooper()).idle()
        // "Stay" dismisses the interstitial without starting anything, so no intent is queued.
        assertNull(shadowOf(home()).nextStartedActivity)

        image.performClick()
        run.settle(1000, 3)
        assertTrue(run.tap("Open"))
        shadowOf(Looper.getMainLooper()).idle()
        // A second click shows the interstitial again; the intent that "Open" starts is read from
        // Home's shadow.
        val opened = shadowOf(home()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://www.streaming.example/win.html", opened.dataString)
    }

    @Test
    fun theGameTabShowsItsTextAndThePrizesTabItsEmptyPage() {
        openExtras("Game")
        // The Game sub-tab shows a TextFragment whose whole view is a TextView.
        val game = home().supportFragmentManager.fragments.filterIsInstance<TextFragment>().single()
        assertTrue(game.requireView().isShown)
        assertEquals("Game", (game.requireView() as TextView).text.toString())
        assertTrue(run.tap("Prizes"))
        run.settle(2000, 5)
        val prizes = home().supportFragmentManager.fragments.filterIsInstance<CompetitionFragment>().single()
        assertTrue(prizes.isResumed)
        // Prizes is resumed but has no view: its page is empty.
        assertNull(prizes.view)

        // Back on the first tab, whose page is made anew after the pages beside Prizes: the shown page is the new one.
        assertTrue(run.tap("Cast"))
        run.settle(2000, 5)
        // Home reports which page is current, and it must be the cast list made anew, resumed.
        val cast = home().currentOpenedFragment
        assertTrue(cast is ParticipantsListFragment && cast.isResumed)
    }
}
