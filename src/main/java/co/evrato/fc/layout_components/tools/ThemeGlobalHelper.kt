/*
 * Holds one shared theme model and answers lookups against it: callers assign globalThemeModel,
 * and the lookups read it at call time, returning null, an empty string or a 4:3 ratio while it is
 * unset. Reference lookups scan a dictionary list in order and return the first entry whose key
 * (for gradients, its reference) matches exactly, so with duplicate keys the earliest entry wins.
 * Type-based lookups map an ElementType to a single theme field for aspect ratios, label icons,
 * label texts and title overrides. cacheFonts downloads every font in the font dictionary and
 * writes each cached path back onto its FontModel, so getFontByReference only returns a font with
 * a file path once that font's download has emitted.
 */
package co.evrato.fc.layout_components.tools

import android.content.Context

import co.evrato.fc.layout_components.enums.AspectRatio
import co.evrato.fc.layout_components.enums.ElementType
import co.evrato.fc.layout_components.models.GlobalThemeModel
import co.evrato.fc.layout_components.models.GradientModel
import co.evrato.fc.layout_components.models.OverrideOptionModel
import co.evrato.fc.layout_components.models.appearance.AppearanceModel
import co.evrato.fc.layout_components.models.appearance.ColourModel
import co.evrato.fc.layout_components.models.appearance.FontModel
import co.evrato.fc.layout_components.models.appearance.TypographyModel

import io.reactivex.Observable

import kotlin.jvm.JvmField

object ThemeGlobalHelper {
    @JvmField
    var globalThemeModel: GlobalThemeModel? = null
    private var fontToCacheLeft = 0

    /**
     * Builds one download observable per font and merges them, so the returned stream emits each
     * cached path in whatever order the downloads emit, not in dictionary order. With no theme
     * loaded, or an empty font dictionary, the list stays empty, and merging an empty list
     * completes without emitting anything.
     */
    fun cacheFonts(context: Context): Observable<String> {
        val fontCacheObservables: MutableList<Observable<String>> = ArrayList()
        globalThemeModel?.let {
            fontToCacheLeft = it.fontDictionary.size
            for (font in it.fontDictionary) {
                val fontsCacheObservable = DownloadHelper
                        .downloadAndCacheFontObservable(context, font.src)
                        .doOnNext {
                            // This runs on each emitted path before the subscriber receives it, so
                            // font.filepath is already set when that path arrives downstream; here
                            // `it` is the emitted path, shadowing the theme model from the outer
                            // let.
                            font.filepath = it
                        }

                fontCacheObservables.add(fontsCacheObservable)
            }
        }

        return Observable.merge(fontCacheObservables)
    }

    /**
     * A null or empty reference returns null without scanning. Otherwise a linear scan returns the
     * first appearance whose key equals the reference character for character (case-sensitive), or
     * null when nothing matches or no theme is loaded.
     */
    fun getAppearanceByReference(appearanceReference: String?): AppearanceModel? {
        if (!appearanceReference.isNullOrEmpty()) {
            globalThemeModel?.let {
                for (appearance in it.appearanceDictionary) {
                    if (appearance.key.contentEquals(appearanceReference))
                        return appearance
                }
            }
        }
        return null
    }

    /**
     * Returns 4:3 when no theme is loaded. Otherwise it picks a label from the theme by type and
     * converts it with AspectRatio.byLabel. For example, ordinal 19 reads instagramAspectRatio,
     * and ordinals not listed here, such as 22, read interactiveAspectRatio. Because the branches
     * key on ordinal, inserting or reordering ElementType constants silently changes which field a
     * type gets.
     */
    fun getAspectRatioByType(type: ElementType): AspectRatio {
        val ar: String = globalThemeModel?.let {
            // Branches are keyed on the position of the type in ElementType
            when (type.ordinal) {
                0, 1 -> it.editorialAspectRatio
                2, 16, 17 -> it.mediaAspectRatio
                18 -> it.twitterAspectRatio
                19 -> it.instagramAspectRatio
                20 -> it.mpuAspectRatio
                21 -> it.promoAspectRatio
                // Because let is inline, this return exits getAspectRatioByType itself, not just
                // the lambda, so ordinal 23 gets a fixed 16:9 and skips both the theme label and
                // byLabel.
                23 -> return getRailCardImageAspectRatio()
                else -> it.interactiveAspectRatio
            }
        } ?: return AspectRatio.RATIO_4_3

        return AspectRatio.byLabel(ar)

    }

