package co.evrato.fancompanion.core

import co.evrato.fancompanion.core.model.Element
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * Defaults do nothing: getViews returns the -1 "not available" marker and viewsStateFlow emits no
 * viewed keys.
 */
public interface ViewsStateRepository {
    /**
     * Mark that the current user has seen this element
     */
    public suspend fun onViewed(element: Element) {}

    /**
     * Number of views of the element, -1 when not available
     */
    public suspend fun getViews(element: Element): Int = -1

    /**
     * Flow of the elements that this user has already seen.
     */
    public fun viewsStateFlow(): Flow<Set<String>> = emptyFlow()
}
