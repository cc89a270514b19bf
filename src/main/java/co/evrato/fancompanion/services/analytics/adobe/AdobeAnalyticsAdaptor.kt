/*
 * Translates actions and element types into strings for Adobe tracking; every action translates to
 * null.
 */
package co.evrato.fancompanion.services.analytics.adobe

import co.evrato.fancompanion.services.analytics.Analytics
import co.evrato.fancompanion.services.analytics.AnalyticsTrackingAdaptor

object AdobeAnalyticsAdaptor : AnalyticsTrackingAdaptor() {
    override fun stringValue(action: Analytics.Action): String? {
        return null
    }

    /**
     * Matches exact names: "poll" yields "standard_poll", while an unknown name like "article"
     * comes back unchanged, so the result is never null.
     */
    fun getPageTypeByElementType(element: String): String? =
        when {
            "multiquiz".contentEquals(element) -> AdobeTracker.PageType.MQQ
            "swiper".contentEquals(element) -> AdobeTracker.PageType.SWIPE_POLL
            "poll".contentEquals(element) -> AdobeTracker.PageType.STANDARD_POLL
            else -> element
        }
}
