/*
 * Builds SeeAllViewModel for ViewModelProvider, passing the screen parameters and event-ID
 * provider through unchanged, with ElementsService as the default service.
 */
package co.evrato.fancompanion.ui.navigation.seeall

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.evrato.fancompanion.services.DefaultElementsService
import co.evrato.fancompanion.services.ElementsService

class SeeAllViewModelFactory(
    private val title: String,
    private val tag: String?,
    private val orderBy: String,
    private val maxItems: Int,
    private val existingEventIdsProvider: () -> List<String>,
    private val service: DefaultElementsService = ElementsService
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Returns a SeeAllViewModel whatever modelClass is requested, and the unchecked cast to T
        // is why the warning is suppressed.
        return SeeAllViewModel(title, tag, orderBy, maxItems, service, existingEventIdsProvider) as T
    }
}
