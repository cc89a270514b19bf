/*
 * Keeps the user's tracking choice and their last policy confirmation time, in epoch seconds, in
 * preferences, and decides whether the policy must be confirmed again.
 */
package co.evrato.fancompanion.manager

import co.evrato.fancompanion.ui.AppSetupViewModel
import co.evrato.mercury.tools.PrefsTools
import java.util.concurrent.TimeUnit

class TrackingAnalyticsManager(private val appSetupViewModel: AppSetupViewModel) {

    companion object {
        private const val TRACKING_ENABLED_KEY = "TRACKING_ENABLED"
        private const val TRACKING_CONFIRMATION_TIME_KEY = "TRACKING_CONFIRMATION_TIME_KEY"
    }

    fun isPolicyExpired(): Boolean {
        val policyEnabled = appSetupViewModel.trackingData.policyEnabled
        if (!policyEnabled) return false

        val policyLastUpdated = appSetupViewModel.trackingData.policyLastUpdated

        val userLastConfirmationTime = PrefsTools.readLong(TRACKING_CONFIRMATION_TIME_KEY)
        val now = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())

        // The policy counts as expired when it changed after the last confirmation and the change
        // is not in the future. For example, confirmed at 900 and updated at 1000 gives true at
        // now 1200 and false at now 950.
        val isPolicyLastUpdatedExpired = now >= policyLastUpdated && policyLastUpdated > userLastConfirmationTime
        // A stored time of 0 is taken as never confirmed.
        return userLastConfirmationTime == 0L || isPolicyLastUpdatedExpired
    }

    fun isTrackingEnabled(): Boolean = PrefsTools.readBoolean(TRACKING_ENABLED_KEY)

    fun setTracking(confirmed: Boolean) {
        PrefsTools.writeBoolean(TRACKING_ENABLED_KEY, confirmed)
    }

    /**
     * Calling this after the user confirms makes the stored time at least policyLastUpdated for
     * any past update, so isPolicyExpired turns false.
     */
    fun updateConfirmationTime() {
        PrefsTools.writeLong(
            TRACKING_CONFIRMATION_TIME_KEY,
            TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
        )
    }
}
