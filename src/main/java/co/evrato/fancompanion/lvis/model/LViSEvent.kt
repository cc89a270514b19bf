/*
 * Converts a library Event into the app's core Event model: from wraps the event and calls create,
 * which copies the id, name and times, maps the state and reads the type and topics from custom
 * fields.
 */
package co.evrato.fancompanion.lvis.model

import co.evrato.fancompanion.core.model.EventState
import uk.co.evrato.lvis.model.Event

class LViSEvent(val event: Event) {

    private fun calculateState(): EventState {
        // The library event must recompute its state before it is read, since the mapping below
        // uses it; any state other than UPCOMING or FINISHED becomes ACTIVE.
        event.calculateState()

        return when (event.state) {
            Event.State.UPCOMING -> EventState.UPCOMING
            Event.State.FINISHED -> EventState.FINISHED
            else -> EventState.ACTIVE
        }
    }

    private val eventTopics: List<String>
        get() {
            val topicCustomFields = mutableListOf<String>()

            for (key in event.customFields.keySet()) {
                // Only keys that start with topic_ and have a true value count: topic_music=true
                // gives "music", and topic_art=false is dropped.
                if (key.startsWith("topic_") && event.customFields[key].asBoolean) {
                    topicCustomFields.add(key)
                }
            }

            return topicCustomFields.map { it.removePrefix("topic_") }
        }

    internal fun create(): co.evrato.fancompanion.core.model.Event {
        val eventId = event.id
        val eventName = event.name
        val eventStart = event.startAt
        val eventEnd = event.endAt
        val eventState = calculateState()
        val eventType = event.customFields["event_type"].asString
        val eventTopics = this.eventTopics

        return co.evrato.fancompanion.core.model.Event(
            eventId,
            eventName,
            eventStart,
            eventEnd,
            eventState,
            eventType,
            eventTopics,
        )
    }

    companion object {
        fun from(event: Event): co.evrato.fancompanion.core.model.Event {
            return LViSEvent(event).create()
        }
    }
}
