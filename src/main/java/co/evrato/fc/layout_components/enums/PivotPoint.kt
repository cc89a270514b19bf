/*
 * Lists nine pivot positions as a plain grid, without labels or lookup.
 */
package co.evrato.fc.layout_components.enums

enum class PivotPoint { LEFT_TOP, LEFT_CENTER, LEFT_BOTTOM, CENTER_TOP, CENTER, CENTER_BOTTOM, RIGHT_TOP, RIGHT_CENTER, RIGHT_BOTTOM }
