/*
 * Holds compile-time constants shared across the layout components: HTML attribute names read from
 * video tags, a tablet padding ratio, a default date pattern, and default sizes.
 */
package co.evrato.fc.layout_components

/**
 * Shared constants.
 */
object Constants {

    /**
     * HTML video tag attributes
     */
    const val DATA_VIDEO_ID = "data-brightcove-id"
    const val DATA_REFERENCE_ID = "data-brightcove-reference-id"
    const val DATA_FC_ID = "data-fcid"
    const val VIDEO_SRC = "src"
    const val VIDEO_POSTER = "poster"

    /**
     * Other constants
     */
    const val TABLET_PADDING_RATIO: Double = 0.4

    /**
     * Default values
     */
    const val DEFAULT_DATE_FORMAT = "dd/MM/yyyy"
    const val DEFAULT_BUTTON_HEIGHT = 48
    const val DEFAULT_ELEVATION = 8

    /**
     * Share view heights are Float literals, while the defaults above are Int.
     */
    const val SHARE_VIEW_PHONE_HEIGHT = 70F
    const val SHARE_VIEW_TABLET_HEIGHT = 60F
}
