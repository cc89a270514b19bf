package co.evrato.mercury.selfie.view.filter

/**
 * [OnFilterSnappedListener] - Callback invoked when a filter has been snapped to
 */
interface OnFilterSnappedListener {

    /**
     * Called once a filter is snapped into place; source tells whether the icon list or the
     * carousel triggered it.
     */
    fun onFilterSnapped(position: Int, adapterPosition: Int, source: SnapSource)

    /**
     * Indicates if scrolling was invoked by snapping to item selected in carousel ([IMAGES])
     * or selected item in the filter icon list ([ICONS])
     */
    enum class SnapSource { ICONS, IMAGES }

}
