/*
 * Read-side contract for app state: the default lists are empty, the default element flow emits
 * one null and completes, and appStateFlow may return null.
 */
package co.evrato.fancompanion.core

import co.evrato.fancompanion.core.model.Element
import co.evrato.fancompanion.core.model.Event

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

interface AppStateRepository {
    val events: List<Event>
        get() = listOf()

    val elements: List<Element>
        get() = listOf()

    suspend fun appStateFlow(): Flow<AppState>?

    suspend fun elementStateFlow(elementId: String): Flow<Element?> =
        flow {
            emit(null)
        }
}
