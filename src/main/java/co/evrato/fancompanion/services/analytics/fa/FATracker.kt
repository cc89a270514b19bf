/*
 * Concrete Firebase tracker that adds a "label" event parameter name.
 */
package co.evrato.fancompanion.services.analytics.fa

import android.content.Context

class FATracker(context: Context) : FirebaseAnalyticsTracker(context) {

    object Param {
        const val LABEL = "label"
    }

}
