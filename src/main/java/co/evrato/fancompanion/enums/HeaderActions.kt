/*
 * Enumerates the header action kinds, DEFAULT and BACK.
 */
package co.evrato.fancompanion.enums

enum class HeaderActions {
    DEFAULT,
    BACK
}
