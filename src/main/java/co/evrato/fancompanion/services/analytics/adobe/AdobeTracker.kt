/*
 * Adds no behaviour to AdobeAnalyticsTracker; it only groups the string constants used as Adobe
 * keys, method names, screen names, content labels, page types and user actions. Callers pass
 * these values into trackAction and trackState. AdobeAnalyticsAdaptor returns the PageType values
 * for the poll and quiz elements.
 */
package co.evrato.fancompanion.services.analytics.adobe

import android.app.Application

/**
 * Passes debuggable through as the parent's debug flag, which decides whether calls are logged.
 */
class AdobeTracker(
        app: Application,
        debuggable: Boolean,
        buildType: String
) : AdobeAnalyticsTracker(app, debuggable, buildType) {

    /**
     * Keys for the context-data map, split by the inline comments into those used with actions and
     * those used with states.
     */
    object Keys {
        const val DEVICE_ID = "deviceId"
        const val PAGE_TYPE = "pageType"
        //Action Keys
        const val USER_ACTION = "userAction"
        const val CONTENT_VIEWED = "contentViewed"
        const val CONTENT_SELECTED = "contentSelected"
        //State Keys
        const val SCREEN_NAME = "screenName"
        const val BRAND_PLATFORM_ID = "brandPlatformId"
    }

    /**
     * Holds the names of the two Tracker methods, trackAction and trackState, as strings.
     */
    object TrackingMethod {
        const val ACTION = "trackAction"
        const val STATE = "trackState"
    }

    /**
     * ACTION holds the same string as TrackingMethod.ACTION, and SPLASH holds "trackScreen" rather
     * than a splash name.
     */
    object TrackingMethodParam {
        //Action parameter names
        const val HEADER_CLICK = "trackHeaderClick"
        const val NAVIGATION = "trackNavigation"
        const val VIEW = "trackView"
        const val CLICK = "trackClick"
        const val SHARE = "trackShare"
        const val FILTER = "trackFilter"
        const val SAVE = "trackSave"

        //State Main page parameters
        const val DISCOVER = "discover"
        const val EXPLORE = "explore"
        const val MORE = "moreMenu"
        const val SPLASH = "trackScreen"
        const val VOTE = "vote"
        const val LATEST = "latestFeed"
        const val SELFIE = "selfieFilter"
        const val HEADER = "trackHeader"
        const val ACTION = "trackAction"
    }

    // what is the current page you are in
    object ScreenName {
        const val HOME = "home"
        const val DISCOVER = "discover"
        const val PARTICIPANT = "participant"
        const val PROMOTIONAL = "promotional"
        const val ARTICLE = "article"
        const val GALLERY = "gallery"
        const val VIDEO = "video"
        const val LATEST = "latest"
        const val EXPLORE = "explore"
        const val MORE = "more"
        const val NAV = "nav"
        const val TOP_NAV = "top_nav"
        const val SPLASH = "splash_screen"
        const val HEADER = "header"
        const val VOTE = "vote"
        const val SELFIE = "selfie_filter"
        const val MPU = "mpu"
        const val AD_SCROLLER = "ad_scroller"
        const val AD_BANNER = "ad_banner"
        const val PROMO_TILE = "promo_tile"
    }

    /**
     * The values mix styles: SELFIE has spaces and capitals, the rails are snake_case, and HEADER
     * is mixed case.
     */
    object Content {
        const val SELFIE = "Selfie Filters"
        const val Promoted_CONTENT_RAIL = "promoted_content_rail"
        const val RECOMMENDED_CONTENT_RAIL = "recommended_content_rail"
        const val HEADER = "headerSPONSOR"
    }

    object PageType {
        const val MQQ = "mqqb"
        const val STANDARD_POLL = "standard_poll"
        const val SWIPE_POLL = "swipe_poll"
        const val HOME = "home"
        const val EXPLORE = "explore"
        const val PROMOTIONAL = "promotional"
        const val PARTICIPANT = "participant"
        const val ARTICLE = "article"
        const val GALLERY = "gallery"
        const val LATEST = "latest"
        const val SPLASH = "splash_screen"
        const val NAVIGATION = "navigation"
        const val MORE = "more"
        const val VOTE = "vote"
        const val SELFIE = "selfieFilter"
        const val HEADER = "header"
    }

    object UserAction {
        const val CLICK = "click"
        const val VIEW = "view"
        const val VOTE = "vote"
    }

}
