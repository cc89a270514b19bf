/*
 * Holds the global theme settings that Gson decodes from JSON, and turns their string references
 * into style objects when they are read. Gson fills each constructor property by key. Annotated
 * properties use their @SerializedName key, and the rest use the property name itself. The raw
 * data falls into three groups: plain values such as label icons and texts, alignment and
 * aspect-ratio settings and account names; dictionaries of colours, gradients, fonts, typographies
 * and appearances; and reference strings. Each computed property passes one reference to
 * ThemeGlobalHelper every time it is read, so nothing is cached and the result depends on what the
 * helper holds at that moment.
 */
package co.evrato.fc.layout_components.models

import co.evrato.fc.layout_components.models.appearance.AppearanceModel
import co.evrato.fc.layout_components.models.appearance.ColourModel
import co.evrato.fc.layout_components.models.appearance.FontModel
import co.evrato.fc.layout_components.models.appearance.TypographyModel
import co.evrato.fc.layout_components.tools.ThemeGlobalHelper
import com.google.gson.annotations.SerializedName

/**
 * Gson reads unannotated properties such as theme_global_labels_article_icon under exactly that
 * name, so renaming one changes which JSON key fills it. Annotated properties can be renamed as
 * long as the annotation string stays the same. Underscore-prefixed properties hold reference
 * keys, not styles. The private ones are reachable only through their resolved getters. The public
 * ones can also be read or replaced raw, and a replacement shows at the next getter read. The
 * getters below never consult the dictionaries stored here.
 */
