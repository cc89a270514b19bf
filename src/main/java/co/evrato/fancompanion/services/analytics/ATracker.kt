/*
 * Groups fixed label strings for analytics calls into nested constant objects; the open class
 * itself holds no state or behaviour.
 */
package co.evrato.fancompanion.services.analytics

open class ATracker {
    object PrefixLabel {
        /**
         * The leading and trailing spaces are part of the value.
         */
        const val INSTAGRAM = " Instagram "
    }

    object Label {
        const val MEDIUM_BANNER = "Medium Banner"
        const val SCROLLED_ITEMS = "Scrolled Items"

        const val AGE_GATE_UNDERAGE = "age_gate_underage"
        const val AGE_GATE_ADULT = "age_gate_adult"

        const val LEADER_BOARD = "Leaderboard"
        const val REGISTER = "Register"
        const val VOTE_OPEN = "Vote Open"
        const val VOTE_NOT_OPEN = "Vote Not Open"
        const val THANKS_FOR_VOTE = "Thanks For Vote"

        const val CONFIRM = "Confirm"
        const val REJECT = "Reject"
    }
}
