/*
 * Contract for a screen that reacts when its tab is tapped again.
 */
package co.evrato.fancompanion.ui.navigation.latest

interface ILatestScreen {
    fun onTabReselected()
}
