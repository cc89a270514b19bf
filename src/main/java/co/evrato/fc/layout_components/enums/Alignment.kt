/*
 * Maps layout alignment labels to Android Gravity flags that combine a horizontal and a vertical
 * part. The START and END parts follow the view's layout direction rather than fixed left and
 * right.
 */
package co.evrato.fc.layout_components.enums

import android.view.Gravity

enum class Alignment(val gravity: Int, val label: String) {
    TOP_LEADING(Gravity.START or Gravity.TOP, "top-leading"),
    TOP(Gravity.TOP or Gravity.CENTER_HORIZONTAL, "top"),
    TOP_TRAILING(Gravity.END or Gravity.TOP, "top-trailing"),
    LEADING(Gravity.START or Gravity.CENTER_VERTICAL, "leading"),
    CENTER(Gravity.CENTER, "center"),
    TRAILING(Gravity.END or Gravity.CENTER_VERTICAL, "trailing"),
    BOTTOM_LEADING(Gravity.START or Gravity.BOTTOM, "bottom-leading"),
    BOTTOM(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, "bottom"),
    BOTTOM_TRAILING(Gravity.END or Gravity.BOTTOM, "bottom-trailing"),
    /**
     * LEFT and RIGHT carry the same gravity as LEADING and TRAILING; only their labels differ.
     */
    LEFT(Gravity.START or Gravity.CENTER_VERTICAL, "left"),
    RIGHT(Gravity.END or Gravity.CENTER_VERTICAL, "right");

    companion object {
        /**
         * Compares labels exactly and case-sensitively, so "Top" falls back to CENTER. Null or
         * empty input also returns CENTER.
         */
        fun byLabel(label: String?): Alignment {
            if (label == null || label.isEmpty()) return CENTER
            for (alignment in Alignment.values()) {
                if (alignment.label.contentEquals(label)) {
                    return alignment
                }
            }
            return CENTER
        }
    }
}
