/*
 * Groups ElementType values into card categories resolved from a type string. Every ElementType
 * except UNKNOWN appears in exactly one category's subTypes, so a category can be found from an
 * element's type by scanning these arrays. Lookups that match no string fall back to UNKNOWN.
 */
package co.evrato.fc.layout_components.enums

enum class CardType(val type: String, val subTypes: Array<ElementType>) {
    MEDIA(
        "media", arrayOf(
            ElementType.VIDEO,
            ElementType.PODCAST,
            ElementType.PLAYER_LAYER
        )
    ),
    EDITORIAL(
        "editorial", arrayOf(
            ElementType.ARTICLE,
            ElementType.GALLERY
        )
    ),
    INTERACTIVE(
        "interactive", arrayOf(
            ElementType.QUIZ,
            ElementType.MQQ,
            ElementType.PERSONALITY_QUIZ,
            ElementType.PREDICTION,
            ElementType.POLL,
            ElementType.SWINGOMETER,
            ElementType.SWIPER,
            ElementType.RANKING_POLL,
            ElementType.RATER,
            ElementType.AUDITION_GAME,
            ElementType.LIVE_PLAY,
            ElementType.LIVE_PLAY_RESULTS,
            ElementType.AUDITION_RATER
        )
    ),
    TWITTER("twitter", arrayOf(ElementType.TWITTER)),
    INSTAGRAM("instagram", arrayOf(ElementType.INSTAGRAM)),
    MPU("mpu", arrayOf(ElementType.MPU)),
    PROMO("promo", arrayOf(ElementType.PROMO)),
    PARTICIPANTS("participants", arrayOf(ElementType.PARTICIPANTS)),
    /**
     * This type string differs from the constant's name. It equals RECOMMENDED_CONTENT_RAIL's
     * uiKitLabel in ElementType.
     */
    RECOMMENDED_CONTENT_RAIL("latest_content_rail", arrayOf(ElementType.RECOMMENDED_CONTENT_RAIL)),
    /**
     * The empty subTypes array means no element type maps to this card.
     */
    UNKNOWN("unknown", arrayOf());

    companion object {
        /**
         * Returns the first entry whose type string matches exactly and case-sensitively. Any
         * other string, including an empty one, yields UNKNOWN.
         */
        fun byLabel(type: String): CardType {
            for (cardType in CardType.values()) {
                if (cardType.type.contentEquals(type)) {
                    return cardType
                }
            }
            return UNKNOWN
        }
    }
}
