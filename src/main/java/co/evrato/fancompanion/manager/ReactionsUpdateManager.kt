/*
 * Refreshes element reactions in the background. Each fetchReactions call launches its own
 * coroutine on the given scope, which uses the IO dispatcher by default. The call returns at once,
 * so overlapping calls run concurrently and are not deduplicated.
 */
package co.evrato.fancompanion.manager

import co.evrato.fancompanion.core.ReactionStateRepository
import co.evrato.fancompanion.core.model.Element
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ReactionsUpdateManager(private val reactionStateRepository: ReactionStateRepository,
                             private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)) {

    fun fetchReactions(elements: List<Element>, offset: Int) {
        scope.launch {
            reactionStateRepository.updateElementsReactions(elements, offset)
        }
    }

    companion object {
        @JvmStatic
        private val TAG = ReactionsUpdateManager::class.java.simpleName
    }
}
