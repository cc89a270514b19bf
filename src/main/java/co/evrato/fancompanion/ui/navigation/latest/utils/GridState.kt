/*
 * Phases of the grid loading indicator, starting at NONE.
 */
package co.evrato.fancompanion.ui.navigation.latest.utils

internal enum class GridState {
    SHOW,
    HIDE,
    NONE
}
