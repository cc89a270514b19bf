/*
 * Maps a serialized vote configuration payload onto one Kotlin data class: a single Boolean flag
 * plus String fields for registration screen text, banner images and link, alert titles and
 * buttons, per-case error messages and error-report settings. Data moves one way:
 * kotlinx.serialization builds an instance from the payload, and callers then read its properties.
 * Every property has a default, so a key absent from the input decodes as false or an empty string
 * rather than failing. The class has no behavior or shared state of its own.
 */
package co.evrato.fancompanion.model.apimodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each SerialName fixes the wire key, so a Kotlin property can be renamed without changing the
 * format, but the key string itself must match the payload exactly. For example, the server must
 * send url_vote_registration_welcome_title even though every other text field's key starts with
 * text_. An explicit JSON null for a non-nullable String still fails decoding unless the Json
 * instance is configured to coerce input values. Being a data class, equals, hashCode and copy
 * cover every property.
 */
@Serializable
data class Auth0VoteData(


    @SerialName(value = "show_vote_closed_placeholder")
    val showVoteClosedPlaceholder: Boolean = false,

    @SerialName(value = "url_vote_registration_welcome_title")
    val urlVoteRegistrationWelcomeTitle: String = "",

    @SerialName(value = "text_vote_registration_register_title")
    val registrationRegisterTitle: String = "",

    @SerialName(value = "text_vote_registration_register_description")
    val registrationRegisterDescription: String = "",

    @SerialName(value = "text_vote_registration_register_button")
    val registrationRegisterButton: String = "",

    @SerialName(value = "text_vote_registration_banner_image")

    val registrationBannerImage: String = "",

    @SerialName(value = "text_vote_registration_banner_image_tablet")
    val registrationBannerImageTablet: String = "",

    @SerialName(value = "text_vote_registration_banner_url")
    val registrationBannerUrl: String = "",

    @SerialName(value = "text_vote_error_alert_title")
    val errorAlertTitle: String = "",

    @SerialName(value = "text_vote_error_alert_try_again_button")
    val errorAlertTryAgainButton: String = "",

    @SerialName(value = "text_vote_error_alert_login_or_register_again_button")
    val errorAlertLoginOrRegisterAgainButton: String = "",

    @SerialName(value = "text_vote_logout_alert_title")
    val logoutAlertTitle: String = "",

    @SerialName(value = "text_vote_logout_alert_message")
    val logoutAlertMessage: String = "",

    @SerialName(value = "text_vote_logout_alert_ok_button")
    val logoutAlertOkButton: String = "",

    @SerialName(value = "text_vote_logout_alert_cancel_button")
    val logoutAlertCancelButton: String = "",

    @SerialName(value = "text_vote_error_logout")
    val errorLogout: String = "",

    @SerialName(value = "text_vote_error_login_or_registration")
    val errorLoginOrRegistration: String = "",

    @SerialName(value = "text_vote_error_token_retrieval")
    val errorTokenRetrieval: String = "",

    @SerialName(value = "text_vote_error_token_saving")
    val errorTokenSaving: String = "",

    @SerialName(value = "text_vote_error_token_parsing")
    val errorTokenParsing: String = "",

    @SerialName(value = "text_vote_error_token_invalid")
    val errorTokenInvalid: String = "",

    @SerialName(value = "text_vote_error_token_expired")
    val errorTokenExpired: String = "",

    @SerialName(value = "text_vote_error_email_not_confirmed")
    val errorEmailNotConfirmed: String = "",

    @SerialName(value = "text_vote_error_too_many_registration_attempts")
    val errorTooManyRegistrationAttempts: String = "",

    @SerialName(value = "text_vote_error_invalid_user_id")
    val errorInvalidUserId: String = "",

    @SerialName(value = "text_vote_error_user_does_not_exist")
    val errorUserDoesNotExist: String = "",

    @SerialName(value = "text_vote_error_email_validation")
    val errorEmailValidation: String = "",

    @SerialName(value = "text_vote_error_signature_retrieval")
    val errorSignatureRetrieval: String = "",

    @SerialName(value = "text_vote_error_signature_parsing")
    val errorSignatureParsing: String = "",

    @SerialName(value = "text_vote_error_session_signing")
    val errorSessionSigning: String = "",

    @SerialName(value = "text_vote_error_event_subscription")
    val errorEventSubscription: String = "",

    @SerialName(value = "text_vote_error_reports_ga_id")
    val errorReportsGaId: String = "",

    @SerialName(value = "text_vote_error_reports_s3_bucket")
    val errorReportsS3Bucket: String = "",

    @SerialName(value = "text_vote_error_reports_s3_key_prefix")
    val errorReportsS3KeyPrefix: String = "",

    @SerialName(value = "text_vote_error_reports_s3_url_prefix")
    val errorReportsS3UrlPrefix: String = "",
)
