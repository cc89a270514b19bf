/*
 * Error event with an optional message and a kind that picks its presentation.
 */
package co.evrato.fancompanion.ui.splash.events

class SplashError(
    var message: String? = null,
    var type: ErrorType
) {
    enum class ErrorType {
            NETWORK_ERROR,
            ERROR,
            TOAST
    }
}
