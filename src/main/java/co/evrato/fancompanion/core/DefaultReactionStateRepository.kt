/*
 * Keeps element reactions in local storage and publishes snapshots of the stored map to observers
 * through a shared flow. The fetch methods call the API: one loads only elements not yet cached,
 * the other refreshes cached ones and merges the results. Adding or removing a reaction sends the
 * change, stores the response and emits the stored map. Once started, a main-thread handler
 * re-emits the stored map every 40 seconds, skipping while a reaction request is pending, until
 * onDestroy removes the callback.
 */
package co.evrato.fancompanion.core

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import co.evrato.fancompanion.core.model.Element
import co.evrato.fancompanion.core.model.ReactionData
import co.evrato.fancompanion.extensions.isReactionsEnabled
import co.evrato.fancompanion.extensions.isReactionsSupportedByType
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.onStart

class DefaultReactionStateRepository(
    private val reactionApiClient: ReactionApiClient,
    private val reactionStorage: ReactionStorage,
) : ReactionStateRepository, DefaultLifecycleObserver {

    /**
     * With no replay, collectors get earlier values only through onStart in reactionStateFlow; the
     * single extra slot with DROP_OLDEST means emit never suspends and tryEmit never fails, so
     * only the newest undelivered map is kept.
     */
    private val reactionsFlow = MutableSharedFlow<Map<String, ReactionData>>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Set for the length of an add or remove request so the periodic emission does not publish the
     * map while that request is still running.
     */
    private val isRequestPending = AtomicBoolean(false)
    private val isUpdatesStarted = AtomicBoolean(false)
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Reposts itself after each run, so one post keeps it repeating every 40,000 ms until
     * removeCallbacks.
     */
    private val emitReactionsRunnable = object : Runnable {
        override fun run() {
            emitCachedReactions()
            handler.postDelayed(this, 40_000)
        }
    }

    override suspend fun fetchElementsReactions(
        elements: List<Element>,
        limit: Int,
        complete: (() -> Unit)?,
    ) {
        if (elements.isEmpty()) return

        val cachedReactions = reactionStorage.loadReactions()

        // Only supported, enabled and not yet cached elements are requested; if every element is
        // cached, nothing is fetched and complete is not called.
        val copy = elements.filter {
            it.isReactionsSupportedByType &&
                    it.isReactionsEnabled &&
                    !cachedReactions.containsKey(it.id)
        }

        if (copy.isEmpty()) return

        reactionApiClient.fetchReactions(copy, limit)
            .onSuccess { networkReactions ->
                reactionStorage.storeReactions(networkReactions)
                // The whole stored map is emitted, not just the network result; complete runs
                // before the emit, even when the map is empty, and never runs on failure.
                val reactionsMapToEmit = reactionStorage.loadReactions()
                complete?.invoke()
                if (reactionsMapToEmit.isNotEmpty()) {
                    reactionsFlow.emit(reactionsMapToEmit)
                }
            }
            .onFailure { FirebaseCrashlytics.getInstance().recordException(it) }
    }

    override suspend fun updateElementsReactions(elements: List<Element>, limit: Int) {
        if (elements.isEmpty()) return

        val cachedReactions = reactionStorage.loadReactions()

        // Only already cached elements are refreshed, each id once; nothing is emitted here, so
        // collectors see the result on a later emission.
        val copy = elements.filter {
            it.isReactionsSupportedByType &&
                    it.isReactionsEnabled &&
                    cachedReactions.containsKey(it.id)
        }.distinctBy { it.id }

        if (copy.isEmpty()) return

        reactionApiClient.fetchReactions(copy, limit)
            .onSuccess { networkReactions ->
                val merged = mergeReactions(reactionStorage.loadReactions(), networkReactions)
                if (merged.isNotEmpty()) reactionStorage.storeReactions(merged)
            }
            .onFailure { Log.e(logTag, it.toString()) }
    }

    override suspend fun onReactionAdded(element: Element, reactedSetName: String) {
        val reactionData = element.reactionData ?: ReactionData()
        // Cleared again on both success and failure.
        isRequestPending.set(true)
        reactionApiClient.sendIsReacted(element, reactionData, reactedSetName, true)
            .onSuccess { networkReactions ->
                reactionStorage.storeReactions(networkReactions)
                val storedReactions = reactionStorage.loadReactions()
                isRequestPending.set(false)
                reactionsFlow.emit(storedReactions)
            }
            .onFailure {
                isRequestPending.set(false)
                FirebaseCrashlytics.getInstance().recordException(it)
            }
    }

    override suspend fun onReactionRemoved(element: Element, unReactedSetName: String) {
        val reactionData = element.reactionData ?: ReactionData()
        isRequestPending.set(true)
        reactionApiClient.sendIsReacted(element, reactionData, unReactedSetName, false)
            .onSuccess { networkReactions ->
                reactionStorage.storeReactions(networkReactions)
                val storedReactions = reactionStorage.loadReactions()
                isRequestPending.set(false)
                reactionsFlow.emit(storedReactions)
            }
            .onFailure {
                isRequestPending.set(false)
                FirebaseCrashlytics.getInstance().recordException(it)
            }
    }

    // Keeps the cached entry, taking the fresh reactions where the API returned some.
    private fun mergeReactions(
        cacheCollection: Map<String, ReactionData>,
        apiCollection: Map<String, ReactionData>,
    ): Map<String, ReactionData> {
        // Keys only in the cache are left out of the result. Example: an API entry with no
        // reactions for a cached id keeps the cached reactions, while an id missing from the cache
        // takes the API entry as is.
        return apiCollection.mapValues { reactions ->
            val reactionsFromCache = cacheCollection[reactions.key]
            return@mapValues if (reactionsFromCache == null) {
                reactions.value
            } else {
                val reactions = reactions.value.reactions ?: reactionsFromCache.reactions
                // Other fields come from the cached entry; only reactions can change.
                reactionsFromCache.copy(reactions = reactions)
            }
        }
    }

    /**
     * onStart gives each new collector the current stored map first, since the flow itself replays
     * nothing.
     */
    override suspend fun reactionStateFlow() = reactionsFlow
        .asSharedFlow()
        .onStart { emit(reactionStorage.loadReactions()) }

    override fun onDestroy(owner: LifecycleOwner) {
        handler.removeCallbacks(emitReactionsRunnable)
        super.onDestroy(owner)
    }

    override fun startReactionsUpdateEmission() {
        // Repeated calls do nothing once started; the flag is never cleared here.
        if (isUpdatesStarted.get()) return
        handler.post(emitReactionsRunnable)
        isUpdatesStarted.set(true)
    }

    // Skipped while a reaction request is in flight.
    private fun emitCachedReactions() {
        if (isRequestPending.get()) return
        val cachedReactions = reactionStorage.loadReactions()
        // tryEmit does not suspend, so this can run on the main-thread handler.
        reactionsFlow.tryEmit(cachedReactions)
    }

    companion object {
        private val logTag: String = DefaultReactionStateRepository::class.java.simpleName
    }
}
