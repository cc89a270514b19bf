/*
 * Builds a view model of type T from the SavedStateHandle it receives.
 */
package co.evrato.fancompanion.factory

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

interface ViewModelAssistedFactory<T : ViewModel> {
    fun create(handle: SavedStateHandle): T
}
