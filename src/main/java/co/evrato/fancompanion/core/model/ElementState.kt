/*
 * Enumerates the three values an Element's state field can take.
 */
package co.evrato.fancompanion.core.model

enum class ElementState {
    OPENED,
    CLOSED,
    REVEALED
}
