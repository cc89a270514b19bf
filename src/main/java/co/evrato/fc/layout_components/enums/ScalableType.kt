package co.evrato.fc.layout_components.enums

/**
 * How a video is fitted into its view; CENTER_CROP fills the view and crops the overflow.
 */
enum class ScalableType { CENTER_CROP }
