/*
 * Holds sixteen user-facing text strings for the app's theme, such as labels for new items, "see
 * all", report results, an invalid email, reconnection and retry notices, menu entries, the config
 * switcher, "more for you" and "watch again", decoded with kotlinx.serialization from keys that
 * each start with "theme_localizable_".
 */
package co.evrato.fancompanion.model.apimodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LocalisationData(
    @SerialName("theme_localizable_new_item_string")
    val newItemString: String = "",
    @SerialName("theme_localizable_new_items_string")
    val newItemsString: String = "",
    @SerialName("theme_localizable_see_all_string")
    val seeAllString : String = "",
    @SerialName("theme_localizable_report_sent_success_string")
    val reportSentSuccess: String = "",
    @SerialName("theme_localizable_report_sent_error_string")
    val reportSentError: String = "",
    @SerialName("theme_localizable_report_submit_error_message_string")
    val reportSubmitErrorMessage: String = "",
    @SerialName("theme_localizable_incorrect_email_string")
    val incorrectEmailString: String = "",
    @SerialName("theme_localizable_reconnection_template_string")
    val reconnectionTemplateString: String = "",
    @SerialName("theme_localizable_reconnection_countdown_string")
    val reconnectionCountdownString: String = "",
    @SerialName("theme_localizable_retrying_string")
    val retryingString: String = "",
    @SerialName("theme_localizable_menu_more_string")
    val menuMoreString: String = "",
    @SerialName("theme_localizable_menu_xplore_string")
    val menuXploreString: String = "",
    @SerialName("theme_localizable_config_switcher_title_string")
    val configSwitcherTitleString: String = "",
    @SerialName("theme_localizable_config_switcher_description_string")
    val configSwitcherDescriptionString: String = "",
    @SerialName("theme_localizable_more_for_you_string")
    val moreForYouString: String = "",
    @SerialName("theme_localizable_watch_again_string")
    val watchAgainString: String = "",
)
