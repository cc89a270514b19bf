/*
 * Builds the feed fragment that shows one content element, chosen by the element's contentType
 * string. Every recognised type except live results gets the element passed to its newInstance. An
 * unrecognised type is written to the Crashlytics log and yields null, so callers must cope with
 * an element that has no fragment.
 */
package co.evrato.fancompanion.factory

import co.evrato.fancompanion.core.model.Element
import co.evrato.fancompanion.react.ui.elements.FCPollFragment
import co.evrato.fancompanion.react.ui.elements.GalleryFragment
import co.evrato.fancompanion.react.ui.elements.LiveGameResultsFragment
import co.evrato.fancompanion.react.ui.elements.MultiQuizFragment
import co.evrato.fancompanion.react.ui.elements.PersonalityQuizFragment
import co.evrato.fancompanion.react.ui.elements.PredictionFragment
import co.evrato.fancompanion.react.ui.elements.QuizFragment
import co.evrato.fancompanion.react.ui.elements.RankingPollFragment
import co.evrato.fancompanion.react.ui.elements.SwingometerFragment
import co.evrato.fancompanion.react.ui.elements.SwiperFragment
import co.evrato.fancompanion.ui.navigation.latest.elements.ArticleFragment
import co.evrato.fancompanion.ui.navigation.latest.elements.FeedElement
import com.google.firebase.crashlytics.FirebaseCrashlytics

object ElementFactory {

    fun getFragment(element: Element, firebaseCrashlytics: FirebaseCrashlytics): FeedElement? {
        // Matching is exact and case-sensitive. Both "prediction" and "prediction-custom" map to
        // PredictionFragment, so a type such as "Quiz" or "prediction_custom" falls to the else
        // branch.
        return when (element.contentType) {
            "live_play_results" -> LiveGameResultsFragment()
            "image_gallery" -> GalleryFragment.newInstance(element)
            "personalityquiz" -> PersonalityQuizFragment.newInstance(element)
            "quiz" -> QuizFragment.newInstance(element)
            "multiquiz" -> MultiQuizFragment.newInstance(element)
            "swiper" -> SwiperFragment.newInstance(element)
            "swingometer" -> SwingometerFragment.newInstance(element)
            "poll" -> FCPollFragment.newInstance(element)
            "ranking-poll" -> RankingPollFragment.newInstance(element)
            "prediction" -> PredictionFragment.newInstance(element)
            "prediction-custom" -> PredictionFragment.newInstance(element)
            "article" -> ArticleFragment.newInstance(element)
            else -> {
                // The unknown type is only logged, not thrown, so one bad element does not stop
                // the rest of the feed from being built. The message carries both the id and the
                // type to identify which element was dropped.
                firebaseCrashlytics.log("Invalid Element at ElementFactory | ID: ${element.id} | Type: ${element.contentType}")
                // A null result means this element gets no fragment.
                null
            }
        }
    }
}
