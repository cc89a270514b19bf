/*
 * Holds one decoded configuration payload for the age gate: the texts of its screen, its on/off
 * switch, two analytics flags, a sponsor header and a set of ad slots, most grouped as an image or
 * banner with a click and a target value. The class is a plain kotlinx.serialization model with no
 * logic, and each property is bound to a snake_case JSON key through @SerialName. Kotlin property
 * names can therefore be renamed without touching the wire format, while changing a @SerialName
 * changes which key is read. Since every property has a default, a payload that omits any key
 * still decodes, with missing text becoming an empty string and missing flags false.
 */
package co.evrato.fancompanion.model.apimodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defaults double as the absent-key value, so an empty string looks the same whether the server
 * sent it empty or left the key out. legalAge is a String rather than a number, so any age
 * comparison must parse it first and cope with non-numeric text. Only enabled,
 * analyticsEvratoToggle and disableAnalytics are Boolean. With the default Json settings, encoding
 * an instance leaves out every property still at its default.
 */
@Serializable
data class AgeGateData(
    @SerialName("age_gate_title") val title: String = "",
    @SerialName("age_gate_main_info") val mainInfo: String = "",
    @SerialName("age_gate_accept_button") val acceptButton: String = "",
    @SerialName("age_gate_pop_done_btn") val popDoneBtn: String = "",
    @SerialName("age_gate_dob_label") val dobLabel: String = "",
    @SerialName("age_gate_edittext_label") val editTextLabel: String = "",
    @SerialName("age_gate_enabled") val enabled: Boolean = false,
    @SerialName("age_gate_error_dob") val errorDob: String = "",
    @SerialName("age_gate_legal_age") val legalAge: String = "",

    // Sponsor header
    @SerialName("age_gate_header_sponsor_logo_image") val headerSponsorLogoImage: String = "",
    @SerialName("age_gate_header_click") val headerClick: String = "",
    @SerialName("age_gate_header_target") val headerTarget: String = "",

    // Analytics
    @SerialName("analytics_evrato_toggle") val analyticsEvratoToggle: Boolean = false,
    @SerialName("age_gate_disable_analytics") val disableAnalytics: Boolean = false,

    // Podcast
    @SerialName("age_gate_ad_podcast_image") val adPodcastImage: String = "",
    @SerialName("age_gate_ad_podcast_click") val adPodcastClick: String = "",
    @SerialName("age_gate_ad_podcast_target") val adPodcastTarget: String = "",

    // Voting register medium
    @SerialName("age_gate_ad_voting_register_medium_banner") val adVotingRegisterMediumBanner: String = "",
    @SerialName("age_gate_ad_voting_register_medium_click") val adVotingRegisterMediumClick: String = "",
    @SerialName("age_gate_ad_voting_register_medium_target") val adVotingRegisterMediumTarget: String = "",

    // Voting thanks
    @SerialName("age_gate_ad_voting_thanks_banner_phone") val adVotingThanksBannerPhone: String = "",
    @SerialName("age_gate_ad_voting_thanks_banner_tablet") val adVotingThanksBannerTablet: String = "",
    @SerialName("age_gate_ad_voting_thanks_click") val adVotingThanksClick: String = "",
    @SerialName("age_gate_ad_voting_thanks_target") val adVotingThanksTarget: String = "",

    // Voting popup
    @SerialName("age_gate_ad_voting_popup_medium_banner") val adVotingPopupMediumBanner: String = "",
    @SerialName("age_gate_ad_voting_popup_medium_click") val adVotingPopupMediumClick: String = "",
    @SerialName("age_gate_ad_voting_popup_medium_target") val adVotingPopupMediumTarget: String = "",

    // Voting leaderboard
    @SerialName("age_gate_ad_voting_leaderboard_banner") val adVotingLeaderboardBanner: String = "",
    @SerialName("age_gate_ad_voting_leaderboard_click") val adVotingLeaderboardClick: String = "",
    @SerialName("age_gate_ad_voting_leaderboard_target") val adVotingLeaderboardTarget: String = "",

    // Voting unlock
    @SerialName("age_gate_ad_voting_unlock_banner_type") val adVotingUnlockBannerType: String = "",
    @SerialName("age_gate_ad_voting_unlock_banner_phone") val adVotingUnlockBannerPhone: String = "",
    @SerialName("age_gate_ad_voting_unlock_banner_tablet") val adVotingUnlockBannerTablet: String = "",
    @SerialName("age_gate_ad_voting_unlock_click") val adVotingUnlockClick: String = "",
    @SerialName("age_gate_ad_voting_unlock_target") val adVotingUnlockTarget: String = "",

    // Video ads
    @SerialName("age_gate_ad_preroll") val adPreroll: String = "",
    @SerialName("age_gate_ad_postroll") val adPostroll: String = "",
    @SerialName("age_gate_ad_vmap_playlist") val adVmapPlaylist: String = ""

)
