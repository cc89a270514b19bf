/*
 * Immutable snapshot of loaded events and their elements; each copyWith method builds a new state
 * instead of mutating this one, and some return the same instance when given empty input. Elements
 * link to events through eventId, which the event queries use. Equality and hashing cover the four
 * lists, while toString prints only their sizes.
 */
package co.evrato.fancompanion.core

import co.evrato.fancompanion.core.model.Element
import co.evrato.fancompanion.core.model.ElementState
import co.evrato.fancompanion.core.model.Event
import co.evrato.fancompanion.core.model.ReactionData

data class AppState(
    val events: List<Event> = listOf(),
    val elements: List<Element> = listOf(),
    val eventsPendingToLoad: List<Event> = listOf(),
    val eventsFailedToLoad: List<Event> = listOf(),
) {
    /**
     * An event is replaced only where its id already exists; an event with an unknown id is not
     * added.
     */
    fun copyWithEventUpdated(event: Event) =
        copy(events = events.map { replaceEvent(event, it) })

    /**
     * Appends without checking ids, so publishing the same element twice leaves two entries.
     */
    fun copyWithElementPublished(element: Element) =
        copy(elements = elements + element)

    fun copyWithElementRevoked(element: Element) =
        copy(elements = elements.filterNot { element.id == it.id })

    /**
     * An empty set leaves the state unchanged. Otherwise every element not in the set gets
     * isViewed reset to false.
     */
    fun copyWithElementViews(viewedElements: Set<String>): AppState =
        if (viewedElements.isEmpty()) this else copy(
            elements = elements.map {
                val isViewed = viewedElements.contains(it.id)
                it.copy(isViewed = isViewed)
            })

    fun copyWithElementReactions(reactionData: Map<String, ReactionData>): AppState {
        // With a non-empty map, every element gets the current time as updatedInternalAt, even one
        // with no entry, which keeps its old reaction data.
        if (reactionData.isEmpty()) return this

        val updatedElements = elements.map { element ->
            val newReactionData = reactionData[element.id] ?: element.reactionData
            element.copy(
                updatedInternalAt = System.currentTimeMillis(),
                reactionData = newReactionData,
            )
        }
        return copy(elements = updatedElements)
    }

    fun copyWithElementUpdated(element: Element?): AppState {
        if (element == null) return this
        return copy(
            elements = elements.map {
                // The incoming element replaces the stored one only when either timestamp differs;
                // with equal updatedAt and updatedInternalAt the old instance stays.
                if (it.id != element.id) it
                else if (it.updatedAt != element.updatedAt || it.updatedInternalAt != element.updatedInternalAt) element
                else it
            }
        )
    }

    /**
     * An empty set returns this; otherwise closeElementState decides each element's new state.
     */
    fun copyWithClosedStateElements(closedElementsIds: Set<String>): AppState =
        if (closedElementsIds.isEmpty()) this else copy(
            elements = elements.map { elem ->
                closeElementState(closedElementsIds, elem)
            })

    fun elementsInEventMatching(criteria: (Event) -> Boolean): List<Element> {
        // First the ids of matching events, then their element ids as a set, so the result follows
        // the order of the elements list.
        val eventsIds = events.filter(criteria).map { it.id }
        val elementsIds = eventsIds.flatMap { eventId ->
            elementsInEventById(eventId).map { it.id }
        }.toSet()
        return elements.filter { it.id in elementsIds }
    }

    fun elementsInEventById(eventId: String): List<Element> =
        elements.filter {
            eventId == it.eventId
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppState) return false

        if (events != other.events) return false
        if (elements != other.elements) return false
        if (eventsPendingToLoad != other.eventsPendingToLoad) return false
        return eventsFailedToLoad == other.eventsFailedToLoad
    }

    /**
     * Combines the four list hashes with the factor 31, matching the fields that equals compares.
     */
    override fun hashCode(): Int =
        ((events.hashCode() * 31 + elements.hashCode()) * 31 + eventsPendingToLoad.hashCode()) * 31 +
            eventsFailedToLoad.hashCode()

    override fun toString() =
        "events: ${events.size} | elements: ${elements.size} | eventsPendingToLoad: ${eventsPendingToLoad.size} | eventsFailedToLoad: ${eventsFailedToLoad.size}"

    companion object {
        private fun replaceEvent(upsertingEvent: Event, oldEvent: Event): Event =
            if (oldEvent.id == upsertingEvent.id)
                upsertingEvent
            else
                oldEvent

        // Elements in the closed set become CLOSED unless already REVEALED
        private fun closeElementState(closedElementsIds: Set<String>, elem: Element): Element =
            elem.copy(
                state = if (closedElementsIds.contains(elem.id))
                    if (elem.state == ElementState.REVEALED) ElementState.REVEALED else ElementState.CLOSED
                else elem.state,
            )
    }
}
