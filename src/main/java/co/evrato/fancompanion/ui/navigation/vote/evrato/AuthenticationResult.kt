/*
 * Defines the outcomes the authentication flow reports by numeric id. byId returns null for an id
 * that matches no entry, such as 0.
 */
package co.evrato.fancompanion.ui.navigation.vote.evrato

enum class AuthenticationResult(val id: Int) {
    ConfigurationSuccess(1),
    ShowThanksForRegistration(2),
    Authorized(3),
    LoggedOut(4),
    AuthRedirected(5);

    companion object {
        fun byId(id: Int): AuthenticationResult? =
            values().find { it.id == id }
    }
}
