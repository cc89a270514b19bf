/*
 * Maps each analytics action to the English label sent to Firebase.
 */
package co.evrato.fancompanion.services.analytics.fa

import co.evrato.fancompanion.services.analytics.Analytics
import co.evrato.fancompanion.services.analytics.AnalyticsTrackingAdaptor

object FirebaseAdaptor : AnalyticsTrackingAdaptor() {
    /**
     * The when has no else branch, so a new Action value fails to compile until it is mapped here.
     */
    override fun stringValue(action: Analytics.Action): String =
            when (action) {
                Analytics.Action.CLICK -> "Click"
                Analytics.Action.AD_CLICK_REGISTER -> "Register"
                Analytics.Action.AD_CLICK_NOT_OPEN -> "Closed"
                Analytics.Action.AD_CLICK_THANKS -> "Thank you"
            }
}
