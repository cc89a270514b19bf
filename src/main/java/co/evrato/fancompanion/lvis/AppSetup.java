/*
 * Holds the app's setup configuration in static fields and answers lookups against it. init takes
 * the root JSON object, keeps it, and passes it to four AppSetupParser calls; their typed results
 * back getTabs, getBuzzerSkins and getSelfieFiltersData. The string, boolean and int getters
 * instead read the member under the current locale code, "all", through getSettings, and fall back
 * to a default when a key is missing or no setup has been stored. The nested KEY class supplies
 * the member names those getters are called with. The typed getters need init to have run with a
 * non-null object first.
 */
package co.evrato.fancompanion.lvis;

import android.text.TextUtils;

import co.evrato.fancompanion.lvis.parser.AppSetupParser;
import co.evrato.fancompanion.model.AppSetupModelGeneral;
import co.evrato.fancompanion.model.BuzzerSkin;
import co.evrato.fancompanion.model.apimodels.DiscoveryData;
import co.evrato.fancompanion.model.apimodels.RecommendedData;
import co.evrato.fancompanion.model.apimodels.SelfieFilterModel;
import co.evrato.fancompanion.model.apimodels.SelfieFiltersData;
import co.evrato.fancompanion.model.apimodels.Tab;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * Access to app setup data. This data exists in the JsonObject mProjectSettings
 * and is parsed into POJOs.
 */
@Deprecated
public class AppSetup {

    /**
     * Holds only string constants. Each value is the exact JSON member name looked up under the
     * locale object, so a constant's Java name can change freely, but its string must match the
     * stored key character for character.
     */
    public static class KEY {

        /**
         * Keys in the text_ family. Passing one to getString returns the trimmed stored text, or
         * an empty string when the setup lacks the member.
         */
        public static final String TEXT_POLL = "text_poll";
        public static final String TEXT_RANKING_POLL = "text_ranking_poll";
        public static final String TEXT_SWIPE = "text_swipe";
        public static final String TEXT_SWING = "text_swing";
        public static final String TEXT_AUDITION_GAME = "text_audition_game";
        public static final String TEXT_PREDICTION = "text_prediction";
        public static final String TEXT_VIDEO = "text_video";
        public static final String TEXT_RATER = "text_rater";
        public static final String TEXT_VOTE = "text_vote";
        public static final String TEXT_ATTRIBUTE_RATER_SCORE = "text_attribute_rater_score";
        public static final String TEXT_ATTRIBUTE_RATER_BINARY = "text_attribute_rater_binary";
        public static final String TEXT_QUIZ = "text_quiz";
        public static final String TEXT_MQQ = "text_mqq";
        public static final String TEXT_GALLERY = "text_gallery";
        public static final String TEXT_ARTICLE = "text_article";
        public static final String TEXT_LIVE_PLAY_RESULTS = "text_live_play_results";

        // Tectonic only - poll by pairing
        public static final String TECTONIC_SHOW_VOTE_CLOSED_PLACEHOLDER = "tectonic_show_vote_closed_placeholder";

        /**
         * The Java name and the stored string differ here: the title constant reads the member
         * ending in pair_contestants, so trace lookups by the string, not by the constant name.
         */
        public static final String TECTONIC_WHITTLE_POLL_TITLE = "tectonic_whittle_poll_pair_contestants";
        public static final String TECTONIC_WHITTLE_POLL_PAIR = "tectonic_whittle_poll_pair";
        public static final String TECTONIC_WHITTLE_POLL_CONFIRM = "tectonic_whittle_poll_confirm";
        public static final String TECTONIC_WHITTLE_POLL_UNDO = "tectonic_whittle_poll_undo";
        public static final String TECTONIC_WHITTLE_POLL_TUTORIAL_TITLE = "tectonic_whittle_poll_tutorial_title";
        /**
         * The tutorial step constants use digits, while their strings spell the numbers out
         * (step_one, step_two, step_three), so a plain text search for one will not find the
         * other.
         */
        public static final String TECTONIC_WHITTLE_POLL_TUTORIAL_STEP_1_TITLE = "tectonic_whittle_poll_tutorial_step_one_title";
        public static final String TECTONIC_WHITTLE_POLL_TUTORIAL_STEP_1_SUBTITLE = "tectonic_whittle_poll_tutorial_step_one_subtitle";
        public static final String TECTONIC_WHITTLE_POLL_TUTORIAL_STEP_2_TITLE = "tectonic_whittle_poll_tutorial_step_two_title";
        public static final String TECTONIC_WHITTLE_POLL_TUTORIAL_STEP_2_SUBTITLE = "tectonic_whittle_poll_tutorial_step_two_subtitle";
        public static final String TECTONIC_WHITTLE_POLL_TUTORIAL_STEP_3_TITLE = "tectonic_whittle_poll_tutorial_step_three_title";
        public static final String TECTONIC_WHITTLE_POLL_TUTORIAL_STEP_3_SUBTITLE = "tectonic_whittle_poll_tutorial_step_three_subtitle";
        public static final String TECTONIC_WHITTLE_POLL_TUTORIAL_BUTTON_NEXT = "tectonic_whittle_poll_tutorial_next";
        public static final String TECTONIC_WHITTLE_POLL_TUTORIAL_BUTTON_START_PAIRING = "tectonic_whittle_poll_tutorial_start_pairing";

        //data capture
        public static final String DATA_CAPTURE_FORM_URL = "data_capture_form_url";
        /**
         * getString returns a last-updated value as raw trimmed text and does no date parsing of
         * its own.
         */
        public static final String DATA_CAPTURE_LAST_UPDATED = "data_capture_last_updated";
        public static final String DATA_CAPTURE_NAV_ITEM = "data_capture_nav_item";

