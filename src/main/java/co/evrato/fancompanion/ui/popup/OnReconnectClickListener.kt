package co.evrato.fancompanion.ui.popup

/**
 * Told by MockReconnectPopup when the user asks to reconnect.
 */
fun interface OnReconnectClickListener {
    fun onReconnectClick()
}
