/*
 * Adapts a ViewModelAssistedFactory to the AndroidX saved-state factory, so each view model it
 * builds receives a SavedStateHandle bound to the given owner and default arguments.
 */
package co.evrato.fancompanion.factory

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

class GenericSavedStateViewModelFactory<V : ViewModel>(
    private val viewModelFactory: ViewModelAssistedFactory<V>,
    owner: SavedStateRegistryOwner,
    defaultArgs: Bundle? = null
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        // The key and modelClass are not used. The caller must request the same type V that
        // viewModelFactory builds, because the cast is unchecked.
        return viewModelFactory.create(handle) as T
    }
}