        //cookiePolicy
        public static final String COOKIE_POLICY_ENABLED = "cookie_policy_enabled";
        public static final String COOKIE_POLICY_LAST_UPDATED = "cookie_policy_last_updated";
        public static final String COOKIE_BODY = "cookie_body";
        public static final String COOKIE_TITLE = "cookie_title";
        public static final String COOKIE_BUTTON = "cookie_button";

        //guidance
        public static final String GUIDANCE_PRIMARY_BUTTON = "video_warning_ok_button";
        /**
         * The guidance constants map onto members prefixed video_warning_, so the stored keys
         * carry a different group name from the constants.
         */
        public static final String GUIDANCE_SECONDARY_BUTTON = "video_warning_cancel_button";
        public static final String GUIDANCE_TITLE = "video_warning_title";
        public static final String GUIDANCE_POPUP_TITLE = "video_warning_popup_title";

        //error countdown
        public static final String COUNTDOWN_TITLE = "countdown_title";
        /**
         * Separate tablet and mobile image keys are plain string lookups, and a missing one comes
         * back as an empty string rather than null.
         */
        public static final String COUNTDOWN_TABLET_IMAGE = "countdown_tablet_image";
        public static final String COUNTDOWN_MOBILE_IMAGE = "countdown_mobile_image";
        public static final String COUNTDOWN_CLICK_THROUGH = "countdown_clickthrough";
        public static final String COUNTDOWN_CLICK_TARGET = "countdown_click_target";

        /**
         * Keys prefixed no_tx_ have their own title, subtitle and two image members, and are read
         * independently of the countdown keys.
         */
        public static final String NO_TX_TITLE = "no_tx_title";
        public static final String NO_TX_TABLET_IMG = "no_tx_tablet_img";
        public static final String NO_TX_MOBILE_IMG = "no_tx_mobile_img";
        public static final String NO_TX_SUBTITLE = "no_tx_subtitle";

        /**
         * The countdown_zero_ keys form a third set beside countdown_ and no_tx_, again with
         * separate tablet and mobile images.
         */
        public static final String COUNTDOWN_ZERO_TITLE = "countdown_zero_title";
        public static final String COUNTDOWN_ZERO_SUBTITLE = "countdown_zero_subtitle";
        public static final String COUNTDOWN_ZERO_TABLET_IMG = "countdown_zero_tablet_img";
        public static final String COUNTDOWN_ZERO_MOBILE_IMG = "countdown_zero_mobile_img";

        //interstitial
        public static final String INTERSTITIAL_POPUP_ENABLED = "interstitial_popup_enabled";
        public static final String INTERSTITIAL_TITLE = "interstitial_title";
        public static final String INTERSTITIAL_BODY = "interstitial_body";
        public static final String INTERSTITIAL_CONFIRMATION_BUTTON = "interstitial_confirmation_button";
        public static final String INTERSTITIAL_CANCEL_BUTTON = "interstitial_cancel_button";

        //Secure Streaming
        public static final String SSTO_COUNTDOWN_TEXT = "ssto_countdown_text";
        public static final String SSTO_CLOSE_BUTTON_IMAGE = "ssto_close_button_image";

        //Analytics
        public static final String KEY_EVRATO_ANALYTICS = "analytics_evrato_toggle";
        /**
         * Reads the member sound_animation_uri, whose name differs from the constant's.
         */
        public static final String KEY_EFFECT_SOUND_BINARY_RATER = "sound_animation_uri";
        /**
         * Version keys come back exactly as the JSON holds them. getString and getInt do not
         * compare them with anything, so any version check belongs to the caller.
         */
        public static final String ANDROID_MIN_VERSION = "android_min_version";
        public static final String ANDROID_RECOMMENDED_VERSION = "android_recommended_version";
        public static final String KEY_ELEMENT_CLOSED_TITLE = "element_closed";
        /**
         * The member name carries an _android suffix, so only that variant of the id is read.
         */
        public static final String GA_ID = "ga_id_android";

        // Push Notifications
        public static final String SNS_ANDROID_TOPIC_ARN = "sns_android_topic_arn";
        /**
         * The two push-notification keys are independent string lookups, and either may come back
         * empty.
         */
        public static final String SNS_ANDROID_APPLICATION_ARN = "sns_android_application_arn";

        // Vote
        public static final String TEXT_VOTE_ERROR_TOO_MANY_REGISTRATION_ATTEMPTS = "text_vote_error_too_many_registration_attempts";
        /**
         * Each vote error key holds one message. getString trims it, so leading or trailing spaces
         * in the setup are dropped.
         */
        public static final String TEXT_VOTE_ERROR_LOGIN_OR_REGISTRATION = "text_vote_error_login_or_registration";
        public static final String TEXT_VOTE_ERROR_TOKEN_EXPIRED = "text_vote_error_token_expired";
        public static final String TEXT_VOTE_ERROR_SIGNATURE_RETRIEVAL = "text_vote_error_signature_retrieval";
        public static final String TEXT_VOTE_ERROR_USER_DOES_NOT_EXIST = "text_vote_error_user_does_not_exist";
        public static final String TEXT_VOTE_ERROR_EMAIL_VALIDATION = "text_vote_error_email_validation";
        public static final String TEXT_VOTE_ERROR_TOKEN_INVALID = "text_vote_error_token_invalid";
        public static final String TEXT_VOTE_ERROR_EVENT_SUBSCRIPTION = "text_vote_error_event_subscription";
        public static final String TEXT_VOTE_ERROR_INVALID_USER_ID = "text_vote_error_invalid_user_id";
        public static final String TEXT_VOTE_ERROR_EMAIL_NOT_CONFIRMED = "text_vote_error_email_not_confirmed";
        public static final String TEXT_VOTE_ERROR_SESSION_SIGNING = "text_vote_error_session_signing";
        public static final String TEXT_VOTE_ERROR_TOKEN_SAVING = "text_vote_error_token_saving";
        public static final String TEXT_VOTE_ERROR_TOKEN_PARSING = "text_vote_error_token_parsing";
        public static final String TEXT_VOTE_ERROR_TOKEN_RETRIEVAL = "text_vote_error_token_retrieval";
        public static final String TEXT_VOTE_ERROR_LOGOUT = "text_vote_error_logout";
        public static final String TEXT_VOTE_ERROR_SIGNATURE_PARSING = "text_vote_error_signature_parsing";

