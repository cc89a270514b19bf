package co.evrato.fancompanion.ui.popup

/**
 * Told by MockDisconnectPopup when the user confirms a simulated disconnection.
 */
fun interface OnDisconnectConfirmed {
    fun onDisconnect(delayMillis: Long)
}