    /**
     * This is the same first-exact-match scan as getAppearanceByReference, run over the colour
     * dictionary.
     */
    fun getColourByReference(colourReference: String?): ColourModel? {
        if (!colourReference.isNullOrEmpty()) {
            globalThemeModel?.let {
                for (colourModel in it.colourDictionary) {
                    if (colourModel.key.contentEquals(colourReference))
                        return colourModel
                }
            }
        }
        return null
    }

    /**
     * This is the same scan over the font dictionary. The FontModel it returns carries a filepath
     * only after cacheFonts has processed that font.
     */
    fun getFontByReference(fontReference: String?): FontModel? {
        if (!fontReference.isNullOrEmpty()) {
            globalThemeModel?.let {
                for (fontModel in it.fontDictionary) {
                    if (fontModel.key.contentEquals(fontReference))
                        return fontModel
                }
            }
        }
        return null
    }

    /**
     * This scan compares each gradient's reference field rather than a key, and otherwise follows
     * the same null and empty rules as the other reference lookups.
     */
    fun getGradientByReference(reference: String?): GradientModel? {
        if (!reference.isNullOrEmpty()) {
            globalThemeModel?.let {
                for (gradientModel in it.gradientDictionary) {
                    if (gradientModel.reference.contentEquals(reference))
                        return gradientModel
                }
            }
        }
        return null
    }

    /**
     * Each listed type reads its own icon field, and TWITTER reads the stweet field. Any type not
     * listed falls back to the poll icon. A missing theme, a null field and an empty value all
     * come back as an empty string, so callers never receive null.
     */
    fun getLabelIconByType(type: ElementType): String {
        val themeItem =
                when (type) {
                    ElementType.ARTICLE -> globalThemeModel?.theme_global_labels_article_icon
                    ElementType.GALLERY -> globalThemeModel?.theme_global_labels_gallery_icon
                    ElementType.VIDEO -> globalThemeModel?.theme_global_labels_video_icon
                    ElementType.QUIZ -> globalThemeModel?.theme_global_labels_quiz_question_icon
                    ElementType.MQQ -> globalThemeModel?.theme_global_labels_multi_question_quiz_icon
                    ElementType.PERSONALITY_QUIZ -> globalThemeModel?.theme_global_labels_personality_quiz_icon
                    ElementType.PREDICTION -> globalThemeModel?.theme_global_labels_prediction_icon
                    ElementType.POLL -> globalThemeModel?.theme_global_labels_poll_icon
                    ElementType.SWINGOMETER -> globalThemeModel?.theme_global_labels_swingometer_icon
                    ElementType.SWIPER -> globalThemeModel?.theme_global_labels_swiper_icon
                    ElementType.RANKING_POLL -> globalThemeModel?.theme_global_labels_ranking_poll_icon
                    ElementType.RATER -> globalThemeModel?.theme_global_labels_rater_icon
                    ElementType.AUDITION_GAME -> globalThemeModel?.theme_global_labels_audition_game_icon
                    ElementType.LIVE_PLAY -> globalThemeModel?.theme_global_labels_live_play_icon
                    ElementType.LIVE_PLAY_RESULTS -> globalThemeModel?.theme_global_labels_live_play_results_icon
                    ElementType.AUDITION_RATER -> globalThemeModel?.theme_global_labels_audition_rater_icon
                    ElementType.PODCAST -> globalThemeModel?.theme_global_labels_podcast_icon
                    ElementType.PLAYER_LAYER -> globalThemeModel?.theme_global_labels_player_layer_icon
                    ElementType.INSTAGRAM -> globalThemeModel?.theme_global_labels_instagram_icon
                    ElementType.TWITTER -> globalThemeModel?.theme_global_labels_stweet_icon
                    else -> globalThemeModel?.theme_global_labels_poll_icon
                }

        // isNullOrEmpty smart-casts themeItem to non-null in the else branch, which lets the
        // function return a non-null String.
        return if (themeItem.isNullOrEmpty()) "" else themeItem
    }

