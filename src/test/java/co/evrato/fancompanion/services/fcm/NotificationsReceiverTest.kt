/*
 * Feeds data messages to NotificationsReceiver the way Firebase would, then follows each one to
 * the screen its target link names; the AppRun rule drives the activities. In the background test,
 * the process importance is set to cached, so the message becomes a system notification and its
 * content intent is started. While Home is open, the message shows as an in-app popup instead. The
 * link's path segment picks the Home tab.
 */
package co.evrato.fancompanion.services.fcm

import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.app.Notification
import android.app.NotificationManager
import androidx.viewpager.widget.ViewPager
import co.evrato.fancompanion.AppRun
import co.evrato.fancompanion.R
import co.evrato.fancompanion.ui.HomeActivity
import co.evrato.fancompanion.ui.splash.SplashActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A push message reaches the app's messaging service as Firebase delivers it, and leads to its link. */
@RunWith(RobolectricTestRunner::class)
class NotificationsReceiverTest {
    /**
     * The %s is filled with a tab name. In the tests below, discover leads to pager page 1 and
     * more leads to page 4.
     */
    private val link = "https://companion.example/%s?projectId=3f1c2a9e-6b7d-4c1e-9a52-1d2e3f4a5b6c"

    @get:Rule
    val run = AppRun()

    @After
    fun close() {
        // Runs after each test and closes what the AppRun rule opened.
        run.close()
    }

    /** The host's part: Firebase hands the manifest's messaging service a data message. */
    private fun deliver(data: Map<String, String>) {
        // Each delivery builds a fresh service through Robolectric, so its create() lifecycle step
        // has run before a message arrives.
        val service = Robolectric.buildService(NotificationsReceiver::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("standin@fcm.googleapis.com").setData(data).build())
        // The condition is never true, so this waits out its whole limit and lets the work posted
        // by the service run.
        run.runUntil(2) { false }
    }

    private fun message(tab: String) =
        mapOf("title" to "Tonight at eight", "body" to "The final starts soon", "target" to link.format(tab))

    private fun pager() = run.current.findViewById<ViewPager>(R.id.view_pager)

    @Test
    fun inTheBackgroundAMessageIsANotificationWhoseTapOpensItsTab() {
        // the host has put the app's process in the background
        shadowOf(run.app.getSystemService(ActivityManager::class.java)).setProcesses(listOf(
            RunningAppProcessInfo(run.app.packageName, 1, arrayOf(run.app.packageName))
                .apply { importance = RunningAppProcessInfo.IMPORTANCE_CACHED }))
        val notifications = shadowOf(run.app.getSystemService(NotificationManager::class.java))

        // With the target key removed, the test checks that a message without its link posts
        // nothing.
        deliver(message("discover") - "target")
        assertTrue("a message without its link is dropped", notifications.allNotifications.isEmpty())

        deliver(message("discover"))
        val notification = notifications.getNotification(NotificationsReceiver.MESSAGE_NOTIFICATION_ID)
        assertEquals("Tonight at eight", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("The final starts soon", notification.extras.getString(Notification.EXTRA_TEXT))

        // Starting the notification's saved intent opens the splash first; the next check waits
        // for it to move on to Home.
        assertTrue(run.start(shadowOf(notification.contentIntent).savedIntent) is SplashActivity)
        assertTrue("Home", run.runUntil { run.current is HomeActivity })
        // No show list appears, since the link's projectId already selects the show.
        assertFalse("the link chose the show", "Weekend Show" in run.texts())
        assertTrue("the Discover tab", run.runUntil { pager()?.currentItem == 1 })
    }

    @Test
    fun whileHomeIsOpenAMessageIsAPopupWhoseButtonOpensItsTab() {
        run.openHome("Evening Show")
        val notifications = shadowOf(run.app.getSystemService(NotificationManager::class.java))

        deliver(message("more"))
        // No system notification is posted while Home is in front; the popup is shown instead.
        assertNull(notifications.getNotification(NotificationsReceiver.MESSAGE_NOTIFICATION_ID))
        assertTrue("the popup", run.runUntil { run.texts().containsAll(listOf("Tonight at eight", "The final starts soon")) })
        // The tab stays on page 0 until the popup's button is tapped.
        assertEquals(0, pager().currentItem)

        assertTrue(run.tap(run.app.getString(R.string.theme_localizable_ok_string)))
        assertTrue("the More tab", run.runUntil { pager().currentItem == 4 })
        // The popup is gone once its button has been tapped.
        assertFalse("Tonight at eight" in run.texts())
    }
}
