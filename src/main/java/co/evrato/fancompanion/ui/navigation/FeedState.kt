/*
 * Immutable snapshot of a feed's state: elements loaded versus shown, loading and initial-load
 * flags, flags marking an addition, update or removal, and a count of new elements. Changes are
 * made by creating new instances.
 */
package co.evrato.fancompanion.ui.navigation

import co.evrato.fancompanion.core.model.Element

data class FeedState(
    val loadedElements: List<Element> = listOf(),
    val shownElements: List<Element> = listOf(),
    val isLoading: Boolean = false,
    val isInitialElementsLoaded: Boolean = false,
    val isElementAdded: Boolean = false,
    val isElementUpdated: Boolean = false,
    val isElementRemoved: Boolean = false,
    val newElementsCount: Int = 0,
) {

    /**
     * Logs list sizes instead of contents to keep output short.
     */
    override fun toString(): String {
        return "loadedElements: ${loadedElements.size} " +
                "| shownElements: ${shownElements.size} " +
                "| isLoading: $isLoading " +
                "| isInitialElementsLoaded: $isInitialElementsLoaded " +
                "| isElementAdded: $isElementAdded " +
                "| isElementUpdated: $isElementUpdated " +
                "| isElementRemoved: $isElementRemoved " +
                "| newElementsCount: $newElementsCount"
    }
}
