package co.evrato.fancompanion.listeners

import co.evrato.fancompanion.enums.HeaderActions

/**
 * Changes the header button for a HeaderActions value and restores its default.
 */
interface OnHeaderButtonListener {
    /**
     * Updates the header button based on the given action
     */
    fun updateHeaderButton(action: HeaderActions)

    /**
     * Resets the header button to its default
     */
    fun resetHeaderButton()
}