        /**
         * These four share the text_vote_error_reports_ prefix and are distinct members from the
         * top-level s3_ keys further down.
         */
        public static final String TEXT_VOTE_ERROR_REPORTS_GA_ID = "text_vote_error_reports_ga_id";
        public static final String TEXT_VOTE_ERROR_REPORTS_S3_BUCKET = "text_vote_error_reports_s3_bucket";
        public static final String TEXT_VOTE_ERROR_REPORTS_S3_KEY_PREFIX = "text_vote_error_reports_s3_key_prefix";
        public static final String TEXT_VOTE_ERROR_REPORTS_S3_URL_PREFIX = "text_vote_error_reports_s3_url_prefix";

        /**
         * The alert title and the button labels are separate members, so each can be blank on its
         * own.
         */
        public static final String TEXT_VOTE_ERROR_ALERT_TITLE = "text_vote_error_alert_title";
        public static final String TEXT_VOTE_ERROR_ALERT_TRY_AGAIN_BUTTON = "text_vote_error_alert_try_again_button";
        public static final String TEXT_VOTE_ERROR_ALERT_LOGIN_OR_REGISTER_AGAIN_BUTTON = "text_vote_error_alert_login_or_register_again_button";

        /**
         * The logout alert uses four independent members, and any missing one yields an empty
         * string.
         */
        public static final String TEXT_VOTE_LOGOUT_ALERT_TITLE = "text_vote_logout_alert_title";
        public static final String TEXT_VOTE_LOGOUT_ALERT_MESSAGE = "text_vote_logout_alert_message";
        public static final String TEXT_VOTE_LOGOUT_ALERT_OK_BUTTON = "text_vote_logout_alert_ok_button";
        public static final String TEXT_VOTE_LOGOUT_ALERT_CANCEL_BUTTON = "text_vote_logout_alert_cancel_button";

        /**
         * The registration and thanks states each have separate phone and tablet banner image
         * members.
         */
        public static final String TEXT_VOTE_REGISTRATION_BANNER_URL = "text_vote_registration_banner_url";
        public static final String TEXT_VOTE_REGISTRATION_IMAGE = "text_vote_registration_banner_image";
        public static final String TEXT_VOTE_REGISTRATION_IMAGE_TABLET = "text_vote_registration_banner_image_tablet";
        public static final String TEXT_VOTE_REGISTRATION_TITLE = "text_vote_registration_register_title";
        public static final String TEXT_VOTE_REGISTRATION_DESCRIPTION = "text_vote_registration_register_description";
        public static final String TEXT_VOTE_REGISTRATION_BUTTON = "text_vote_registration_register_button";
        public static final String TEXT_VOTE_REGISTRATION_THANKS_BANNER_URL = "text_vote_registration_thanks_banner_url";
        public static final String TEXT_VOTE_REGISTRATION_THANKS_BANNER_IMAGE = "text_vote_registration_thanks_banner_image";
        public static final String TEXT_VOTE_REGISTRATION_THANKS_BANNER_IMAGE_TABLET = "text_vote_registration_thanks_banner_image_tablet";
        public static final String TEXT_VOTE_REGISTRATION_THANKS_TITLE = "text_vote_registration_register_thanks_title";
        /**
         * The member name ends in _desciption exactly. Lookups match keys character for character,
         * so changing that string makes getString return an empty string.
         */
        public static final String TEXT_VOTE_REGISTRATION_THANKS_DESCRIPTION = "text_vote_registration_register_thanks_desciption";
        public static final String TEXT_VOTE_REGISTRATION_THANKS_BUTTON = "text_vote_registration_register_thanks_button";

