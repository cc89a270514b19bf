/*
 * Implements the Adobe contracts without sending any data. The companion reports the feature as
 * removed and ignores lifecycle and opt-out calls. Each instance only logs actions and states, and
 * only when debug is on. The application passed in is not stored.
 */
package co.evrato.fancompanion.services.analytics.adobe

import android.app.Application

import co.evrato.fancompanion.manager.RemovableFunctionality
import co.evrato.fancompanion.services.analytics.ATracker
import co.evrato.mercury.MLog

open class AdobeAnalyticsTracker(
        app: Application,
        private val debug: Boolean = false,
        val buildType: String,
) : ATracker(), AdobeAnalyticsDelegate.Tracker {

    companion object : RemovableFunctionality, AdobeAnalyticsDelegate {

        /**
         * Always true, so RemovableFunctionality callers treat this feature as removed.
         */
        override val isRemoved: Boolean = true

        private val logTag: String = AdobeAnalyticsTracker::class.java.simpleName

        /**
         * Start the lifecycle metrics collection
         */
        @JvmStatic
        override fun startLifecycleMetricsCollection() {
            // not supported
        }

        /**
         * Pause the lifecycle metrics collection
         */
        @JvmStatic
        override fun pauseLifecycleMetricsCollection() {
            // not supported
        }

        @JvmStatic
        override fun optOutOfTracking(app: Application) {
            // not supported
        }
    }

    override fun trackAction(action: String, data: Map<String, String>?) {
        // Logs under the class-name tag only when debug was set at construction; otherwise the
        // call does nothing.
        if (debug) MLog.d(logTag, "action: $action, contextData: $data")
    }

    override fun trackState(state: String, data: Map<String, String>?) {
        if (debug) MLog.d(logTag, "state: $state, contextData: $data")
    }
}
