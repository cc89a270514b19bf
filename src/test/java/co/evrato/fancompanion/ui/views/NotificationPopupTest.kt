package co.evrato.fancompanion.ui.views

import androidx.viewpager.widget.ViewPager
import co.evrato.fancompanion.AppRun
import co.evrato.fancompanion.R
import co.evrato.fancompanion.services.fcm.NotificationEvent
import co.evrato.fancompanion.services.fcm.NotificationEventPublisher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A11: a push that arrives while Home is open shows the notification popup; its button opens the push's target. */
@RunWith(RobolectricTestRunner::class)
class NotificationPopupTest {
    @get:Rule
    val run = AppRun()

    @Test
    fun thePopupShowsThePushAndItsButtonOpensItsTab() {
        val home = run.openHome("Evening Show")
        val pager = home.findViewById<ViewPager>(R.id.view_pager)
        assertEquals(0, pager.currentItem)

        NotificationEventPublisher.publish(NotificationEvent("The lines are open", "/live", "Vote now"))
        run.settle(1000)
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("Vote now", "The lines are open")))
        assertTrue(run.tap("OK"))
        run.settle(2000)
        assertEquals(2, pager.currentItem)
        assertTrue("Vote now" !in run.texts())
    }
}