        // Vote Ad native comp
        public static final String AD_VOTING_REGISTER_BUTTON = "ad_register_to_vote_register_button";
        /**
         * Two of these constants read members prefixed android_ rather than ad_, so the stored
         * names do not share one prefix.
         */
        public static final String AD_VOTING_REGISTER_SUBTITLE_TEXT = "android_register_to_vote_description_text";
        public static final String AD_VOTING_REGISTER_TITLE_TEXT = "android_register_to_vote_title_text";
        /**
         * Each banner slot is a triple of separate string members: banner, target and click. Any
         * of them can be empty independently of the others.
         */
        public static final String AD_VOTING_CLOSED_MEDIUM_BANNER = "ad_voting_closed_medium_banner";
        public static final String AD_VOTING_CLOSED_MEDIUM_TARGET = "ad_voting_closed_medium_target";
        public static final String AD_VOTING_CLOSED_MEDIUM_CLICK = "ad_voting_closed_medium_click";
        public static final String AD_VOTING_REGISTER_MEDIUM_BANNER = "ad_voting_register_medium_banner";
        public static final String AD_VOTING_REGISTER_MEDIUM_TARGET = "ad_voting_register_medium_target";
        public static final String AD_VOTING_REGISTER_MEDIUM_CLICK = "ad_voting_register_medium_click";
        public static final String AD_VOTING_POPUP_MEDIUM_BANNER = "ad_voting_popup_medium_banner";
        public static final String AD_VOTING_POPUP_MEDIUM_TARGET = "ad_voting_popup_medium_target";
        public static final String AD_VOTING_POPUP_MEDIUM_CLICK = "ad_voting_popup_medium_click";
        /**
         * The thanks and unlock slots add a _type member beside the phone and tablet banners, and
         * it is read as a string like the rest.
         */
        public static final String AD_VOTING_THANKS_BANNER_PHONE = "ad_voting_thanks_banner_phone";
        public static final String AD_VOTING_THANKS_BANNER_TABLET = "ad_voting_thanks_banner_tablet";
        public static final String AD_VOTING_THANKS_BANNER_TYPE = "ad_voting_thanks_banner_type";
        public static final String AD_VOTING_THANKS_TARGET = "ad_voting_thanks_target";
        public static final String AD_VOTING_THANKS_CLICK = "ad_voting_thanks_click";
        public static final String AD_VOTING_UNLOCK_BANNER_PHONE = "ad_voting_unlock_banner_phone";
        public static final String AD_VOTING_UNLOCK_BANNER_TABLET = "ad_voting_unlock_banner_tablet";
        public static final String AD_VOTING_UNLOCK_BANNER_TYPE = "ad_voting_unlock_banner_type";
        public static final String AD_VOTING_UNLOCK_TARGET = "ad_voting_unlock_target";
        public static final String AD_VOTING_UNLOCK_CLICK = "ad_voting_unlock_click";
        public static final String AD_VOTING_LEADERBOARD_BANNER = "ad_voting_leaderboard_banner";
        public static final String AD_VOTING_LEADERBOARD_TARGET = "ad_voting_leaderboard_target";
        public static final String AD_VOTING_LEADERBOARD_CLICK = "ad_voting_leaderboard_click";
        public static final String AD_VOTING_LEADERBOARD_DIALOG_VOTES_UNLOCK_TITLE = "ad_voting_leaderboard_votes_unlocked_title";
        public static final String AD_VOTING_LEADERBOARD_DIALOG_VOTES_UNLOCK_TEXT = "ad_voting_leaderboard_votes_unlocked_text";
        public static final String AD_VOTING_LEADERBOARD_FREE_VOTES_LEFT = "ad_voting_leaderboard_free_votes_left";
        public static final String AD_VOTING_LEADERBOARD_DIALOG_FREE_VOTES = "ad_voting_leaderboard_dialog_free_votes";
        public static final String AD_VOTING_LEADERBOARD_DIALOG_UNLOCK = "ad_voting_leaderboard_dialog_unlock";
        public static final String AD_VOTING_LEADERBOARD_VOTE_FOR = "ad_voting_leaderboard_vote_for";
        public static final String AD_VOTING_LEADERBOARD_CONTINUE = "ad_voting_leaderboard_continue";
        public static final String AD_VOTING_LEADERBOARD_NEXT = "ad_voting_leaderboard_next";
        /**
         * The polling confirmation constant is named as a voting key but reads an ad_polling_
         * member.
         */
        public static final String AD_VOTING_POPUP_THANKS = "ad_voting_confirmation_dialog_voted";
        public static final String AD_VOTING_POPUP_POLLING_THANKS = "ad_polling_confirmation_dialog_voted";
        /**
         * The confirm and cancel labels read text_vote_ members despite their AD_VOTING_ constant
         * names.
         */
        public static final String AD_VOTING_POPUP_CONFIRM = "text_vote_confirm_button";
        public static final String AD_VOTING_POPUP_CANCEL = "text_vote_cancel_button";
        public static final String AD_VOTING_POPUP_VOTE_FOR = "ad_voting_confirmation_dialog_vote_for";
        public static final String AD_VOTING_POPUP_VOTES_LEFT = "ad_voting_confirmation_dialog_votes_left";
        /**
         * These keys are named after the 503 and 504 status codes, but this class does no status
         * matching; it only returns the text stored under each key.
         */
        public static final String AD_VOTING_ERROR_MULTIPLE_API_CALLS_503 = "ad_voting_error_multiple_api_calls_503";
        public static final String AD_VOTING_ERROR_HIGH_DEMAND_504 = "ad_voting_error_high_demand_504";
        public static final String AD_VOTING_SYSTEM_ERROR_TITLE = "ad_voting_system_error_title";
        public static final String AD_VOTING_ERROR_ALREADY_VOTED_DETAILS = "ad_voting_error_already_voted_details";
        public static final String AD_VOTING_ERROR_VOTE_CLOSE_TITLE = "ad_voting_vote_closed_title";
        public static final String AD_VOTING_ERROR_VOTE_CLOSE_DETAILS = "ad_voting_vote_closed_details";
        public static final String AD_VOTING_ERROR_GEO_LOCATION_DETAILS = "ad_voting_error_geo_location_details";
        public static final String AD_VOTING_ERROR_REGISTRER_TITLE = "ad_voting_error_register_title";
        public static final String AD_VOTING_ERROR_REGISTRER_DETAILS = "ad_voting_error_register_details";
        public static final String AD_VOTING_ERROR_LICENSING_VERIFICATION = "ad_voting_error_licensing_verification";
        public static final String AD_VOTING_ERROR_DEVICE_LIMIT_DETAILS = "ad_voting_error_device_limit_details";
        public static final String AD_VOTING_ERROR_DEVICE_LIMIT_STORE_TITLE = "ad_voting_error_device_limit_store_title";
        /**
         * Only the _android variant of the store-details member is read.
         */
        public static final String AD_VOTING_ERROR_DEVICE_LIMIT_STORE_DETAILS = "ad_voting_error_device_limit_store_details_android";
        public static final String AD_VOTING_GENERAL_ERROR_DETAILS = "ad_voting_general_error_details";
        public static final String AD_VOTING_NO_NETWORK = "ad_no_network_text";
        /**
         * If read with getInt, a missing member returns the caller's default, while a stored value
         * Gson cannot convert to an int throws instead of falling back.
         */
        public static final String AD_VOTING_UNLOCK_BANNER_TIMEOUT = "ad_voting_unlock_banner_timeout";
        public static final String AD_VOTING_MORE_WAYS_TO_VOTE_TEXT = "ad_voting_more_ways_to_vote_text";
        public static final String AD_VOTING_MORE_WAYS_TO_VOTE_URL = "ad_voting_more_ways_to_vote_url";

