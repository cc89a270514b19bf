/*
 * Holds the raw strings that name content types, event types and JSON field keys, and a few
 * predicates that sort a content-type string into groups. Parser compares strings only against
 * ContentType values and never reads EventType or Field. Every check is exact, case-sensitive
 * equality, so a string with a different case or extra spaces matches no group.
 */
package co.evrato.fancompanion.core

// Raw wire strings for content types, event types and JSON field keys, plus
// helpers that classify a content type.
object CoreBridge {
    /**
     * A content type may belong to several groups: "video" passes both isVideo and isMedia. Types
     * such as "composite-vote", "sixth-sense-semi" or "vote_trigger" match no predicate, so every
     * Parser check returns false for them.
     */
    object ContentType {
        const val ARTICLE = "article"
        const val GALLERY = "image_gallery"
        const val MPU = "mpu"
        const val POLL = "poll"
        const val QUIZ = "quiz"
        const val PREDICTION = "prediction"
        const val MULTI_QUIZ = "multiquiz"
        const val PERSONALITY_QUIZ = "personalityquiz"
        const val SIXTH_SENSE_AUDITIONS = "sixth-sense-auditions"
        const val SIXTH_SENSE_SEMI = "sixth-sense-semi"
        const val COMPOSITE_VOTE = "composite-vote"
        const val SHOW_TWEET = "stweet"
        const val AD_SCROLLER = "ad_scroller"
        const val PROMO = "promo"
        const val PROMO_TILE = "promo_tile"
        const val PROMOTE_BUZZER = "buzzer_promote"
        const val INSTAGRAM = "instagram"

        /**
         * These three are exactly the values isMedia accepts; only VIDEO also passes isVideo.
         */
        const val VIDEO = "video"
        const val PODCAST = "podcast"
        const val PLAYER_LAYER = "player_layer"
        const val WEB_VIEW = "web_view"
        const val SWINGOMETER = "swingometer"
        const val SWIPER = "swiper"
        const val RANKING_POLL = "ranking-poll"
        const val PREDICTION_CUSTOM = "prediction-custom"
        const val PUSH_NOTIFICATIONS = "push-notifications"

        /**
         * These two are exactly the values isContentRail accepts.
         */
        const val RECOMMENDED_CONTENT_RAIL = "recommended_content_rail"
        const val PROMOTED_CONTENT_RAIL = "promoted_content_rail"

        const val SSTO = "ssto"
        const val LIVE_PLAY_RESULTS = "live_play_results"
        const val EMOTE_A_LONG = "emote_a_long"
        const val VOTE_TRIGGER = "vote_trigger"
    }

    /**
     * Event type strings kept apart from content types; Parser never checks them.
     */
    object EventType {
        const val LATEST = "latest"
        const val LIVE = "live"
        const val LATEST_24_PLUS = "latest_24_plus"
        const val VOTE = "vote"
    }

    /**
     * Keys are distinct strings from the content types even where names overlap:
     * Field.VOTE_TRIGGER is "ui_vote_trigger", while ContentType.VOTE_TRIGGER is "vote_trigger".
     * Refer to each through its enclosing object so the two are not mixed up.
     */
    object Field {
        const val TITLE = "title"
        const val TEXT = "text"
        const val IMAGE = "image"
        const val HERO = "hero"
        const val CATEGORY = "category"
        const val SECRET_MODE = "secret_mode"
        const val REACTION_SET = "reactions_set"
        const val NO_ADS = "noads"
        const val AD_BANNER_ENABLED = "ad_banner_enabled"
        const val GUIDANCE_WARNING = "guidance_warning"

        const val CONTENT_ID = "content_id"

        const val VOTE_TRIGGER = "ui_vote_trigger"

        const val CLICK_TARGET = "click_target"
        const val CLICK_URL = "click_url"
        const val URL = "url"
        const val KEY = "key"

        const val WEB_URL = "web_url"
        const val CHROMELESS_URL = "chromeless_url"

        const val BRIGHTCOVE_VIDEO_ID = "video_brightcove_id"
        const val BRIGHTCOVE_REF_ID = "video_brightcove_reference_id"

        const val MEDIA_RATIO = "media_ratio"
        const val TITLE_IMAGE = "title_image"
        const val TITLE_TEXT = "title_text"

        const val VIDEO_URL = "video_url"
        const val VIDEO_360 = "360_video"
        const val DEEP_LINK = "deep_link"
        const val TWEET_ID = "tweet_id"
        const val IG_PERMALINK = "ig_permalink"
        const val PLAYER_TYPE = "player"
        const val PL_EVENT_ID = "player_layer_event_id"
        const val ADVERTORIAL = "advertorial"
        const val PROMOTED_TAG = "promoted_tag"

        const val RESULT = "result"
        const val URI = "uri"
        const val NAME = "name"

        const val AGE_GATE_MPU = "age_gate_mpu"
        const val AGE_GATE_AD_SCROLLER = "age_gate_ad_scroller"
        const val AGE_GATE_MIN_AGE = "custom_minimum_age"
        const val SHORT_TILE = "short_title_text"
        const val ANDROID_URL = "android_url"
        const val BRIGHTCOVE_FCID = "itv_ad_fcid"

        const val BUZZER_TITLE = "buzzer_promote_popup_title"
        const val BUZZER_DESCRIPTION = "buzzer_promote_popup_description"
        const val BUZZER_CONFIRM_TEXT = "buzzer_promote_popup_btn_confirm"
        const val BUZZER_REJECT_TEXT = "buzzer_promote_popup_btn_reject"
    }

    /**
     * Each predicate takes a non-null String and returns true only on an exact match. Any unknown
     * or empty type gives false from all of them.
     */
    object Parser {
        fun isVideo(contentType: String): Boolean = contentType == ContentType.VIDEO
        /**
         * "podcast" gives true here but false from isVideo, so use isMedia for all playable types
         * and isVideo for video alone.
         */
        fun isMedia(contentType: String): Boolean = contentType == ContentType.VIDEO || contentType == ContentType.PODCAST || contentType == ContentType.PLAYER_LAYER
        /**
         * Only "article" and "image_gallery" count as editorial; "promo" and "video" do not.
         */
        fun isEditorial(contentType: String): Boolean = contentType == ContentType.ARTICLE || contentType == ContentType.GALLERY
        fun isContentRail(contentType: String): Boolean = contentType == ContentType.RECOMMENDED_CONTENT_RAIL || contentType == ContentType.PROMOTED_CONTENT_RAIL
        /**
         * Accepts nine quiz, poll and prediction types. "composite-vote" and "vote_trigger" are
         * not among them, so they return false despite being vote-like.
         */
        fun isInteractive(contentType: String): Boolean = when (contentType) {
            ContentType.MULTI_QUIZ,
            ContentType.SWIPER,
            ContentType.PREDICTION_CUSTOM,
            ContentType.RANKING_POLL,
            ContentType.SWINGOMETER,
            ContentType.POLL,
            ContentType.QUIZ,
            ContentType.PERSONALITY_QUIZ,
            ContentType.PREDICTION -> true
            else -> false
        }
        /**
         * PROMO and PROMO_TILE are separate values, so isPromo("promo_tile") is false and
         * isPromoTile("promo") is false.
         */
        fun isMPU(contentType: String): Boolean = contentType == ContentType.MPU
        fun isPromo(contentType: String): Boolean = contentType == ContentType.PROMO
        fun isPromoTile(contentType: String): Boolean = contentType == ContentType.PROMO_TILE
    }
}
