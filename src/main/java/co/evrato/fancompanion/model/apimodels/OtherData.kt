/*
 * Decodes a flat JSON object of string settings for close buttons, headers, voting and podcast
 * text, and web views into one immutable value. Each @SerialName maps a snake_case JSON key onto a
 * camelCase property, so renaming a property leaves the wire format unchanged.
 */
package co.evrato.fancompanion.model.apimodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a key absent from the payload decodes to an empty string rather
 * than failing. Because every parameter has a default, the class also gets a no-argument
 * constructor. reconnectionAttemptsMaximum is typed as String, so any code using it as a count
 * must convert it and handle an empty value.
 */
@Serializable
data class OtherData(
    @SerialName("ssto_close_button_image")
    val sstoCloseButtonImage: String = "",
    @SerialName("ssto_countdown_text")
    val sstoCountdownText: String = "",
    @SerialName("app_header_click")
    val appHeaderClick: String = "",
    @SerialName("app_header_target")
    val appHeaderTarget: String = "",
    @SerialName("app_header_sponsor_logo_image")
    val appHeaderSponsorLogoImage: String = "",
    @SerialName("ad_voting_closed_title")
    val adVotingClosedTitle: String = "",
    @SerialName("android_ad_voting_closed_text")
    val androidAdVotingClosedText: String = "",
    @SerialName("voting_thanks_title_text")
    val votingThanksTitleText: String = "",
    @SerialName("voting_thanks_subtitle_text")
    val votingThanksSubtitleText: String = "",
    @SerialName("polling_thanks_subtitle_text")
    val pollingThanksSubtitleText: String = "",
    @SerialName("ad_podcast_image")
    val adPodcastImage: String = "",
    @SerialName("ad_podcast_click")
    val adPodcastClick: String = "",
    @SerialName("ad_podcast_target")
    val adPodcastTarget: String = "",
    @SerialName("reconnection_attempts_maximum")
    val reconnectionAttemptsMaximum: String = "",
    @SerialName("user_agent_for_webviews")
    val userAgentForWebViews: String = "")