        // Vote
        public static final String REGISTRATION_URL = "url_vote_registration_welcome_title";
        public static final String VOTING_CLOSED_TITLE = "ad_voting_closed_title";
        /**
         * The closed text comes from an android_-prefixed member, while the title above it has no
         * platform prefix.
         */
        public static final String VOTING_CLOSED_TEXT = "android_ad_voting_closed_text";
        public static final String VOTING_THANKS_TITLE_TEXT = "voting_thanks_title_text";
        /**
         * Polling and voting thanks subtitles are separate members, so the two texts can differ.
         */
        public static final String POLLING_THANKS_SUBTITLE_TEXT = "polling_thanks_subtitle_text";
        public static final String VOTING_THANKS_SUBTITLE_TEXT = "voting_thanks_subtitle_text";
        /**
         * A flag key. With getBoolean, a missing member yields false, or the default passed to the
         * two-argument overload.
         */
        public static final String SHOW_VOTE_CLOSED_PLACEHOLDER = "show_vote_closed_placeholder";

        // Reconnection
        public static final String VOTE_RECONNECTION_ATTEMPTS_MAXIMUM = "reconnection_attempts_maximum";

        // Report a Problem
        public static final String REPORT_A_PROBLEM_NAME = "report_a_problem_name";
        /**
         * All the report form keys are separate strings. The error title, body and button are read
         * independently of the form's own labels.
         */
        public static final String REPORT_A_PROBLEM_PHONE = "report_a_problem_phone";
        public static final String REPORT_A_PROBLEM_EMAIL = "report_a_problem_email";
        public static final String REPORT_A_PROBLEM_SUBTITLE = "report_a_problem_subtitle";
        public static final String REPORT_A_PROBLEM_QUESTION = "report_a_problem_question";
        public static final String REPORT_A_PROBLEM_TITLE = "report_a_problem_title";
        public static final String REPORT_A_PROBLEM_BUTTON = "report_a_problem_button";
        public static final String REPORT_A_PROBLEM_SUBMIT = "report_a_problem_submit";
        public static final String REPORT_A_PROBLEM_ERROR_TITLE = "report_a_problem_error_title";
        public static final String REPORT_A_PROBLEM_ERROR_BODY = "report_a_problem_error_body";
        public static final String REPORT_A_PROBLEM_ERROR_BUTTON = "report_a_problem_error_button";

        // Shop
        public static final String SHOP_URL = "shop_url";
        public static final String SHOP_BASKET_URL = "shop_basket_url";
        public static final String SHOP_SEARCH_URL = "shop_search_url";
        public static final String SHOP_USER_AGENT = "shop_user_agent";
        public static final String SHOP_SEARCH_HINT = "shop_search_hint";
        /**
         * getString returns each of these as a single trimmed string; anything beyond that is up
         * to the caller.
         */
        public static final String SHOP_NAVIGATION_PAGES = "shop_nav_pages";
        public static final String SHOP_BASKET_COOKIE = "shop_basket_cookie";
        public static final String SHOP_UUID_REF = "shop_uuid_ref";

        // reCAPTCHA
        public static final String RE_CAPTCHA_PUBLIC_KEY = "android_recaptcha_site_key";
        public static final String RE_CAPTCHA_SIGNER_URL = "android_recaptcha_signer_url";

        // Brightcove
        public static final String BRIGHTCOVE_ACCOUNT_ID = "brightcove_account_id";
        /**
         * The constant's name ends in _ID, while the member it reads ends in _policy_key.
         */
        public static final String BRIGHTCOVE_POLICY_ID = "brightcove_policy_key";

        // S3
        public static final String S3_BUCKET = "s3_bucket";
        /**
         * These top-level s3_ keys are separate members from the text_vote_error_reports_ s3 keys
         * above.
         */
        public static final String S3_KEY_PREFIX = "s3_key_prefix";
        public static final String S3_URL_PREFIX = "s3_url_prefix";

        // AWS
        public static final String AWS_ACCESS_KEY_ID = "aws_access_key_id";
        public static final String AWS_SECRET_ACCESS_KEY = "aws_secret_access_key";
        public static final String AWS_REGION = "aws_region";

        // Ads
        public static final String AD_PREROLL = "ad_preroll";
        public static final String AD_POSTROLL = "ad_postroll";
        public static final String AD_VMAP_PLAYLIST = "ad_vmap_playlist";
        public static final String AGE_GATE_AD_VMAP_PLAYLIST = "age_gate_ad_vmap_playlist";
        public static final String AD_PODCAST_IMAGE = "ad_podcast_image";
        public static final String AD_PODCAST_CLICK = "ad_podcast_click";
        public static final String AD_PODCAST_TARGET = "ad_podcast_target";

