/*
 * Caches the shared Analytics under a synchronized getter; after the first call, the context
 * argument is ignored.
 */
package co.evrato.fancompanion.services.analytics

import android.content.Context

object AnalyticsHolder {
    private var cachedInstance: Analytics? = null

    @JvmStatic
    @Synchronized
    fun getInstance(context: Context) = cachedInstance ?: Analytics.getInstance(context).also {
        cachedInstance = it
    }

}
