/*
 * Names each content element type with two strings, one per labelling scheme, and resolves a
 * string against both. Several types share the second label "article". Because lookup stops at the
 * first match in declaration order, that shared label always resolves to ARTICLE. Strings matching
 * neither label give UNKNOWN.
 */
package co.evrato.fc.layout_components.enums

enum class ElementType(val uiKitLabel: String, val micLabel: String) {
    ARTICLE("article", "article"),
    GALLERY("gallery", "image_gallery"),
    VIDEO("video", "video"),
    QUIZ("quiz_question", "quiz"),
    MQQ("multi_question_quiz", "multiquiz"),
    PERSONALITY_QUIZ("personality_quiz", "personalityquiz"),
    PREDICTION("prediction", "prediction-custom"),
    /**
     * This micLabel is shared with RATER, AUDITION_GAME, LIVE_PLAY, AUDITION_RATER, PLAYER_LAYER,
     * PARTICIPANTS and ARTICLE.
     */
    POLL("poll", "article"),
    SWINGOMETER("swingometer", "swingometer"),
    SWIPER("swiper", "swiper"),
    RANKING_POLL("ranking_poll", "ranking-poll"),
    RATER("rater", "article"),
    AUDITION_GAME("audition_game", "article"),
    LIVE_PLAY("live_play", "article"),
    LIVE_PLAY_RESULTS("live_play_results", "live_play_results"),
    AUDITION_RATER("audition_rater", "article"),
    PODCAST("podcast", "podcast"),
    PLAYER_LAYER("player_layer", "article"),
    TWITTER("stweet", "stweet"),
    INSTAGRAM("instagram", "instagram"),
    MPU("mpu", "mpu"),
    PROMO("promo", "promo"),
    PARTICIPANTS("participants", "article"),
    RECOMMENDED_CONTENT_RAIL("latest_content_rail", "recommended_content_rail"),
    UNKNOWN("UNKNOWN", "UNKNOWN");

    companion object {
        /**
         * Checks both labels of each entry in declaration order. So "image_gallery" and "gallery"
         * both give GALLERY, while "article" gives ARTICLE even for a poll. "unknown" in lowercase
         * also gives UNKNOWN, through the fallback.
         */
        fun byLabel(label: String): ElementType {
            for (type in values()) {
                if (type.uiKitLabel.contentEquals(label) || type.micLabel.contentEquals(label)) {
                    return type
                }
            }
            return UNKNOWN
        }
    }
}