        //Age gate
        public static final String KEY_AGE_GATE_ENABLED = "age_gate_enabled";
        /**
         * A legal age stored as a number or a numeric string can be read with getInt, which
         * returns the caller's default only when the member is missing.
         */
        public static final String KEY_AGE_GATE_LEGAL_AGE = "age_gate_legal_age";
        public static final String TEXT_AGE_GATE_TITLE = "age_gate_title";
        public static final String TEXT_AGE_GATE_MAIN_INFO = "age_gate_main_info";
        public static final String KEY_AGE_ERROR_DOB = "age_gate_error_dob";
        public static final String TEXT_AGE_GATE_DOB_LABEL = "age_gate_dob_label";
        public static final String TEXT_AGE_GATE_ACCEPT_BUTTON = "age_gate_accept_button";
        public static final String TEXT_AGE_GATE_EDIT_TEXT_LABEL = "age_gate_edittext_label";
        public static final String TEXT_AGE_GATE_POP_DONE_BUTTON = "age_gate_pop_done_btn";
        /**
         * Plain and age-gated ad keys come in parallel sets, such as ad_preroll and
         * age_gate_ad_preroll. Each constant reads one fixed member, so choosing between the sets
         * happens in the caller.
         */
        public static final String KEY_AGE_GATE_AD_AMOBILE_PREROLL = "age_gate_ad_preroll";
        public static final String KEY_AGE_GATE_AD_AMOBILE_POSTROLL = "age_gate_ad_postroll";
        public static final String KEY_AGE_GATE_PODCAST_IMAGE = "age_gate_ad_podcast_image";
        public static final String KEY_AGE_GATE_PODCAST_CLICK = "age_gate_ad_podcast_click";
        public static final String KEY_AGE_GATE_PODCAST_TARGET = "age_gate_ad_podcast_target";
        public static final String KEY_AGE_GATE_VOTING_POPUP_MEDIUM_BANNER = "age_gate_ad_voting_popup_medium_banner";
        public static final String KEY_AGE_GATE_VOTING_POPUP_MEDIUM_CLICK = "age_gate_ad_voting_popup_medium_click";
        public static final String KEY_AGE_GATE_VOTING_POPUP_MEDIUM_TARGET = "age_gate_ad_voting_popup_medium_target";
        public static final String KEY_AGE_GATE_VOTING_THANKS_BANNER_PHONE = "age_gate_ad_voting_thanks_banner_phone";
        public static final String KEY_AGE_GATE_VOTING_THANKS_BANNER_TABLET = "age_gate_ad_voting_thanks_banner_tablet";
        public static final String KEY_AGE_GATE_VOTING_THANKS_CLICK = "age_gate_ad_voting_thanks_click";
        public static final String KEY_AGE_GATE_VOTING_THANKS_TARGET = "age_gate_ad_voting_thanks_target";
        public static final String KEY_AGE_GATE_VOTING_LEADERBOARD_BANNER = "age_gate_ad_voting_leaderboard_banner";
        public static final String KEY_AGE_GATE_VOTING_LEADERBOARD_CLICK = "age_gate_ad_voting_leaderboard_click";
        public static final String KEY_AGE_GATE_VOTING_LEADERBOARD_TARGET = "age_gate_ad_voting_leaderboard_target";
        public static final String KEY_AGE_GATE_VOTING_CLOSED_MEDIUM_BANNER = "age_gate_ad_voting_closed_medium_banner";
        public static final String KEY_AGE_GATE_VOTING_CLOSED_MEDIUM_BANNER_CLICK = "age_gate_ad_voting_closed_medium_click";
        public static final String KEY_AGE_GATE_VOTING_CLOSED_MEDIUM_BANNER_TARGET = "age_gate_ad_voting_closed_medium_target";
        public static final String KEY_AGE_GATE_VOTING_REGISTER_MEDIUM_BANNER = "age_gate_ad_voting_register_medium_banner";
        public static final String KEY_AGE_GATE_VOTING_REGISTER_MEDIUM_BANNER_CLICK = "age_gate_ad_voting_register_medium_click";
        public static final String KEY_AGE_GATE_VOTING_REGISTER_MEDIUM_BANNER_TARGET = "age_gate_ad_voting_register_medium_target";
        public static final String KEY_AGE_GATE_VOTING_UNLOCK_BANNER_PHONE = "age_gate_ad_voting_unlock_banner_phone";
        public static final String KEY_AGE_GATE_VOTING_UNLOCK_BANNER_TABLET = "age_gate_ad_voting_unlock_banner_tablet";
        public static final String KEY_AGE_GATE_VOTING_UNLOCK_BANNER_TYPE = "age_gate_ad_voting_unlock_banner_type";
        public static final String KEY_AGE_GATE_VOTING_UNLOCK_TARGET = "age_gate_ad_voting_unlock_target";
        public static final String KEY_AGE_GATE_VOTING_UNLOCK_CLICK = "age_gate_ad_voting_unlock_click";
        /**
         * The constant is named KEY_AGE_GATE_ANALYTICS, but the member says disable, so a true
         * value read here means the disable flag is set.
         */
        public static final String KEY_AGE_GATE_ANALYTICS = "age_gate_disable_analytics";
        public static final String KEY_AGE_GATE_HEADER_CLICK = "age_gate_header_click";
        public static final String KEY_AGE_GATE_HEADER_TARGET = "age_gate_header_target";
        public static final String KEY_AGE_GATE_HEADER_SPONSOR_LOGO = "age_gate_header_sponsor_logo_image";

        //Main and More navigation
        public static final String LEGACY_V5_TABS = "tabs";
        /**
         * getTabs reads neither the legacy tabs key nor main_navigation directly. It returns the
         * list that init already parsed into the general model.
         */
        public static final String MAIN_NAVIGATION = "main_navigation";
        public static final String MIN_VERSION_UPGRADE_CTA = "min_version_upgrade_cta";
        public static final String RECOMMENDED_VERSION_UPGRADE_CTA = "recommended_version_upgrade_cta";

        // TimeZone popup
        public static final String TIMEZONE_DIALOG_TITLE = "timezone_change_title";
        /**
         * The stored timezone members use change/decline/accept wording, not the
         * TITLE/TEXT/CANCEL/CONFIRM of the constants.
         */
        public static final String TIMEZONE_DIALOG_TEXT = "timezone_change_body";
        public static final String TIMEZONE_DIALOG_CANCEL = "timezone_decline_button";
        public static final String TIMEZONE_DIALOG_CONFIRM = "timezone_accept_button";

        // Webviews UA
        public static final String USER_AGENT_FOR_WEB_VIEWS = "user_agent_for_webviews";

        // Grid
        public static final String GRID_BACKGROUND_IMAGE = "grid_background_image";

