/*
 * Carries one push message's text, target and title to in-app observers.
 */
package co.evrato.fancompanion.services.fcm

data class NotificationEvent(val message: String, val target: String, val title: String) {
}
