/*
 * Holds a flat, immutable set of string values that kotlinx.serialization decodes from one JSON
 * object, each property bound to the snake_case key in its @SerialName rather than to its Kotlin
 * name. There are no methods or shared state: a Json instance elsewhere builds the object, and
 * readers only take properties from it. Every property defaults to an empty string, so a key
 * absent from the input yields "" instead of a decoding error, and a caller cannot tell a missing
 * key from one sent as empty. Values that look like numbers, URLs or a timeout are still plain
 * strings, and whoever reads them must parse them.
 */
package co.evrato.fancompanion.model.apimodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VoteData(

    @SerialName("android_register_to_vote_title_text")
    val androidRegisterToVoteTitleText: String = "",

    @SerialName("android_register_to_vote_description_text")
    val androidRegisterToVoteDescriptionText: String = "",

    @SerialName("ad_register_to_vote_register_button")
    val adRegisterToVoteRegisterButton: String = "",

    @SerialName("ad_voting_register_medium_banner")
    val adVotingRegisterMediumBanner: String = "",

    @SerialName("ad_voting_register_medium_click")
    val adVotingRegisterMediumClick: String = "",

    @SerialName("ad_voting_register_medium_target")
    val adVotingRegisterMediumTarget: String = "",

    @SerialName("ad_voting_closed_medium_banner")
    val adVotingClosedMediumBanner: String = "",

    @SerialName("ad_voting_closed_medium_click")
    val adVotingClosedMediumClick: String = "",

    @SerialName("ad_voting_closed_medium_target")
    val adVotingClosedMediumTarget: String = "",

    @SerialName("ad_voting_leaderboard_free_votes_left")
    val adVotingLeaderboardFreeVotesLeft: String = "",

    @SerialName("ad_voting_leaderboard_vote_for")
    val adVotingLeaderboardVoteFor: String = "",

    @SerialName("ad_voting_leaderboard_dialog_unlock")
    val adVotingLeaderboardDialogUnlock: String = "",

    @SerialName("ad_voting_leaderboard_dialog_free_votes")
    val adVotingLeaderboardDialogFreeVotes: String = "",

    @SerialName("ad_voting_leaderboard_votes_unlocked_title")
    val adVotingLeaderboardVotesUnlockedTitle: String = "",

    @SerialName("ad_voting_leaderboard_votes_unlocked_text")
    val adVotingLeaderboardVotesUnlockedText: String = "",

    @SerialName("ad_voting_leaderboard_continue")
    val adVotingLeaderboardContinue: String = "",

    @SerialName("ad_voting_leaderboard_next")
    val adVotingLeaderboardNext: String = "",

    @SerialName("ad_voting_leaderboard_banner")
    val adVotingLeaderboardBanner: String = "",

    @SerialName("ad_voting_leaderboard_click")
    val adVotingLeaderboardClick: String = "",

    @SerialName("ad_voting_leaderboard_target")
    val adVotingLeaderboardTarget: String = "",

    @SerialName("ad_voting_unlock_banner_type")
    val adVotingUnlockBannerType: String = "",

    @SerialName("ad_voting_unlock_banner_tablet")
    val adVotingUnlockBannerTablet: String = "",

    @SerialName("ad_voting_unlock_banner_phone")
    val adVotingUnlockBannerPhone: String = "",

    @SerialName("ad_voting_unlock_click")
    val adVotingUnlockClick: String = "",

    @SerialName("ad_voting_unlock_target")
    val adVotingUnlockTarget: String = "",

    @SerialName("ad_voting_unlock_banner_timeout")
    val adVotingUnlockBannerTimeout: String = "",

    @SerialName("ad_voting_more_ways_to_vote_text")
    val adVotingMoreWaysToVoteText: String = "",

    @SerialName("ad_voting_more_ways_to_vote_url")
    val adVotingMoreWaysToVoteUrl: String = "",

    @SerialName("ad_no_network_text")
    val adNoNetworkText: String = "",

    @SerialName("ad_voting_system_error_title")
    val adVotingSystemErrorTitle: String = "",

    @SerialName("ad_voting_vote_closed_title")
    val adVotingVoteClosedTitle: String = "",

    @SerialName("ad_voting_general_error_details")
    val adVotingGeneralErrorDetails: String = "",

    @SerialName("ad_voting_vote_closed_details")
    val adVotingVoteClosedDetails: String = "",

    @SerialName("ad_voting_error_device_limit_details")
    val adVotingErrorDeviceLimitDetails: String = "",

    @SerialName("ad_voting_error_register_title")
    val adVotingErrorRegisterTitle: String = "",

    @SerialName("ad_voting_error_register_details")
    val adVotingErrorRegisterDetails: String = "",

    @SerialName("ad_voting_error_device_limit_store_title")
    val adVotingErrorDeviceLimitStoreTitle: String = "",

    @SerialName("ad_voting_error_device_limit_store_details_android")
    val adVotingErrorDeviceLimitStoreDetailsAndroid: String = "",

    @SerialName("ad_voting_error_already_voted_details")
    val adVotingErrorAlreadyVotedDetails: String = "",

    @SerialName("ad_voting_error_geo_location_details")
    val adVotingErrorGeoLocationDetails: String = "",

    @SerialName("ad_voting_error_licensing_verification")
    val adVotingErrorLicensingVerification: String = "",

    @SerialName("ad_voting_error_multiple_api_calls_503")
    val adVotingErrorMultipleApiCalls503: String = "",

    @SerialName("ad_voting_error_high_demand_504")
    val adVotingErrorHighDemand504: String = ""
)
