/*
 * Handles incoming push data. When the app is in the background, it posts a system notification
 * that opens SplashActivity with the message fields as extras. Otherwise it hands the fields to
 * NotificationEventPublisher for the running UI. Messages missing body, target or title are
 * dropped.
 */
package co.evrato.fancompanion.services.fcm

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import co.evrato.fancompanion.R
import co.evrato.fancompanion.ui.splash.SplashActivity
import co.evrato.mercury.tools.AppTools

@SuppressLint("MissingFirebaseInstanceTokenRefresh")
open class NotificationsReceiver: FcmMessageHandler() {

    companion object {
        /**
         * A fixed id means each new notification replaces the one currently shown.
         */
        const val MESSAGE_NOTIFICATION_ID = 256
        /**
         * These extra names equal the payload keys read in showNotification, so each field keeps
         * its name on the way to SplashActivity.
         */
        const val EXTRA_TITLE = "title"
        const val EXTRA_TARGET = "target"
        const val EXTRA_MESSAGE = "body"
    }

    private fun showNotification(data: HashMap<String, String>) {
        val body = data["body"]
        val target = data["target"]
        val title = data["title"]
        if (body != null && target != null && title != null) {
            if (AppTools.isApplicationInBackground(this)) {
                val intent = Intent(this, SplashActivity::class.java)
                intent.putExtra(EXTRA_MESSAGE, body)
                intent.putExtra(EXTRA_TARGET, target)
                intent.putExtra(EXTRA_TITLE, title)
                // PendingIntent matching ignores extras but compares actions. A timestamp action
                // keeps each notification's intent distinct, so FLAG_UPDATE_CURRENT with request
                // code 0 does not overwrite an earlier one's extras.
                intent.action = System.currentTimeMillis().toString()
                val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                val pendingIntent: PendingIntent = PendingIntent.getActivity(this, 0, intent, flags)
                val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

                val channelId = "Fan Notifications"
                val notificationBuilder = NotificationCompat.Builder(this, channelId)
                    .setColor(ContextCompat.getColor(this, R.color.colorNotificationBackground))
                    .setContentTitle(title)
                    .setContentText(body)
                    .setStyle(NotificationCompat.BigTextStyle().bigText(body))
                    .setAutoCancel(true)
                    .setSound(soundUri)
                    .setContentIntent(pendingIntent)
                    .setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher_round))
                    .setSmallIcon(R.drawable.ic_push)

                val notificationManager: NotificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                // Creating a channel whose id already exists adds no second channel, so this can
                // run on every message.
                notificationManager.createNotificationChannel(NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH))
                notificationManager.notify(MESSAGE_NOTIFICATION_ID, notificationBuilder.build())
            } else{
                // In the foreground no system notification appears. The message reaches the UI
                // only if something observes the subject at this moment.
                val notificationEvent = NotificationEvent(message = body, target = target, title = title)
                NotificationEventPublisher.publish(notificationEvent)
            }

        }
    }

    /**
     * Overrides the FcmMessageHandler hook and passes the payload straight to showNotification.
     */
    override fun onNotification(data: HashMap<String, String>) {
        showNotification(data)
    }
}
