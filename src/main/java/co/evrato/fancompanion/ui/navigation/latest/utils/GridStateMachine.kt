/*
 * Decides from each FeedState whether the grid should show or hide its loading indicator, show a
 * new-item pop-up or reload. Showing and hiding happen once each: the state moves from NONE to
 * SHOW while initial elements are unloaded, then from SHOW to HIDE once they load, and never back.
 */
package co.evrato.fancompanion.ui.navigation.latest.utils

import co.evrato.fancompanion.ui.navigation.FeedState
import java.util.concurrent.atomic.AtomicReference

internal class GridStateMachine {
    private val currentState = AtomicReference(GridState.NONE)
    fun isShowLoading(feedState: FeedState): Boolean {
        if (!feedState.isInitialElementsLoaded) {
            // compareAndSet makes this true for one caller only; later calls return false even
            // while loading is still pending.
            return currentState.compareAndSet(GridState.NONE, GridState.SHOW)
        }
        return false
    }

    fun isHideLoading(feedState: FeedState): Boolean {
        if (feedState.isInitialElementsLoaded) {
            return currentState.compareAndSet(GridState.SHOW, GridState.HIDE)
        }
        return false
    }

    fun isShowNewItemPopUp(state: FeedState, isFirstCellVisible: Boolean, firstItemPosition: Int): Boolean {
        return when {
            // While loading, the pop-up needs loaded initial elements, a first cell that is off
            // screen and a non-negative first position, for example position 3.
            state.isLoading -> state.isInitialElementsLoaded && !isFirstCellVisible && firstItemPosition >= 0
            else -> state.isElementAdded
        }
    }

    fun isReloadFeed(state: FeedState): Boolean {
        return state.isLoading
                || state.isElementAdded
                || state.isElementUpdated
                || (state.isElementRemoved && currentState.get() == GridState.HIDE)
    }

    fun isDoneLoading(state: FeedState) = !state.isLoading

    fun getState(): GridState = currentState.get()

    companion object
}