class GlobalThemeModel(
        @SerializedName("theme_global_background_image") private var _backgroundPhone: String,
        @SerializedName("theme_global_background_tablet_image") private var _backgroundTablet: String,
        @SerializedName("theme_settings_localisation_date_locale_setting") var dateFormat: String,
        @SerializedName("theme_reactions_component_reaction_sets") var reactionSets: ArrayList<ReactionModel>? = ArrayList(),
        var theme_global_labels_article_icon: String,
        var theme_global_labels_gallery_icon: String,
        var theme_global_labels_video_icon: String,
        var theme_global_labels_quiz_question_icon: String,
        var theme_global_labels_multi_question_quiz_icon: String,
        var theme_global_labels_personality_quiz_icon: String,
        var theme_global_labels_prediction_icon: String,
        var theme_global_labels_poll_icon: String,
        var theme_global_labels_swingometer_icon: String,
        var theme_global_labels_swiper_icon: String,
        var theme_global_labels_ranking_poll_icon: String,
        var theme_global_labels_rater_icon: String,
        var theme_global_labels_audition_game_icon: String,
        var theme_global_labels_live_play_icon: String,
        var theme_global_labels_live_play_results_icon: String,
        var theme_global_labels_audition_rater_icon: String,
        var theme_global_labels_podcast_icon: String,
        var theme_global_labels_player_layer_icon: String,
        var theme_global_labels_instagram_icon: String,
        var theme_global_labels_stweet_icon: String,
        var theme_global_labels_article_text_string: String,
        var theme_global_labels_gallery_text_string: String,
        var theme_global_labels_video_text_string: String,
        var theme_global_labels_quiz_question_text_string: String,
        var theme_global_labels_multi_question_quiz_text_string: String,
        var theme_global_labels_personality_quiz_text_string: String,
        var theme_global_labels_prediction_text_string: String,
        var theme_global_labels_poll_text_string: String,
        var theme_global_labels_swingometer_text_string: String,
        var theme_global_labels_swiper_text_string: String,
        var theme_global_labels_ranking_poll_text_string: String,
        var theme_global_labels_rater_text_string: String,
        var theme_global_labels_audition_game_text_string: String,
        var theme_global_labels_live_play_text_string: String,
        var theme_global_labels_live_play_results_text_string: String,
        var theme_global_labels_audition_rater_text_string: String,
        var theme_global_labels_podcast_text_string: String,
        var theme_global_labels_player_layer_text_string: String,
        var theme_global_labels_instagram_text_string: String,
        var theme_global_labels_stweet_text_string: String,
        var theme_video_player_mute_icon: String,
        var theme_video_player_unmute_icon: String,
        @SerializedName("colour_dictionary") var colourDictionary: ArrayList<ColourModel> = ArrayList(),
        @SerializedName("gradient_dictionary") var gradientDictionary: ArrayList<GradientModel> = ArrayList(),
        @SerializedName("font_dictionary") var fontDictionary: ArrayList<FontModel> = ArrayList(),
        @SerializedName("typography_dictionary") var typographyDictionary: ArrayList<TypographyModel> = ArrayList(),
        @SerializedName("appearance_dictionary") var appearanceDictionary: ArrayList<AppearanceModel> = ArrayList(),
        @SerializedName("theme_title_label_component_typography_reference") var _titleLabelTypographyReference: String,
        @SerializedName("theme_title_label_component_text_alignment_setting") var titleLabelAlignmentSetting: String,
        @SerializedName("theme_title_label_component_override_options") var titleLabelOverrides: ArrayList<OverrideOptionModel> = ArrayList(),
        @SerializedName("theme_evrato_general_body_typography_reference") var _bodyTypographyReference: String,
        @SerializedName("theme_evrato_general_subtitle_typography_reference") var _subtitleTypographyReference: String,
        @SerializedName("theme_element_type_label_component_typography_reference") var _elementTypeLabelTypographyReference: String,
        @SerializedName("theme_element_type_label_component_appearance_reference") var _elementTypeAppearanceReference: String,
        @SerializedName("theme_primary_button_typography_reference") var _primaryButtonTypographyReference: String,
        @SerializedName("theme_primary_button_appearance_reference") var _primaryButtonAppearanceReference: String,
        @SerializedName("theme_secondary_button_typography_reference") var _secondaryButtonTypographyReference: String,
        @SerializedName("theme_secondary_button_appearance_reference") var _secondaryButtonAppearanceReference: String,
        @SerializedName("theme_date_label_component_typography_reference") var _dateLabelTypographyReference: String,
        @SerializedName("theme_date_label_component_appearance_reference") var _dateLabelAppearanceReference: String,
        @SerializedName("theme_state_label_component_typography_reference") var _stateLabelTypographyReference: String,
        @SerializedName("theme_state_label_component_appearance_reference") var _stateLabelAppearanceReference: String,
        @SerializedName("theme_guidance_label_component_typography_reference") var _guidanceLabelTypographyReference: String,
        @SerializedName("theme_guidance_label_component_appearance_reference") var _guidanceLabelAppearanceReference: String,
        @SerializedName("theme_global_share_button_text_typography_reference") private var _shareTypographyReference: String,
        @SerializedName("theme_global_share_button_background_image") var shareButtonBackgroundImage: String,
        @SerializedName("theme_global_share_button_icon_android_image") var shareButtonIcon: String,
        @SerializedName("theme_twitter_social_header_component_account_name_typography_reference") var _socialHeaderTwitterAccountNameTypographyReference: String,
        @SerializedName("theme_twitter_social_header_component_account_handle_typography_reference") var _socialHeaderTwitterAccountHandleTypographyReference: String,
        @SerializedName("theme_twitter_social_header_component_brand_icon") var _socialHeaderTwitterBrandIcon: String,
        @SerializedName("theme_instagram_social_header_component_account_name_typography_reference") var _socialHeaderInstagramAccountNameTypographyReference: String,
        @SerializedName("theme_instagram_social_header_component_account_handle_typography_reference") var _socialHeaderInstagramAccountHandleTypographyReference: String,
        @SerializedName("theme_instagram_social_header_component_brand_icon") var _socialHeaderInstagramBrandIcon: String,
        @SerializedName("theme_twitter_social_caption_component_body_typography_reference") var _socialCaptionTwitterBodyTypographyReference: String,
        @SerializedName("theme_twitter_social_caption_component_link_typography_reference") var _socialCaptionTwitterLinkTypographyReference: String,
        @SerializedName("theme_instagram_social_caption_component_body_typography_reference") var _socialCaptionInstagramBodyTypographyReference: String,
        @SerializedName("theme_instagram_social_caption_component_link_typography_reference") var _socialCaptionInstagramLinkTypographyReference: String,
        @SerializedName("theme_guidance_overlay_component_background_appearance_reference") var _guidanceOverlayBackgroundAppearanceReference: String,
        @SerializedName("theme_guidance_overlay_component_title_typography_reference") var _guidanceOverlayTitleTypographyReference: String,
        @SerializedName("theme_guidance_overlay_component_subtitle_typography_reference") var _guidanceOverlaySubtitleTypographyReference: String,
        @SerializedName("theme_paging_indicator_component_appearance_reference") var _pagingIndicatorAppearanceReference: String,
        @SerializedName("theme_paging_indicator_component_inactive_colour_reference") var _pagingIndicatorInactiveColourReference: String,
        @SerializedName("theme_paging_indicator_component_active_colour_reference") var _pagingIndicatorActiveColourReference: String,
        @SerializedName("theme_latest_instagram_account_handle_string") var instagramAccountHandle: String,
        @SerializedName("theme_latest_instagram_account_name_string") var instagramAccountName: String,
        @SerializedName("theme_latest_twitter_account_handle_string") var twitterAccountHandle: String,
        @SerializedName("theme_latest_twitter_account_name_string") var twitterAccountName: String,

        @SerializedName("theme_media_card_aspect_ratio_setting") var mediaAspectRatio: String,
        @SerializedName("theme_editorial_card_aspect_ratio_setting") var editorialAspectRatio: String,
        @SerializedName("theme_interactive_card_aspect_ratio_setting") var interactiveAspectRatio: String,
        @SerializedName("theme_twitter_card_aspect_ratio_setting") var twitterAspectRatio: String,
        @SerializedName("theme_instagram_card_aspect_ratio_setting") var instagramAspectRatio: String,
        @SerializedName("theme_mpu_card_aspect_ratio_setting") var mpuAspectRatio: String,
        @SerializedName("theme_promo_card_aspect_ratio_setting") var promoAspectRatio: String,
        @SerializedName("theme_participants_card_aspect_ratio_setting") var participantsAspectRatio: String,
        @SerializedName("theme_latest_content_rail_card_aspect_ratio_setting") var railCardElementsAspectRatio: String,

        @SerializedName("theme_new_items_toast_component_typography_reference") var _newItemsTypographyReference: String,
        @SerializedName("theme_new_items_toast_component_appearance_reference") var _newItemsAppearanceReference: String,
        @SerializedName("theme_new_items_toast_component_icon") var newItemsIcon: String?,
        @SerializedName("theme_new_items_toast_component_arrangement_setting") var newItemsArrangementSetting: String?,

        @SerializedName("theme_participants_header_typography_reference") private var _participantsHeaderTypographyReference: String?,
        @SerializedName("theme_participants_header_alignment_setting") var participantsHeaderAlignmentSetting: String,

        @SerializedName("theme_participants_details_title_typography_reference") private var _participantDetailsTitleTypographyReference: String?,
        @SerializedName("theme_participants_details_subtitle_typography_reference") private var _participantDetailsSubTitleTypographyReference: String?,
        @SerializedName("theme_participants_details_body_typography_reference") private var _participantDetailsBodyTypographyReference: String?,
        @SerializedName("theme_participants_details_title_alignment_setting") var participantDetailsTitleAlignmentSetting: String?,
        @SerializedName("theme_participants_details_subtitle_alignment_setting") var participantDetailsSubTitleAlignmentSetting: String?,
        @SerializedName("theme_participants_details_body_alignment_setting") var participantDetailsBodyAlignmentSetting: String?,
        @SerializedName("theme_participants_details_hyperlink_colour") var participantDetailsHyperlinkColour: String?,

        @SerializedName("theme_global_alerts_overlay_colour_reference") var _alertOverlayColourReference: String,


        @SerializedName("theme_react_general_title_typography_reference") private var _articleTitleTypography: String,
        @SerializedName("theme_article_title_alignment_setting") var articleTitleAlignmentSetting: String?,
        @SerializedName("theme_react_general_subtitle_typography_reference") private var _articleSubtitleTypography: String,
        @SerializedName("theme_article_subtitle_alignment_setting") var articleSubtitleAlignmentSetting: String?,
        @SerializedName("theme_react_article_text_typography_reference") private var _articleBodyTypography: String,
        @SerializedName("theme_article_body_alignment_setting") var articleBodyAlignmentSetting: String?,

        @SerializedName("theme_hyperlink_colour") var hyperlinkColour: String?
) {

    // The stored background paths carry no scheme, so one is prefixed here
    val backgroundPhone: String
        get() = "http:$_backgroundPhone"

    val backgroundTablet: String
        get() = "http:$_backgroundTablet"

    // Every typography getter has this shape. It passes the reference unchanged to
    // ThemeGlobalHelper.getTypographyByReference on each access and returns that result as is. The
    // nullable return type means callers must handle a null result.
    val titleLabelTypography: TypographyModel?
        get() = ThemeGlobalHelper.getTypographyByReference(_titleLabelTypographyReference)

    // The body and subtitle references come from the theme's general keys rather than from a
    // component's own key. Editing either annotation string changes the source for every reader of
    // these properties.
    val bodyTypography: TypographyModel?
        get() = ThemeGlobalHelper.getTypographyByReference(_bodyTypographyReference)

    val subtitleTypography: TypographyModel?
        get() = ThemeGlobalHelper.getTypographyByReference(_subtitleTypographyReference)

    // The element type label pairs a typography with an appearance. The two are looked up
    // independently, so one can come back non-null while the other is null.
    val elementTypeLabelTypography: TypographyModel?
        get() = ThemeGlobalHelper.getTypographyByReference(_elementTypeLabelTypographyReference)

    // Appearances go through getAppearanceByReference, which is a separate lookup from
    // typographies. The getter, not the key, decides which kind of entry is searched for.
    val elementTypeLabelAppearance: AppearanceModel?
        get() = ThemeGlobalHelper.getAppearanceByReference(_elementTypeAppearanceReference)

    // Primary and secondary buttons each have their own pair of references. Nothing falls back
    // from one button to the other, or from appearance to typography, when a lookup returns null.
    val primaryButtonTypography: TypographyModel?
        get() = ThemeGlobalHelper.getTypographyByReference(_primaryButtonTypographyReference)

    val primaryButtonAppearance: AppearanceModel?
        get() = ThemeGlobalHelper.getAppearanceByReference(_primaryButtonAppearanceReference)

    val secondaryButtonTypography: TypographyModel?
        get() = ThemeGlobalHelper.getTypographyByReference(_secondaryButtonTypographyReference)

    val secondaryButtonAppearance: AppearanceModel?
        get() = ThemeGlobalHelper.getAppearanceByReference(_secondaryButtonAppearanceReference)

    // The date label has a typography and appearance pair. The dateFormat locale setting decoded
    // alongside plays no part in this lookup.
    val dateLabelTypography: TypographyModel?
        get() = ThemeGlobalHelper.getTypographyByReference(_dateLabelTypographyReference)

    val dateLabelAppearance: AppearanceModel?
        get() = ThemeGlobalHelper.getAppearanceByReference(_dateLabelAppearanceReference)

    val stateLabelTypography: TypographyModel?
        get() = ThemeGlobalHelper.getTypographyByReference(_stateLabelTypographyReference)

    // The state label's appearance is resolved separately from its typography above, and neither
    // lookup uses the other's result.
    val stateLabelAppearance: AppearanceModel?
        get() = ThemeGlobalHelper.getAppearanceByReference(_stateLabelAppearanceReference)

    val guidanceLabelTypography: TypographyModel?
        get() = ThemeGlobalHelper.getTypographyByReference(_guidanceLabelTypographyReference)

    val guidanceLabelAppearance: AppearanceModel?
        get() = ThemeGlobalHelper.getAppearanceByReference(_guidanceLabelAppearanceReference)

    // The share typography is the only share-button setting resolved here. The button background
    // image and icon stay raw strings, and unlike the background images above they get no scheme
    // prefix.
    val shareTypography: TypographyModel?
        get() = ThemeGlobalHelper.getTypographyByReference(_shareTypographyReference)

    // Twitter and Instagram headers each resolve separate account-name and handle typographies.
    // The account name and handle texts themselves remain plain properties.
    val socialHeaderTwitterAccountNameTypography: TypographyModel?
        get() = ThemeGlobalHelper.getTypographyByReference(_socialHeaderTwitterAccountNameTypographyReference)

    val socialHeaderTwitterAccountHandleTypography: TypographyModel?
        get() = ThemeGlobalHelper.getTypographyByReference(_socialHeaderTwitterAccountHandleTypographyReference)

    // This is a plain pass-through with no lookup: the brand icon string is returned exactly as
    // stored. Its backing property is a public var, so assigning it changes what this returns.
    val socialHeaderTwitterBrandIcon: String
        get() = _socialHeaderTwitterBrandIcon

    val socialHeaderInstagramAccountNameTypography: TypographyModel?
        get() = ThemeGlobalHelper.getTypographyByReference(_socialHeaderInstagramAccountNameTypographyReference)

    val socialHeaderInstagramAccountHandleTypography: TypographyModel?
        get() = ThemeGlobalHelper.getTypographyByReference(_socialHeaderInstagramAccountHandleTypographyReference)

    // This is the same direct pass-through as the Twitter icon, with no resolution step.
    val socialHeaderInstagramBrandIcon: String
        get() = _socialHeaderInstagramBrandIcon

    // Caption body and link typographies are resolved from separate keys. Nothing ties the link
    // style to the body style, so one can be null while the other is set.
    val socialCaptionTwitterBodyTypography: TypographyModel?
        get() = ThemeGlobalHelper.getTypographyByReference(_socialCaptionTwitterBodyTypographyReference)

    val socialCaptionTwitterLinkTypography: TypographyModel?
        get() = ThemeGlobalHelper.getTypographyByReference(_socialCaptionTwitterLinkTypographyReference)

    val socialCaptionInstagramBodyTypography: TypographyModel?
        get() = ThemeGlobalHelper.getTypographyByReference(_socialCaptionInstagramBodyTypographyReference)

    val socialCaptionInstagramLinkTypography: TypographyModel?
        get() = ThemeGlobalHelper.getTypographyByReference(_socialCaptionInstagramLinkTypographyReference)

    // The guidance overlay background resolves as an appearance, while its title and subtitle
    // below resolve as typographies, each from its own key.
    val guidanceOverlayBackgroundAppearance: AppearanceModel?
        get() = ThemeGlobalHelper.getAppearanceByReference(_guidanceOverlayBackgroundAppearanceReference)

    val guidanceOverlayTitleTypography: TypographyModel?
        get() = ThemeGlobalHelper.getTypographyByReference(_guidanceOverlayTitleTypographyReference)

    val guidanceOverlaySubtitleTypography: TypographyModel?
        get() = ThemeGlobalHelper.getTypographyByReference(_guidanceOverlaySubtitleTypographyReference)

    // The new-items toast resolves typography and appearance here. Its icon and arrangement
    // setting stay raw nullable strings.
    val newItemsTypography: TypographyModel?
        get() = ThemeGlobalHelper.getTypographyByReference(_newItemsTypographyReference)

    val newItemsAppearance: AppearanceModel?
        get() = ThemeGlobalHelper.getAppearanceByReference(_newItemsAppearanceReference)

    val pagingIndicatorAppearance: AppearanceModel?
        get() = ThemeGlobalHelper.getAppearanceByReference(_pagingIndicatorAppearanceReference)

    // Colours use a third lookup, getColourByReference. The inactive and active colours come from
    // separate keys, and the paging appearance above supplies neither of them.
    val pagingIndicatorInactiveColour: ColourModel?
        get() = ThemeGlobalHelper.getColourByReference(_pagingIndicatorInactiveColourReference)

    val pagingIndicatorActiveColour: ColourModel?
        get() = ThemeGlobalHelper.getColourByReference(_pagingIndicatorActiveColourReference)

    // The participant references are declared String?. They are passed on unchanged, including
    // null when the key was missing from the JSON, so what comes back for null is decided by
    // ThemeGlobalHelper.
    val participantsHeaderTypography: TypographyModel?
        get() = ThemeGlobalHelper.getTypographyByReference(_participantsHeaderTypographyReference)

    // Participant details resolve title, subtitle and body typographies from three keys. The
    // matching alignment settings and hyperlink colour are left as raw strings.
    val participantDetailsTitleTypography: TypographyModel?
        get() = ThemeGlobalHelper.getTypographyByReference(_participantDetailsTitleTypographyReference)

    val participantDetailsSubTitleTypography: TypographyModel?
        get() = ThemeGlobalHelper.getTypographyByReference(_participantDetailsSubTitleTypographyReference)

    val participantDetailsBodyTypography: TypographyModel?
        get() = ThemeGlobalHelper.getTypographyByReference(_participantDetailsBodyTypographyReference)

    // The alert overlay resolves through the colour lookup rather than the appearance lookup, in
    // line with its key ending in colour_reference.
    val alertOverlayColour: ColourModel?
        get() = ThemeGlobalHelper.getColourByReference(_alertOverlayColourReference)

    // These private backing names lack the Reference suffix but hold reference keys like the
    // others. The title and subtitle keys are the general react ones; only the body key is
    // specific to articles.
    val articleTitleTypography: TypographyModel?
        get() = ThemeGlobalHelper.getTypographyByReference(_articleTitleTypography)

    val articleSubtitleTypography: TypographyModel?
        get() = ThemeGlobalHelper.getTypographyByReference(_articleSubtitleTypography)

    // The article alignment settings and hyperlinkColour remain raw nullable strings, and this
    // class resolves no alignment or hyperlink value.
    val articleBodyTypography: TypographyModel?
        get() = ThemeGlobalHelper.getTypographyByReference(_articleBodyTypography)
}
