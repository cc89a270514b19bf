package co.evrato.fancompanion.core

import co.evrato.fancompanion.core.model.Element
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.onStart

/**
 * Repository for managing and tracking the viewed state of elements within an application.
 * This class handles fetching view counts, sending view status, and emitting changes to subscribers.
 *
 * @property viewsStorage Local storage mechanism for viewed states.
 * @property viewsApiClient API client for network operations related to views.
 */
class DefaultViewsStateRepository(
    private val viewsStorage: ViewsStorage,
    private val viewsApiClient: ViewsApiClient,
) : ViewsStateRepository {

    /**
     * Mutable shared flow to track changes in viewed states.
     */
    private val viewedStatesFlow = MutableSharedFlow<Set<String>>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    /**
     * Fetches the number of views for a specific element.
     *
     * @param element The element for which to fetch view counts.
     * @return The number of views; 0 if the call fails.
     */
    override suspend fun getViews(element: Element): Int {
        val result = viewsApiClient.fetchViews(element)
        // A failed call reads as 0, the same as an element with no views.
        return result.getOrDefault(0)
    }

    /**
     * Processes actions taken when an element is viewed.
     *
     * @param element The element that was viewed.
     */
    override suspend fun onViewed(element: Element) {
        val result = viewsApiClient.sendIsViewed(element)
        // Storage and subscribers are updated only when the server accepted the view. A failed
        // send leaves the stored set unchanged and emits nothing.
        result.onSuccess {
            viewsStorage.storeViewedStates(element)
            // The emitted value is the whole stored set re-read after the write, not just this
            // element. With replay 0 and one buffer slot dropping the oldest, emit never suspends,
            // and a value sent while nobody collects is not kept.
            viewedStatesFlow.emit(viewsStorage.loadViewedStates())
        }
    }

    /**
     * Provides a flow of viewed states for observing view status changes.
     *
     * @return A flow emitting the sets of viewed states.
     */
    override fun viewsStateFlow(): Flow<Set<String>> {
        // Start with the initially stored viewed states
        return viewedStatesFlow.asSharedFlow().onStart {
            // Replay is 0, so a new collector would see nothing until the next onViewed. It gets
            // the stored set first, which also lets a combine over this flow start at once.
            emit(viewsStorage.loadViewedStates())
        }
    }
}
