/*
 * Carries a set of display strings that kotlinx.serialization maps from snake_case JSON keys onto
 * Kotlin properties, each property defaulting to an empty string.
 */
package co.evrato.fancompanion.model.apimodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Because every property has a default, a payload that leaves out any of these keys still decodes,
 * and the missing entries hold an empty string. Callers therefore cannot tell an absent key from
 * one sent as an empty string, and must treat empty as "no text".
 */
@Serializable
data class ElementsTitlesData(
    @SerialName("text_poll")
    val textPoll: String = "",
    @SerialName("text_quiz")
    val textQuiz: String = "",
    @SerialName("text_swing")
    val textSwing: String = "",
    @SerialName("text_prediction")
    val textPrediction: String = "",
    @SerialName("text_swipe")
    val textSwipe: String = "",
    @SerialName("text_rater")
    val textRater: String = "",
    @SerialName("text_article")
    val textArticle: String = "",
    @SerialName("text_gallery")
    val textGallery: String = "",
    @SerialName("text_audition_game")
    val textAuditionGame: String = "",
    @SerialName("text_video")
    val textVideo: String = "",
    @SerialName("text_ranking_poll")
    val textRankingPoll: String = "",
    @SerialName("text_vote")
    val textVote: String = "",
    @SerialName("text_attribute_rater_score")
    val textAttributeRaterScore: String = "",
    @SerialName("text_live_play_results")
    val textLivePlayResults: String = "",
    @SerialName("text_mqq")
    val textMqq: String = "",
    @SerialName("element_closed")
    val elementClosed: String = "",
    @SerialName("text_views")
    val textViews: String = ""
)
