/*
 * Decides which events, LViS elements and discover elements to show by comparing their topic tags
 * with the user's stored topic subscriptions. Each method fetches the subscription list from
 * TopicsSubscriptionManager when it is called, so results follow the latest stored state. Each
 * matcher applies one rule: an item with no topics always matches, and otherwise it matches when
 * any subscribed topic appears among its tags. The filter methods apply that rule to both an
 * element and its parent event, so an element is kept only when both pass.
 */
package co.evrato.fancompanion.ui.topics

import co.evrato.fancompanion.core.AppStateRepository
import co.evrato.fancompanion.lvis.LViSBridge
import co.evrato.fancompanion.model.DiscoverElement
import uk.co.evrato.lvis.model.Event
import uk.co.evrato.lvis.model.elements.base.Element

class TopicsHelper(private val subscriptionManager: TopicsSubscriptionManager,
                   private val appStateRepository: AppStateRepository) {

    /**
     * Read from storage on each access rather than held in a field.
     */
    val subscribedTopics: List<String>
        get() = subscriptionManager.getSubscriptionsList()

    @Deprecated("Remove when LViS is extracted out of Vote and Live Fragments")
    fun hasSubscribedTopics(event : Event): Boolean {
        val appTopics = subscriptionManager.getSubscriptionsList()
        return lvisEventMatchesTopics(event, appTopics)
    }

    @Deprecated("Remove when LViS is extracted out of Vote and Live Fragments")
    fun hasSubscribedTopics(element: Element, event : Event): Boolean {
        val appTopics = subscriptionManager.getSubscriptionsList()
        // Both the event and the element must pass, so an untagged element inside a tagged event
        // still fails when the event matches none of the subscriptions.
        return lvisEventMatchesTopics(event, appTopics) && elementMatchesTopics(element, appTopics)
    }

    fun coreEventMatchesTopics(event: co.evrato.fancompanion.core.model.Event, topics: List<String>): Boolean {
        val eventTopics = event.topics
        // Example: with subscriptions [a], event topics [b, c] give false, while event topics []
        // give true whatever the subscriptions are.
        return eventTopics.isEmpty() || topics.any { eventTopics.contains(it) }
    }

    fun discoverElementMatchesTopics(element: DiscoverElement, topics: List<String>): Boolean {
        val elementTopics = element.topics
        return elementTopics.isEmpty() || topics.any { elementTopics.contains(it) }
    }

    @Deprecated("Remove when LViS is extracted out of Vote and Live Fragments")
    fun lvisEventMatchesTopics(event : Event, topics: List<String>) : Boolean {
        val eventTopics = LViSBridge.getEventTopics(event)
        return eventTopics.isEmpty() || topics.any { eventTopics.contains(it) }
    }

    @Deprecated("Remove when LViS is extracted out of Vote and Live Fragments")
    fun elementMatchesTopics(element : Element, topics : List<String>) : Boolean {
        val elementTopics = LViSBridge.Parser.getElementTopics(element)
        return elementTopics.isEmpty() || topics.any { elementTopics.contains(it) }
    }

    fun filterEvents(events: List<Event>): List<Event> {
        val filteredEvents = mutableListOf<Event>()
        val appTopics = subscriptionManager.getSubscriptionsList()

        // With no subscriptions only untagged events are kept, which is also what the matching
        // rule yields for an empty topic list.
        if (appTopics.isEmpty()) {
            events.forEach {
                val eventTopics = LViSBridge.getEventTopics(it)
                if (eventTopics.isEmpty()) {
                    filteredEvents.add(it)
                }
            }
        } else {
            events.forEach {
                if (lvisEventMatchesTopics(it, appTopics)) {
                    filteredEvents.add(it)
                }
            }
        }

        return filteredEvents
    }

    fun filterElements(elements: List<Element>, event : Event): List<Element> {
        val filteredlvisElements = mutableListOf<Element>()
        val appTopics = subscriptionManager.getSubscriptionsList()
        if (appTopics.isEmpty()) {
            val eventTopics = LViSBridge.getEventTopics(event)
            elements.forEach {
                val elementTopics = LViSBridge.Parser.getElementTopics(it)
                // Without subscriptions an element is kept only if neither it nor its event
                // carries topics.
                if (eventTopics.isEmpty() && elementTopics.isEmpty()) {
                    filteredlvisElements.add(it)
                }
            }
        } else {
            elements.forEach {
                if (elementMatchesTopics(it, appTopics) && lvisEventMatchesTopics(event,appTopics)) {
                    filteredlvisElements.add(it)
                }
            }
        }
        return filteredlvisElements
    }

    fun filterDiscoverElements(elements: List<DiscoverElement>): List<DiscoverElement> {
        val filteredElements = mutableListOf<DiscoverElement>()
        val events = appStateRepository.events
        val appTopics = subscriptionManager.getSubscriptionsList()

        if (appTopics.isEmpty()) {
            for (discoverElement in elements) {
                // Discover elements whose eventId matches no event in the repository are dropped,
                // and the first event with that id is the one checked.
                val event = events.firstOrNull { it.id == discoverElement.eventId } ?: continue
                val eventTopics = event.topics
                val elementTopics = discoverElement.topics
                if (eventTopics.isEmpty() && elementTopics.isEmpty()) {
                    filteredElements.add(discoverElement)
                }
            }
        } else {
            for (discoverElement in elements) {
                val event = events.firstOrNull { it.id == discoverElement.eventId } ?: continue
                // Uses the core Event's own topics instead of LViSBridge, but applies the same
                // any-match rule.
                if (discoverElementMatchesTopics(discoverElement, appTopics)
                        && coreEventMatchesTopics(event, appTopics)) {
                    filteredElements.add(discoverElement)
                }
            }
        }

        return filteredElements
    }
}
