/*
 * Pairs each screen type with its lowercase string, so a string received elsewhere can be turned
 * back into a constant.
 */
package co.evrato.fancompanion.enum_

enum class ScreenType(var type: String) {
    LATEST("latest"),
    VOTE_LVIS("vote_lvis"),
    DISCOVER("discover"),
    PARTICIPANTS("participants"),
    SHOP("shop"),
    GAME("game"),
    VOTE("vote"),
    MORE("more"),
    EXPLORE("explore"),
    MUSIC("music"),
    CHALLENGE_RESULTS("challenge_results"),
    BUZZER("buzzer"),
    COMPETITION("competition"),
    PROMOTIONAL("promotional"),
    LIVE("live");

    companion object {
        /**
         * The match is exact and case-sensitive, so "Latest", an unknown string or null all give
         * null.
         */
        fun toEnum(type: String?): ScreenType? {
            return values().firstOrNull { type?.contentEquals(it.type) == true }
        }
    }
}
