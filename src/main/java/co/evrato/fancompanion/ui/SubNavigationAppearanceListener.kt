package co.evrato.fancompanion.ui

interface SubNavigationAppearanceListener {

    /**
     * Called when the sub-navigation view is shown.
     */
    fun onSubNavigationShow()

    /**
     * Called when the sub-navigation view is hidden.
     *
     * @param forced whether the hiding was forced.
     */
    fun onSubNavigationHide(forced: Boolean)
}