        // Tablet Grid
        public static final String GRID_TABLET_BACKGROUND_IMAGE = "tablet_grid_right_columt_background_image";

        // Promotional screen
        public static final String PROMOTIONAL_SCREEN_TABLET_IMAGE = "promotional_screen_tablet_image";
        /**
         * Tablet and phone images come with a separate under-age url. This class only returns the
         * stored strings; picking which url applies happens outside it.
         */
        public static final String PROMOTIONAL_SCREEN_PHONE_IMAGE = "promotional_screen_phone_image";
        public static final String PROMOTIONAL_SCREEN_ALT_DESCRIPTION = "promotional_screen_alt_description";
        public static final String PROMOTIONAL_SCREEN_URL = "promotional_screen_url";
        public static final String PROMOTIONAL_SCREEN_URL_TARGET = "promotional_screen_url_target";
        public static final String PROMOTIONAL_SCREEN_UNDER_AGE_URL = "promotional_screen_underage_url";

        // LVIS pinned elements
        public static final String PINNED_ELEMENT_ID = "pinned_element_id";
        /**
         * Pinned element and event ids are plain lookups. getString yields an empty string, not
         * null, when either is missing, so callers should test for emptiness.
         */
        public static final String PINNED_ELEMENTS_EVENT_ID = "pinned_elements_event_id";

        // LVIS Other
        public static final String LVIS_MOBILE_USE_WSS_PROTOCOL = "lvis_mobile_use_wss_protocol";
        /**
         * Callers read these flags and limits with whichever getter they pick. With getInt or the
         * two-argument getBoolean, the caller's default covers a missing member.
         */
        public static final String LVIS_MOBILE_RELOAD_EVENTS_HISTORY = "lvis_mobile_reload_events_history";
        public static final String CONTENT_TRACKER_ELEMENT_LIMIT = "content_tracker_element_limit";
        public static final String UPDATE_REACTIONS_FREQUENCY = "update_reactions_frequency";
        public static final String PLAYER_LAYER_BASE_URL = "player_layer_base_url";
        public static final String PLAYER_LAYER_PROJECT_ID = "player_layer_project_id";
        public static final String PLAYER_LAYER_LVIS_HOST = "player_layer_lvis_host";

        // Theme config
        public static final String LOCALIZABLE_STRING_MENU_EXPLORE = "theme_localizable_menu_xplore_string";
        /**
         * Theme strings live in the same flat locale object as every other key, and the
         * theme_localizable_ prefix is part of each member name. The explore constant above reads
         * a member spelled menu_xplore.
         */
        public static final String LOCALIZABLE_STRING_MENU_MORE = "theme_localizable_menu_more_string";
        public static final String LOCALIZABLE_STRING_SEE_ALL = "theme_localizable_see_all_string";
        public static final String LOCALIZABLE_STRING_NEW_ITEM = "theme_localizable_new_item_string";
        public static final String LOCALIZABLE_STRING_NEW_ITEMS = "theme_localizable_new_items_string";
        public static final String LOCALIZABLE_STRING_RECONNECTION_COUNTDOWN = "theme_localizable_reconnection_countdown_string";
        public static final String LOCALIZABLE_STRING_RECONNECTION_RETRYING = "theme_localizable_retrying_string";
        /**
         * If a template string here holds placeholders, getString returns it untouched apart from
         * trimming, and the caller must fill them.
         */
        public static final String LOCALIZABLE_STRING_RECONNECTION_TEMPLATE = "theme_localizable_reconnection_template_string";

        // Theme config - Config switcher
        public static final String LOCALIZABLE_STRING_CONFIG_SWITCHER_TITLE = "theme_localizable_config_switcher_title_string";
        public static final String LOCALIZABLE_STRING_CONFIG_SWITCHER_DESCRIPTION = "theme_localizable_config_switcher_description_string";

        // Theme config - Recommended
        public static final String LOCALIZABLE_STRING_RECOMMENDED_MORE = "theme_localizable_more_for_you_string";
        public static final String LOCALIZABLE_STRING_RECOMMENDED_WATCH_AGAIN = "theme_localizable_watch_again_string";
        /**
         * These three menu members sit among the theme strings but have no theme_localizable_
         * prefix.
         */
        public static final String MORE_MENU = "more_menu";
        public static final String LATEST_MENU = "latest_menu";
        public static final String XPLORE_MENU = "xplore_menu";

        // Theme config - Report A Problem Congrats
        public static final String LOCALIZABLE_STRING_REPORT_SEND_SUCCESS = "theme_localizable_report_sent_success_string";

        // Theme config - Report A Problem Settings
        public static final String LOCALIZABLE_STRING_REPORT_SUBMIT_ERROR = "theme_localizable_report_submit_error_message_string";
        public static final String LOCALIZABLE_STRING_REPORT_SENT_ERROR = "theme_localizable_report_sent_error_string";
        public static final String LOCALIZABLE_STRING_REPORT_INCORRECT_EMAIL = "theme_localizable_incorrect_email_string";

        // Discovery page size
        public static final String DISCOVER_PAGE_SIZE = "page_size";

        // Persistent app header
        public static final String APP_HEADER_CLICK = "app_header_click";
        /**
         * The app header keys mirror the age_gate_header_ keys, and each reads its own member.
         */
        public static final String APP_HEADER_TARGET = "app_header_target";
        public static final String APP_HEADER_SPONSOR_LOGO_IMAGE = "app_header_sponsor_logo_image";

        // Selfie Filters
        public static final String SELFIE_FILTERS_HINT_TEXT = "selfie_filters_hint_text";
        /**
         * SELFIE_FILTERS_SHARE_TEMPLATE reads selfie_filters_share_text. The filter list itself
         * comes from getSelfieFiltersData, not from these keys.
         */
        public static final String SELFIE_FILTERS_SHARE_TEMPLATE = "selfie_filters_share_text";
        public static final String SELFIE_FILTERS_SHARE_LABEL_TEXT = "selfie_filters_share_label_text";
        public static final String SELFIE_FILTERS_SAVE_LABEL_TEXT = "selfie_filters_save_label_text";

