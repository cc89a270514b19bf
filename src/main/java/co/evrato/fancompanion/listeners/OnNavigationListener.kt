package co.evrato.fancompanion.listeners

/**
 * Every property has a default, so implementers override only what differs; parentTabPosition
 * defaults to null.
 */
interface OnNavigationListener {
    val parentTabPosition: Int? get() = null
    val shouldNavigateBack: Boolean get() = true
    val isAddedToBackStack: Boolean get() = false
    val isAddedToRightPanelForTablet: Boolean get() = false

    /**
     * Check if the fragment is a child fragment of another parent fragment
     */
    val isChildFragment: Boolean get() = false
}
