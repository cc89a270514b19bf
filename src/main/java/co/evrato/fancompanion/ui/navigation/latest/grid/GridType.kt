/*
 * Sorts elements into the grid's view types and groups those types into card categories for
 * GridAdapter. Each constant carries a type string, and GridAdapter passes that string to
 * SpecModel when it creates cards. AD_SCROLLER and TABLET_AD_SCROLLER share the same string, but
 * as separate ordinals they still get separate holders. getOrdinal is the only entry point that
 * takes an Element; the is* helpers only test a GridType.
 */
package co.evrato.fancompanion.ui.navigation.latest.grid

import co.evrato.fancompanion.core.model.Element
import co.evrato.fancompanion.extensions.isAPoll
import co.evrato.fancompanion.extensions.isAdScroller
import co.evrato.fancompanion.extensions.isArticle
import co.evrato.fancompanion.extensions.isContentRail
import co.evrato.fancompanion.extensions.isGallery
import co.evrato.fancompanion.extensions.isInstagram
import co.evrato.fancompanion.extensions.isMPU
import co.evrato.fancompanion.extensions.isMQQ
import co.evrato.fancompanion.extensions.isPersonalityQuiz
import co.evrato.fancompanion.extensions.isPlayerLayer
import co.evrato.fancompanion.extensions.isPodcast
import co.evrato.fancompanion.extensions.isPrediction
import co.evrato.fancompanion.extensions.isPromo
import co.evrato.fancompanion.extensions.isPromoTile
import co.evrato.fancompanion.extensions.isQuiz
import co.evrato.fancompanion.extensions.isRankingPoll
import co.evrato.fancompanion.extensions.isSwingometer
import co.evrato.fancompanion.extensions.isSwiper
import co.evrato.fancompanion.extensions.isTweet
import co.evrato.fancompanion.extensions.isVideo

enum class GridType(val type: String) {
    ARTICLE("article"),
    GALLERY("image_gallery"),
    VIDEO("video"),
    QUIZ("quiz"),
    MQQ("multiquiz"),
    PERSONALITY_QUIZ("personalityquiz"),
    PREDICTION("prediction"),
    POLL("poll"),
    SWINGOMETER("swingometer"),
    SWIPER("swiper"),
    RANKING_POLL("ranking-poll"),
    PODCAST("podcast"),
    PLAYER_LAYER("player_layer"),
    TWEET("stweet"),
    INSTAGRAM("instagram"),
    MPU("mpu"),
    PROMO("promo"),
    RECOMMENDED_CONTENT("recommended_content_rail"),
    AD_SCROLLER("ad_scroller"),
    TABLET_AD_SCROLLER("ad_scroller"),
    INVISIBLE("invisible");

    companion object {
        /**
         * Checks run from top to bottom and the first match wins, so an element that meets more
         * than one predicate gets the earlier type; for example, one that is both an article and a
         * tweet becomes ARTICLE. Promo tiles and promos share PROMO, and an element that meets no
         * predicate gets INVISIBLE.
         */
        fun getOrdinal(element: Element, isTablet: Boolean): Int {
            return when {
                element.isArticle() -> ARTICLE.ordinal
                element.isGallery() -> GALLERY.ordinal
                element.isInstagram() -> INSTAGRAM.ordinal
                element.isTweet() -> TWEET.ordinal
                element.isVideo() -> VIDEO.ordinal
                element.isPodcast() -> PODCAST.ordinal
                element.isPlayerLayer() -> PLAYER_LAYER.ordinal
                element.isAPoll -> POLL.ordinal
                element.isQuiz() -> QUIZ.ordinal
                element.isMQQ() -> MQQ.ordinal
                element.isPersonalityQuiz() -> PERSONALITY_QUIZ.ordinal
                element.isPrediction() -> PREDICTION.ordinal
                element.isSwingometer() -> SWINGOMETER.ordinal
                element.isSwiper() -> SWIPER.ordinal
                element.isRankingPoll() -> RANKING_POLL.ordinal
                element.isContentRail -> RECOMMENDED_CONTENT.ordinal
                element.isMPU() -> MPU.ordinal
                element.isPromoTile() || element.isPromo()  -> PROMO.ordinal
                // isTablet matters only in this branch: a tablet gets ordinal 19
                // (TABLET_AD_SCROLLER) and a phone gets 18 (AD_SCROLLER).
                element.isAdScroller -> {
                    if (isTablet) {
                        TABLET_AD_SCROLLER.ordinal
                    } else {
                        AD_SCROLLER.ordinal
                    }
                }
                else -> INVISIBLE.ordinal
            }
        }

        /**
         * The four category helpers cover sets that do not overlap, so the order of GridAdapter's
         * branches never changes which holder a type gets. TWEET, INSTAGRAM, MPU,
         * RECOMMENDED_CONTENT, both ad scrollers and INVISIBLE fall in no category and are matched
         * by direct comparison instead.
         */
        fun isEditorial(gridType: GridType): Boolean {
            return gridType == GridType.ARTICLE || gridType == GridType.GALLERY
        }

        fun isInteractive(gridType: GridType): Boolean {
            return gridType == GridType.POLL || gridType == GridType.RANKING_POLL || gridType == GridType.MQQ
                    || gridType == GridType.SWINGOMETER || gridType == GridType.SWIPER || gridType == GridType.PREDICTION
                    || gridType == GridType.PERSONALITY_QUIZ || gridType == GridType.QUIZ
        }

        fun isMedia(gridType: GridType): Boolean {
            return gridType == GridType.VIDEO || gridType == GridType.PODCAST || gridType == GridType.PLAYER_LAYER
        }

        fun isPromo(gridType: GridType): Boolean {
            return gridType == GridType.PROMO
        }
    }
}
