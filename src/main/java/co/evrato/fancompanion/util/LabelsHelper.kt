/*
 * Maps an element's content-type string to a label drawable, and can set that drawable straight
 * onto an ImageView. Matching is exact and case-sensitive, so "Quiz" falls through to the else
 * branch. Any type not listed is logged to Crashlytics and gets the poll icon.
 */
package co.evrato.fancompanion.util

import android.widget.ImageView
import co.evrato.fancompanion.R
import com.google.firebase.crashlytics.FirebaseCrashlytics

object LabelsHelper {

    @JvmStatic
    fun setElementLabel(contentType: String, imageView: ImageView) {
        val labelImage = getElementLabel(contentType)
        imageView.setImageResource(labelImage)
    }

    fun getElementLabel(contentType: String): Int {
        // The poll icon is also the default, so "poll" and every unmatched type return the same
        // resource.
        val fallbackLabel = R.drawable.theme_global_labels_poll_icon
        return when (contentType) {
            "quiz" -> R.drawable.theme_global_labels_quiz_question_icon
            "poll" -> fallbackLabel
            "swingometer" -> R.drawable.theme_global_labels_swingometer_icon
            "swiper" -> R.drawable.theme_global_labels_swiper_icon
            "prediction", "prediction-custom" -> R.drawable.theme_global_labels_prediction_icon
            "multiquiz" -> R.drawable.theme_global_labels_multi_question_quiz_icon
            "live_play_results" -> R.drawable.theme_global_labels_live_play_results_icon
            "video" -> R.drawable.theme_global_labels_video_icon
            "image_gallery" -> R.drawable.theme_global_labels_gallery_icon
            "instagram" -> R.drawable.theme_global_labels_instagram_icon
            "article" -> R.drawable.theme_global_labels_article_icon
            "stweet" -> R.drawable.theme_global_labels_stweet_icon
            "player_layer" -> R.drawable.theme_global_labels_player_layer_icon
            "personalityquiz" -> R.drawable.theme_global_labels_personality_quiz_icon
            "ranking-poll" -> R.drawable.theme_global_labels_ranking_poll_icon
            "podcast" -> R.drawable.theme_global_labels_podcast_icon
            else -> {
                // Logging the unmatched value makes missing mappings show up in crash reports
                // without throwing, and the caller still gets a usable icon.
                FirebaseCrashlytics.getInstance().log("Label for $contentType was not found and this block was called to return poll icon as a default")
                fallbackLabel
            }
        }
    }
}
