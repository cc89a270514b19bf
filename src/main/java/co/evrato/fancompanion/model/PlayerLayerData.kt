/*
 * Holds a content id, an event id and a type string as an immutable value compared by field
 * equality.
 */
package co.evrato.fancompanion.model

data class PlayerLayerData(
    val contentId: String,
    val eventId: String,
    val type: String
)
