/*
 * Holds string identifiers for vote verification types and authentication provider types. The
 * deprecated none values sit beside their not_included replacements, so both strings stay
 * available.
 */
package co.evrato.fancompanion.ui.navigation.vote

object VotingTypes {
    const val NOT_INCLUDED = "not_included"
    const val TWILIO = "twilio"
    const val RECAPTCHA = "recaptcha"
    const val MID = "m-id"
    @Deprecated("Replaced by `not_included`")
    const val NONE = "none"

    object ProviderType {
        const val CORE = "core"
        @Deprecated("Replaced by `not_included`")
        const val NONE = "none"
        const val NOT_INCLUDED = "not_included"
        const val AUTH0 = "auth0"
        const val TV2 = "tv2"
    }
}
