/*
 * Names four fixed heights and finds the size whose height equals a given value exactly, or null
 * when none matches.
 */
package co.evrato.fancompanion.ui.navigation.latest.utils

enum class AdScrollerHeight(val height: Int) {
    LARGE(620),
    MEDIUM(520),
    SMALL(420),
    X_SMALL(320);

    companion object {
        fun findNameByValue(value: Int): AdScrollerHeight? {
            return values().firstOrNull { it.height == value }
        }
    }
}
