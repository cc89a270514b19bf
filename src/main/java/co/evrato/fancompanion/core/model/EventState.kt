/*
 * The three lifecycle states an Event can hold in its state field.
 */
package co.evrato.fancompanion.core.model

enum class EventState {
    ACTIVE,
    UPCOMING,
    FINISHED
}
