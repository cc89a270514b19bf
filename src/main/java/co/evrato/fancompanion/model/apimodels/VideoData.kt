/*
 * Describes video settings decoded with kotlinx.serialization: ad tag strings, text for a warning
 * popup, reCAPTCHA settings and Brightcove account values.
 */
package co.evrato.fancompanion.model.apimodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property defaults to an empty string, so a JSON object that omits a key still decodes, and
 * callers get an empty value rather than null; SerialName maps the snake_case JSON keys to these
 * camelCase properties.
 */
@Serializable
data class VideoData(
    @SerialName("ad_preroll")
    val adPreroll: String = "",

    @SerialName("ad_postroll")
    val adPostroll: String = "",

    @SerialName("ad_vmap_playlist")
    val adVmapPlaylist: String = "",

    @SerialName("video_warning_title")
    val videoWarningTitle: String = "",

    @SerialName("video_warning_popup_title")
    val videoWarningPopupTitle: String = "",

    @SerialName("video_warning_ok_button")
    val videoWarningOkButton: String = "",

    @SerialName("video_warning_cancel_button")
    val videoWarningCancelButton: String = "",

    @SerialName("android_recaptcha_signer_url")
    val androidRecaptchaSignerUrl: String = "",

    @SerialName("android_recaptcha_site_key")
    val androidRecaptchaSiteKey: String = "",

    @SerialName("brightcove_account_id")
    val brightcoveAccountId: String = "",

    @SerialName("brightcove_policy_key")
    val brightcovePolicyKey: String = "",
)
