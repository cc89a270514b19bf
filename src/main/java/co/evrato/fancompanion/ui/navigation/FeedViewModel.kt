/*
 * Turns the app state stream into a feed UI state, and forwards feed actions such as reactions and
 * views back to the repository. The init block collects the repository's app state flow. For each
 * emission it does three things: it rebuilds the feed state through computeFeedState and
 * loadedElementsInAppState, publishes that state through updateState, and then runs repository
 * side triggers and any deep link that was waiting. The feedState field and mutableFeedState
 * always hold the same value, and the lookup methods read from feedState. Deep links that arrive
 * while the feed is still loading are stored in pendingDeepLinkId and resolved after a later
 * emission.
 */
package co.evrato.fancompanion.ui.navigation

import android.util.Log
import androidx.lifecycle.viewModelScope
import co.evrato.fancompanion.core.AppState
import co.evrato.fancompanion.core.AppStateRepository
import co.evrato.fancompanion.core.FeedAppStateRepository
import co.evrato.fancompanion.core.ReactionStateRepository
import co.evrato.fancompanion.core.model.Element
import co.evrato.fancompanion.core.model.Event
import co.evrato.fancompanion.delegates.WriteOnce
import co.evrato.fancompanion.extensions.isAllowedInFeed
import co.evrato.fancompanion.extensions.isLatest
import co.evrato.fancompanion.extensions.isLatest24Plus
import co.evrato.fancompanion.extensions.isNotUpcoming
import co.evrato.fancompanion.lvis.RepositoryStateHelper
import co.evrato.fancompanion.ui.AppSetupViewModel
import co.evrato.fancompanion.ui.BaseViewModel
import co.evrato.fancompanion.ui.agegate.AgeGateDelegate
import co.evrato.fancompanion.ui.agegate.isAllowedByAgeGate
import co.evrato.fancompanion.ui.navigation.latest.LatestEvent
import javax.inject.Inject
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class FeedViewModel @Inject constructor(
    private val appSetupViewModel: AppSetupViewModel,
    private val ageGateDelegate: AgeGateDelegate,
    private val appStateRepository: AppStateRepository
) : BaseViewModel() {
    private var pendingDeepLinkId: String? = null

    // instance variables
    var feedState = FeedState(isLoading = true)
        /**
         * Only updateState writes this, so the field stays equal to the value of mutableFeedState.
         */
        private set

    /**
     * This starts false and is set true by computeFeedState on the first emission that is not
     * loading; the change flags and the repository triggers depend on it.
     */
    private var isLoadingDone: Boolean
            by WriteOnce(false)

    /**
     * The first value emitted to collectors is the isLoading = true state, until the repository
     * emits.
     */
    private val mutableFeedState =
        MutableStateFlow(feedState)

    /**
     * Replay 1 with DROP_OLDEST means tryEmit never fails, and a collector that subscribes later
     * still gets the last deep link result, which may be null.
     */
    private val deepLinkElementFlow: MutableSharedFlow<Element?> =
        MutableSharedFlow(1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    init {

        viewModelScope.launch {
            // If appStateFlow() returns null, the safe calls skip collection, and the feed stays
            // in its loading state.
            appStateRepository.appStateFlow()?.catch {
                onError(Exception("$TAG flow collector: ", it))
            }?.collect { appState ->
                    Log.w(TAG, "AppState: $appState")
                    // Passing the current feedState lets the new state keep fields this method
                    // does not set, and lets it diff against the previous elements.
                    val newFeedState = computeFeedState(appState, feedState)
                    updateState(newFeedState)

                    // This runs after the state is published, so the repository triggers start
                    // from the same emission that finished loading.
                    triggerRepositoryUpdates()

                    handlePendingDeepLink()
                }
        }
    }

    /**
     * Derives the new feed state from the app state, comparing its elements with the
     * previous state to flag added, removed and updated elements.
     */
    private fun computeFeedState(appState: AppState, previousFeedState: FeedState): FeedState {
        val newLoadedElements = loadedElementsInAppState(appState)

        val newElementsIds = newLoadedElements.map { it.id }.toSet()
        val previousElementsIds = previousFeedState.loadedElements.map { it.id }.toSet()
        // For example, previous ids {a, b} and new ids {b, c} give added {c} and removed {a}.
        val diffNewAndPrevious = newElementsIds - previousElementsIds
        val diffRemovedElements = previousElementsIds - newElementsIds

        // This collects the previous versions of changed elements, their content (updatedAt) or
        // their reactions and views (updatedInternalAt). It is only checked for emptiness.
        val updatedElements = newLoadedElements.mapNotNull { newElement ->
            previousFeedState.loadedElements.firstOrNull {
                it.id == newElement.id && it != newElement
            }
        }

        // Loading continues only until the first emission whose eventsPendingToLoad is empty;
        // after isLoadingDone is set, this is always false.
        val isLoadingUpdated =
            isLoadingDone.not() && appState.eventsPendingToLoad.isNotEmpty()
        val isInitialElementsLoadedUpdated = newLoadedElements.isNotEmpty()

        // The badge count builds up across emissions until resetFeedState clears it. With 2
        // pending and one new id, the count becomes 3. During initial loading it stays 0.
        val newElementsCount =
            if (isLoadingDone) previousFeedState.newElementsCount + diffNewAndPrevious.size else 0
        val isElementAddedUpdated = isLoadingDone && diffNewAndPrevious.isNotEmpty()
        val isElementRemovedUpdated = isLoadingDone && diffRemovedElements.isNotEmpty()
        val isElementUpdatedUpdated = isLoadingDone && updatedElements.isNotEmpty()

        // The flags above were computed before this assignment, so the emission that ends loading
        // reports no added, removed or updated elements.
        if (!isLoadingUpdated)
            isLoadingDone = true

        return previousFeedState.copy(
            loadedElements = newLoadedElements,
            shownElements = newLoadedElements,
            isLoading = isLoadingUpdated,
            isInitialElementsLoaded = isInitialElementsLoadedUpdated,
            isElementAdded = isElementAddedUpdated,
            isElementUpdated = isElementUpdatedUpdated,
            isElementRemoved = isElementRemovedUpdated,
            newElementsCount = newElementsCount
        )
    }

    private fun loadedElementsInAppState(appState: AppState): List<Element> {
        // Elements are taken only from latest or latest-24-plus events that are not upcoming. They
        // are then filtered, put newest first, deduplicated, and the pinned element is moved to
        // the top.
        return appState.elementsInEventMatching(::matchesEventCriteria)
            .filter(::isEligibleForFeed)
            .sortedByDescending { it.publishedAt }
            .distinct()
            .let(::pinElementFirst)
    }

    private fun matchesEventCriteria(event: Event): Boolean {
        // Any exception from the event checks is reported, and the event is excluded instead of
        // stopping the collection.
        return try {
            (event.isLatest() || event.isLatest24Plus()) && event.isNotUpcoming()
        } catch (exc: Exception) {
            onError(Exception(TAG, exc))
            false
        }
    }

    private fun isEligibleForFeed(element: Element): Boolean {
        // Exceptions are handled the same way: the element is left out of the feed.
        return try {
            element.isAllowedInFeed && element.isAllowedByAgeGate(ageGateDelegate)
        } catch (exc: Exception) {
            onError(Exception(TAG, exc))
            false
        }
    }

    // Moves the pinned element (matched by the id part before the first ".") to the top
    private fun pinElementFirst(elements: List<Element>): List<Element> {
        val pinElementId =
            appSetupViewModel.gridSettingsData.pinnedElementId.trim()
        if (pinElementId.isEmpty()) return elements

        // For example, the pinned id "abc.2" matches the element id "abc".
        val elementId = if (pinElementId.contains(".")) {
            pinElementId.split(".")[0]
        } else {
            pinElementId
        }

        // If no loaded element has the pinned id, the order is left unchanged.
        val element = elements.firstOrNull { it.id == elementId } ?: return elements
        val newElements = elements.toMutableList()
        // This removes every entry with that id, so the pinned element appears only once after it
        // is reinserted at index 0.
        newElements.removeAll { it.id == element.id }
        newElements.add(0, element)
        return newElements.toList()
    }

    fun resetFeedState() {
        // Only the new-item badge is cleared; the updated and removed flags keep their last values
        // until the next emission.
        updateState(feedState.copy(isElementAdded = false, newElementsCount = 0))
    }

    private fun updateState(newState: FeedState) {
        Log.w(TAG, "Cur FeedState: $feedState")
        Log.w(TAG, "New FeedState: $newState")
        feedState = newState
        mutableFeedState.value = newState
    }

    fun getFeedStateFlow(): StateFlow<FeedState> = mutableFeedState.asStateFlow()

    fun getDeepLinkElementSharedFlow(): SharedFlow<Element?> = deepLinkElementFlow.asSharedFlow()

    fun findElementById(elementId: String): Element? {
        return feedState.loadedElements.firstOrNull { it.id == elementId }
    }

    fun findElementByIdForDeepLink(elementId: String) {
        // While loading, a later call overwrites any earlier pending id, so only the last deep
        // link is resolved.
        if (feedState.isLoading) {
            // Store the deep link for later processing
            pendingDeepLinkId = elementId
        } else {
            val element = findElementById(elementId)
            // A null result is also emitted, so collectors learn that the id is not in the feed.
            deepLinkElementFlow.tryEmit(element)
            // Clear pending deep link since it's been processed
            pendingDeepLinkId = null
        }
    }

    fun findElementsByIds(ids: List<String>): List<Element> {
        return feedState.loadedElements.filter { ids.contains(it.id) }
    }

    fun addReaction(element: Element, reaction: String) {
        // Reactions and views apply only to FeedAppStateRepository; for other repositories this
        // call does nothing. The smart cast makes onReactionAdded available.
        if (appStateRepository !is FeedAppStateRepository)
            return
        viewModelScope.launch{
            appStateRepository.onReactionAdded(element, reaction)
        }
    }

    fun removeReaction(element: Element, reaction: String) {
        if (appStateRepository !is FeedAppStateRepository)
            return
        viewModelScope.launch{
            appStateRepository.onReactionRemoved(element, reaction)
        }
    }

    fun markViewed(element: Element) {
        if (appStateRepository !is FeedAppStateRepository)
            return
        viewModelScope.launch{
            appStateRepository.onViewed(element)
        }
    }

    /**
     * Both a new-item click and a pull-to-refresh only clear the new-element badge.
     */
    fun onEvent(event: LatestEvent) {
        when (event) {
            is LatestEvent.OnNewItemClick -> resetFeedState()
            is LatestEvent.OnPullToRefresh -> resetFeedState()
            is LatestEvent.OnElementViewed -> markViewed(event.element)
            is LatestEvent.OnElementUnReacted -> removeReaction(event.element, event.reactionSet)
            is LatestEvent.OnElementReacted -> addReaction(event.element, event.reactionSet)
        }
    }

    private fun handlePendingDeepLink() {
        // If the feed is still loading, this stores the same id again and waits for the next
        // emission.
        pendingDeepLinkId?.let { elementId ->
            findElementByIdForDeepLink(elementId)
        }
    }

    private fun triggerRepositoryUpdates() {
        // Before loading finishes, the closed-state and reaction updates are not started; after
        // that, they run again on every emission.
        if (!this.isLoadingDone) {
            return
        }
        // Trigger Elements Closed State Updates
        (appStateRepository as? RepositoryStateHelper)?.triggerElementsClosedStateUpdates()

        // Trigger Reactions Updates Emission
        (appStateRepository as? ReactionStateRepository)?.startReactionsUpdateEmission()
    }

    override fun onCleared() {
        // Cleanup repository resources
        (appStateRepository as? RepositoryStateHelper)?.closeAppStateFlow()
        super.onCleared()
    }

    companion object {
        private val TAG: String = FeedViewModel::class.java.simpleName
    }
}