    /**
     * This is the same mapping as getLabelIconByType, but over the text-string fields. Unlike the
     * icons, unlisted types get an empty string here instead of the poll entry.
     */
    fun getLabelTextByType(type: ElementType): String {
        val themeItem =
                when (type) {
                    ElementType.ARTICLE -> globalThemeModel?.theme_global_labels_article_text_string
                    ElementType.GALLERY -> globalThemeModel?.theme_global_labels_gallery_text_string
                    ElementType.VIDEO -> globalThemeModel?.theme_global_labels_video_text_string
                    ElementType.QUIZ -> globalThemeModel?.theme_global_labels_quiz_question_text_string
                    ElementType.MQQ -> globalThemeModel?.theme_global_labels_multi_question_quiz_text_string
                    ElementType.PERSONALITY_QUIZ -> globalThemeModel?.theme_global_labels_personality_quiz_text_string
                    ElementType.PREDICTION -> globalThemeModel?.theme_global_labels_prediction_text_string
                    ElementType.POLL -> globalThemeModel?.theme_global_labels_poll_text_string
                    ElementType.SWINGOMETER -> globalThemeModel?.theme_global_labels_swingometer_text_string
                    ElementType.SWIPER -> globalThemeModel?.theme_global_labels_swiper_text_string
                    ElementType.RANKING_POLL -> globalThemeModel?.theme_global_labels_ranking_poll_text_string
                    ElementType.RATER -> globalThemeModel?.theme_global_labels_rater_text_string
                    ElementType.AUDITION_GAME -> globalThemeModel?.theme_global_labels_audition_game_text_string
                    ElementType.LIVE_PLAY -> globalThemeModel?.theme_global_labels_live_play_text_string
                    ElementType.LIVE_PLAY_RESULTS -> globalThemeModel?.theme_global_labels_live_play_results_text_string
                    ElementType.AUDITION_RATER -> globalThemeModel?.theme_global_labels_audition_rater_text_string
                    ElementType.PODCAST -> globalThemeModel?.theme_global_labels_podcast_text_string
                    ElementType.PLAYER_LAYER -> globalThemeModel?.theme_global_labels_player_layer_text_string
                    ElementType.INSTAGRAM -> globalThemeModel?.theme_global_labels_instagram_text_string
                    ElementType.TWITTER -> globalThemeModel?.theme_global_labels_stweet_text_string
                    else -> ""
                }

        return if (themeItem.isNullOrEmpty()) "" else themeItem
    }

    /**
     * Converts the theme's participants label through byLabel, and gives 4:3 when no theme is
     * loaded.
     */
    fun getParticipantsAspectRatio(): AspectRatio {
        globalThemeModel?.let {
            val ar = it.participantsAspectRatio
            return AspectRatio.byLabel(ar)
        }

        return AspectRatio.RATIO_4_3
    }

    /**
     * Uses the theme's rail-card label with the same 4:3 fallback; this is separate from the fixed
     * ratio getAspectRatioByType returns for ordinal 23.
     */
    fun getRailCardAspectRatio(): AspectRatio {
        globalThemeModel?.let {
            val ar = it.railCardElementsAspectRatio
            return AspectRatio.byLabel(ar)
        }

        return AspectRatio.RATIO_4_3
    }

    /**
     * The result is fixed at 16:9 whatever the theme says. Its only caller here is the ordinal-23
     * branch of getAspectRatioByType.
     */
    private fun getRailCardImageAspectRatio(): AspectRatio {
        return AspectRatio.RATIO_16_9
    }

    /**
     * Returns the first override whose card type's subTypes contain the given type, so when
     * several overrides list the same type the earlier one wins. It returns null when no theme is
     * loaded, the override list is empty, or no entry matches.
     */
    fun getTitleOverridesByType(type: ElementType): OverrideOptionModel? {
        return globalThemeModel?.let { global ->
            if (global.titleLabelOverrides.isEmpty()) return null

            for (overrideOption in global.titleLabelOverrides) {
                if (overrideOption.cardType.subTypes.contains(type))
                    return overrideOption
            }
            return null
        }
    }

    fun getTypographyByReference(typographyReference: String?): TypographyModel? {
        if (!typographyReference.isNullOrEmpty()) {
            globalThemeModel?.let {
                for (typographyModel in it.typographyDictionary) {
                    if (typographyModel.key.contentEquals(typographyReference))
                        return typographyModel
                }
            }
        }
        return null
    }
}
