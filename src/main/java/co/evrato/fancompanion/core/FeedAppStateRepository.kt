package co.evrato.fancompanion.core

import co.evrato.fancompanion.core.model.Element
import co.evrato.fancompanion.core.model.ReactionData
import co.evrato.fancompanion.extensions.isLatest
import co.evrato.fancompanion.extensions.isLatest24Plus
import co.evrato.fancompanion.extensions.isNotUpcoming
import co.evrato.fancompanion.lvis.RepositoryStateHelper
import co.evrato.fancompanion.model.AppSetupModelGeneral
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emptyFlow

/**
 * Manages the application state, integration of feed updates, reactions, and views.
 *
 * This repository extends [RepositoryStateHelper] while implementing various state-related interfaces.
 * It combines app state updates with reaction data and view states, exposing a single [appStateFlow]
 * that emits enriched [AppState] objects. It also initializes content tracker reactions and forwards
 * reaction and view updates to the corresponding repositories.
 */
class FeedAppStateRepository(
    private val appSetupModel: AppSetupModelGeneral,
    private val appStateRepository: AppStateRepository,
    private val reactionStateRepository: ReactionStateRepository,
    private val viewsStateRepository: ViewsStateRepository,
) :
    RepositoryStateHelper(),
    AppStateRepository,
    ReactionStateRepository,
    ViewsStateRepository {

    /**
     * Read in the combine transform and written from the fetch callback. Once true, this instance
     * never requests the content tracker fetch again.
     */
    private val contentTrackerLoaded = AtomicBoolean(false)

    /**
     * Emits a flow of [AppState], enriched with reaction data and view states.
     *
     * This method:
     * 1. Obtains the base local [appStateFlow] from the application state repository.
     * 2. Fetches reaction data from the [reactionStateRepository] and view data from the [viewsStateRepository].
     * 3. Combines these flows to produce an AppState that contains merged reaction and view information.
     * 4. Once all events are loaded, if content tracker elements haven't been loaded yet,
     *    it fetches content tracker reactions for elements that meet certain criteria.
     *
     * @return A [Flow] of [AppState] with updated reactions and view data.
     */
    override suspend fun appStateFlow(): Flow<AppState> {
        val localAppState = appStateRepository.appStateFlow() ?: emptyFlow()
        val reactionsDataFlow: Flow<Map<String, ReactionData>> =
            reactionStateRepository.reactionStateFlow()
        val viewsDataFlow: Flow<Set<String>> = viewsStateRepository.viewsStateFlow()

        // Nothing is emitted until each of the three flows has produced a value. After that, a
        // change in any one of them re-runs the block with the latest values of the other two.
        return combine(
            localAppState,
            reactionsDataFlow,
            viewsDataFlow,
        ) { appState, elementsReactionData, viewedStates ->
            if (appState.eventsPendingToLoad.isEmpty() && appState.events.isNotEmpty() && !contentTrackerLoaded.get()) {
                val candidateElements =
                    appState.elementsInEventMatching { (it.isLatest() || it.isLatest24Plus()) && it.isNotUpcoming() }

                // With no candidates the flag stays false, so the check repeats on the next
                // emission.
                if (candidateElements.isNotEmpty()) {
                    // At most contentTrackerElementLimit elements are fetched. The trailing lambda
                    // is the completion callback that marks the tracker as loaded.
                    reactionStateRepository.fetchElementsReactions(
                        candidateElements,
                        appSetupModel.contentTrackerElementLimit,
                    ) {
                        contentTrackerLoaded.set(true)
                    }
                }
            }

            // Reactions are applied first, then viewed states, on copies, so appState itself is
            // left unchanged.
            appState.copyWithElementReactions(elementsReactionData).copyWithElementViews(viewedStates)
        }
    }

    /**
     * Closes the application state flow for the associated app state repository.
     *
     * This can be used to stop collecting data for the app state, effectively
     * freeing resources when no further updates are desired.
     */
    override fun closeAppStateFlow() {
        (appStateRepository as? RepositoryStateHelper)?.closeAppStateFlow()
    }

    /**
     * Handles the event of a new reaction being added to a specific element.
     *
     * @param element The element associated with the new reaction.
     * @param reactedSetName The name of the reaction set.
     */
    override suspend fun onReactionAdded(element: Element, reactedSetName: String) {
        reactionStateRepository.onReactionAdded(element, reactedSetName)
    }

    /**
     * Handles the event of a reaction being removed from a specific element.
     *
     * @param element The element from which the reaction is removed.
     * @param unReactedSetName The name of the reaction set.
     */
    override suspend fun onReactionRemoved(element: Element, unReactedSetName: String) {
        reactionStateRepository.onReactionRemoved(element, unReactedSetName)
    }

    /**
     * Marks an element as viewed.
     *
     * @param element The [Element] that has been viewed.
     */
    override suspend fun onViewed(element: Element) {
        viewsStateRepository.onViewed(element)
    }

    /**
     * Starts emitting updates for element reactions.
     *
     * Delegates to the [reactionStateRepository] to begin emitting reaction state changes.
     */
    override fun startReactionsUpdateEmission() {
        reactionStateRepository.startReactionsUpdateEmission()
    }

    /**
     * Triggers updates that inform about changes to the element closed state.
     *
     * If the [appStateRepository] implements [RepositoryStateHelper], this triggers
     * the corresponding update mechanism for element closed states.
     */
    override fun triggerElementsClosedStateUpdates() {
        (appStateRepository as? RepositoryStateHelper)?.triggerElementsClosedStateUpdates()
    }
}
