/*
 * Lists error codes for the voting authentication flow, pairing each numeric id with a string key
 * for its message. Every entry shares one alert title key.
 */
package co.evrato.fancompanion.ui.navigation.vote.evrato

enum class AuthenticationError(val id: Int, val description: String) {

    RegistrationLogin(1, "text_vote_error_login_or_registration"),
    RegistrationTokenRetrieval(2, "text_vote_error_token_retrieval"),
    RegistrationTokenSaving(3, "text_vote_error_token_saving"),
    RegistrationTokenParsing(4, "text_vote_error_token_parsing"),

    SignerTokenInvalid(5, "text_vote_error_token_invalid"),
    SignerTokenExpired(6, "text_vote_error_token_expired"),
    SignerEmailNotConfirmed(7, "text_vote_error_email_not_confirmed"),
    SignerTooManyRegistrationAttempts(8, "text_vote_error_too_many_registration_attempts"),
    SignerInvalidUserId(9, "text_vote_error_invalid_user_id"),
    SignerUserDoesntExist(10, "text_vote_error_user_does_not_exist"),
    SignerInternal(11, "text_vote_error_signature_retrieval"),
    SignerUnknown(12, "text_vote_error_signature_retrieval"),

    AppEmailNotConfirmed(13, "text_vote_error_email_not_confirmed"),
    AppEmailValidation(14, "text_vote_error_email_validation"),
    AppSignatureParsing(15, "text_vote_error_signature_parsing"),
    EnmasseSessionSigningError(16, "text_vote_error_session_signing"),
    AppEventSubscription(17, "text_vote_error_event_subscription"),
    AppLogOut(18, "text_vote_error_logout"),
    /**
     * Id 19 is unused, so byId(19) falls back to SignerUnknown. Several entries share a message
     * key, for example AuthCancelled and RegistrationLogin.
     */
    AuthCancelled(20, "text_vote_error_login_or_registration");

    val title: String
        get() = "text_vote_error_alert_title"

    companion object {
        /**
         * Searches all entries in order. An unknown id, such as 0 or 21, maps to SignerUnknown
         * rather than null.
         */
        fun byId(id: Int): AuthenticationError =
            values().find { it.id == id } ?: SignerUnknown
    }

}
