/*
 * Constant strings for tracking categories, actions, labels and label prefixes. Analytics compares
 * the category against SCREEN_RESOLUTION, and any category and action it receives become the two
 * halves of a Firebase event name.
 */
package co.evrato.fancompanion.services.analytics

object AnalyticsKeys {
    /**
     * Spaces in these values become underscores in Firebase event names; for example, "Player
     * Layer" gives "Player_Layer".
     */
    object Category {
        const val BUZZER = "Buzzer"
        const val BUZZER_POP_UP = "Buzzer pop up"
        const val PLAYER_LAYER = "Player Layer"
        const val VIDEO = "Video"
        const val AUTOPLAY_VIDEO = "Autoplay video"
        const val MORE_VIDEO = "More Video"
        const val ARTICLE = "Article"
        const val GALLERY = "Gallery"
        const val LIVE = "Live"
        const val PODCAST = "Podcast"
        const val PROMOTED_CONTENT_RAIL = "Promoted Content Rail"
        const val AD = "Ad"
        const val SPLASH = "Splash screen"
        const val AGE_GATE_ADULT = "Age gate adult"
        const val AGE_GATE_UNDERAGE = "Age gate underage"
        /**
         * trackFirebase matches this value to store the label as a user property instead of
         * logging an event.
         */
        const val SCREEN_RESOLUTION = "Device Screen Resolution"
        const val SPECIAL_PROMO = "Special Promo"
        const val HEADER_SPONSOR = "Header SPONSOR"
        const val EXPLORE = "Explore"
        const val AD_SCROLLER = "Ad scroller"
        const val DISCOVER = "Discover"
        const val AD_BANNER = "Ad Banner"
        const val MORE = "More"
        const val NAV = "Nav"
        const val MPU = "MPU"
        const val TOP_NAV = "Top Nav"
        const val RECOMMENDED_CONTENT_RAIL = "Recommended Content Rail"
        const val VOTING_HISTORY = "Voting history"
        const val PROMO_TILE = "Promo tile"
        const val REACTIONS = "Reactions"
        const val SELFIE_FILTERS = "Selfie Filters"
        const val VIEWED_TAGS = "Viewed Tags"
        const val PARTICIPANT = "Participant"
        const val GRID = "Grid"
        const val VOTE = "Vote"
        const val SHARE = "Share"

        const val PROMOTIONAL = "Promotional"
        const val REPORT_PROBLEM = "Report a problem"
    }

    /**
     * Several values equal Category values (Explore, Discover, More, Share, Vote), so category
     * Explore with action Explore yields the event name "Explore_Explore".
     */
    object Action {
        const val SAVE = "Save"
        const val EXPLORE = "Explore"
        const val DISCOVER = "Discover"
        const val MORE = "More"
        const val LATEST_FEED = "LatestFeed"
        const val IMPRESSION = "Impression"
        const val CLICK = "Click"
        const val SCROLL = "Scroll"
        const val SELECTION = "Selection"
        const val DESELECTION = "Deselection"
        const val PLAY = "Play"
        const val MUTE = "Mute"
        const val UNMUTE = "Unmute"
        const val SHARE = "Share"
        const val FILTER_SELECTION = "Filter selection"
        const val SUBMIT = "Submit"
        const val VIEW = "View"
        const val VOTE = "Vote"
        const val SKIN_CHANGE = "Skin change"

        /**
         * These three values differ from the names of the matching Analytics.Action entries;
         * AD_CLICK_NOT_OPEN sends "Closed".
         */
        const val AD_CLICK_REGISTER = "Register"
        const val AD_CLICK_NOT_OPEN = "Closed"
        const val AD_CLICK_THANKS = "Thank you"
    }

    object Label {
        /**
         * Labels skip the space and hyphen replacement in trackFirebase, so the hyphens and slash
         * here reach Firebase unchanged.
         */
        const val SHARED_FROM_APP = "Link-From-Button"
        const val SHARED_FROM_MIC = "Link-From-M/IC"
    }

    object LabelPrefix {
        /**
         * Text appended to this prefix follows the underscore directly; for example, "SeeAll_"
         * plus "Video" gives "SeeAll_Video".
         */
        const val SEE_ALL = "SeeAll_"
    }
}
