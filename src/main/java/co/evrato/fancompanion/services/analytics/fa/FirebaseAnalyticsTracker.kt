/*
 * Wraps the Firebase Analytics instance for a context. It turns collection on as soon as a tracker
 * is built, then forwards events and user properties. Each call is logged first when
 * AnalyticsConfig.debug is set.
 */
package co.evrato.fancompanion.services.analytics.fa

import android.content.Context
import android.os.Bundle

import co.evrato.fancompanion.services.analytics.ATracker
import co.evrato.fancompanion.services.analytics.AnalyticsConfig
import co.evrato.mercury.MLog

import com.google.firebase.analytics.FirebaseAnalytics

abstract class FirebaseAnalyticsTracker(
        context: Context
) : ATracker() {

    private val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    companion object {
        // Limit on event name length; nothing in this class enforces it.
        const val MAX_LENGTH_EVENT = 40
        private val logTag = FirebaseAnalyticsTracker::class.java.simpleName

        fun getParameterValue() = "value"
    }

    init {
        firebaseAnalytics.setAnalyticsCollectionEnabled(true)
    }

    /**
     * Passes params straight through, null included, so an event with no parameters needs no empty
     * Bundle.
     */
    fun logEvent(event: String, params: Bundle? = null) {
        if (AnalyticsConfig.debug) MLog.d(logTag, "logEvent | event: $event, params: $params")
        firebaseAnalytics.logEvent(event, params)
    }

    fun setUserProperty(name: String, value: String) {
        if (AnalyticsConfig.debug) MLog.d(logTag, "setUserProperty | name: $name, value: $value")
        firebaseAnalytics.setUserProperty(name, value)
    }
}
