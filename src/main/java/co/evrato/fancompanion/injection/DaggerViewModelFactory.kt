/*
 * Creates view models from a multibound map of providers keyed by view-model class.
 */
package co.evrato.fancompanion.injection

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider

class DaggerViewModelFactory @Inject constructor(
    private val viewModelProviders: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
): ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // An exact key match is tried first. Otherwise the first entry whose class is a subtype of
        // the requested one wins, so asking for a supertype with two registered subclasses returns
        // whichever the map iterates to first.
        val provider: Provider<ViewModel>? =
            viewModelProviders[modelClass]
                ?: viewModelProviders.entries.firstOrNull {
                    modelClass.isAssignableFrom(it.key)
                }?.value
        if (provider == null) {
            throw IllegalArgumentException("unknown model class $modelClass")
        }
        // Any exception thrown while the provider builds the model is rethrown wrapped in a
        // RuntimeException.
        try {
            @Suppress("UNCHECKED_CAST")
            return provider.get() as T
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }
}