        // Sharing unavailable
        public static final String SHARING_UNAVAILABLE_TITLE = "sharing_unavailable_title";
        /**
         * The sharing-unavailable title and body are read independently, and either can be empty.
         */
        public static final String SHARING_UNAVAILABLE_BODY = "sharing_unavailable_body";

    }

    /**
     * The root setup object. It stays null until init receives a non-null argument, and isEmpty
     * reports exactly that. It keeps the locale-keyed top level, not the per-locale object.
     */
    private static JsonObject mProjectSettings = null;
    /**
     * The locale member that getSettings reads. Nothing in this class reassigns it, so every key
     * lookup reads the "all" member of the root.
     */
    private static String mCurrentLocaleCode = "all";
    /**
     * The general model parsed from the root. It is null until init, and getTabs and
     * getBuzzerSkins dereference it without a check.
     */
    private static AppSetupModelGeneral appSetupModelGeneral;
    /**
     * Parsed in init from the same root object as the other models; it stays null until then.
     */
    private static RecommendedData recommendedData;
    /**
     * Backs getSelfieFiltersData, so init must set it before that call.
     */
    private static SelfieFiltersData selfieFiltersData;
    private static DiscoveryData discoveryData;

    /**
     * Stores the root and parses the typed models in one step. A null argument is ignored and
     * keeps whatever an earlier call stored, so a null call before any real setup leaves isEmpty
     * true. A later non-null call replaces the root and all four models.
     */
    public static void init(JsonObject appSetup) {
        if (appSetup != null) {
            // The root is stored before parsing. Each parser receives the whole root, not the
            // locale sub-object that getSettings reads.
            mProjectSettings = appSetup;
            // Every model is rebuilt from the same root, so once init returns, the string getters
            // and the typed getters reflect one setup.
            appSetupModelGeneral = AppSetupParser.parseAppSetupGeneralData(appSetup);
            recommendedData = AppSetupParser.parseAppSetupRecommendedData(appSetup);
            selfieFiltersData = AppSetupParser.parseAppSetupSelfieFiltersData(appSetup);
            discoveryData = AppSetupParser.parseAppSetupDiscoveryData(appSetup);
        }
    }

    /**
     * True only before any non-null init. A stored root with no "all" member still counts as
     * non-empty.
     */
    public static boolean isEmpty() {
        return mProjectSettings == null;
    }

    /**
     * Returns the object stored under the current locale code. When a root is stored, that member
     * must exist and be a JSON object, or the lookup fails instead of falling back to an empty
     * object.
     */
    public static JsonObject getSettings() {
        if (mProjectSettings != null) {
            return mProjectSettings.get(mCurrentLocaleCode).getAsJsonObject();
        }

        // With no root stored, a fresh empty object is returned, so has() is false for every key
        // and each getter falls back: getString gives "", getBoolean gives false or its default,
        // and getInt gives its default.
        return new JsonObject();
    }

    /**
     * Returns the main-navigation list from the model parsed in init; it does not read a key
     * itself. Calling it before a non-null init dereferences a null model and throws a
     * NullPointerException.
     */
    public static List<Tab> getTabs() {

        return appSetupModelGeneral.getMainNavigation();
    }

    /**
     * Same source and precondition as getTabs; the list the model holds is returned as is.
     */
    public static List<BuzzerSkin> getBuzzerSkins() {
        return appSetupModelGeneral.getBuzzerSkins();
    }

    /**
     * Reads the filter list from the selfie-filters model built in init, with the same requirement
     * that init has run with a non-null root.
     */
    public static List<SelfieFilterModel> getSelfieFiltersData() {
        return selfieFiltersData.getFilters();
    }

    /**
     * Looks the key up in the locale object and returns its string form, trimmed. A missing key
     * gives "", as does any key when no root is stored. Example: a stored "  Vote now " returns
     * "Vote now", and a whitespace-only value trims to "".
     */
    public static String getString(String key) {
        // getSettings runs once for the has check and again for the read. Both calls return the
        // same member while the root is unchanged.
        if (getSettings().has(key)) {
            final String output = getSettings().get(key).getAsString();
            // TextUtils.isEmpty is true for null or zero length, so trim runs only on a non-empty
            // string, and a null or empty value is returned unchanged.
            return !TextUtils.isEmpty(output) ? output.trim() : output;
        } else {
            return "";
        }
    }

    /**
     * A missing key yields false. A present value goes through Gson's getAsBoolean, so the stored
     * value alone decides the result.
     */
    public static boolean getBoolean(String key) {
        if (getSettings().has(key)) {
            return getSettings().get(key).getAsBoolean();
        } else {
            return false;
        }
    }

    /**
     * Same lookup as the one-argument form, but the caller picks the value for a missing key. For
     * example, getBoolean(key, true) returns true when the setup omits the key, and the stored
     * value otherwise.
     */
    public static boolean getBoolean(String key, boolean defaultReturn) {
        if (getSettings().has(key)) {
            return getSettings().get(key).getAsBoolean();
        } else {
            return defaultReturn;
        }
    }

    /**
     * Integer lookup with a caller default. Example: getInt("page_size", 20) returns 20 when
     * page_size is missing or no root is stored, and the stored value when it is present.
     */
    public static int getInt(String key, int defaultReturn) {
        if (getSettings().has(key)) {
            // The default covers only a missing key. A present value that Gson cannot read as an
            // int, such as a non-numeric string, throws instead of falling back.
            return getSettings().get(key).getAsInt();
        } else {
            return defaultReturn;
        }
    }

}
