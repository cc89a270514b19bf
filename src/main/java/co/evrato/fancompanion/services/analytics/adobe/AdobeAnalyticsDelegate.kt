/*
 * Declares the Adobe lifecycle and opt-out controls, with a nested contract for sending actions
 * and screen states that carry optional string context data.
 */
package co.evrato.fancompanion.services.analytics.adobe

import android.app.Application

interface AdobeAnalyticsDelegate {
    fun startLifecycleMetricsCollection()
    fun pauseLifecycleMetricsCollection()
    fun optOutOfTracking(app: Application)

    interface Tracker {
        fun trackAction(action: String, data: Map<String, String>?)

        fun trackState(state: String, data: Map<String, String>?)
    }
}
