package co.evrato.fancompanion.ui.navigation.vote.evrato.auth0

/**
 * Contract for views that have a button to trigger authentication.
 */
interface IAuthenticateButtons {
    /**
     * Paired with enableAuthenticateButton, which restores the button.
     */
    fun disableAuthenticateButton()
    fun enableAuthenticateButton()
}
