/*
 * Loads a tagged list of discover elements once, when the view model is created, and exposes it as
 * a read-only state flow. The repository fetches up to maxItems elements for the tag in the given
 * order. The list is then cut down to the elements whose eventId appears in the list the injected
 * provider returns at that moment.
 */
package co.evrato.fancompanion.ui.navigation.seeall

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.viewModelScope
import co.evrato.fancompanion.model.DiscoverElement
import co.evrato.fancompanion.repository.SeeAllRepository
import co.evrato.fancompanion.services.DefaultElementsService
import co.evrato.fancompanion.ui.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SeeAllViewModel(
    val title: String,
    val tag: String?,
    val orderBy: String,
    val maxItems: Int,
    seeAllService: DefaultElementsService,
    private val existingEventIdsProvider: () -> List<String>
) : BaseViewModel(), LifecycleObserver {

    private var repository: SeeAllRepository = SeeAllRepository(seeAllService)

    /**
     * Null means nothing has been published yet. It stays null for good when tag is null, because
     * no fetch starts.
     */
    private val mutableElementsFlow = MutableStateFlow<List<DiscoverElement>?>(null)
    val elementsStateFlow: StateFlow<List<DiscoverElement>?> = mutableElementsFlow.asStateFlow()

    init {
        tag?.let {
            viewModelScope.launch { repository.fetchElements(it, orderBy, maxItems)
                .let { elements ->
                    // keep only elements whose event is already known
                    mutableElementsFlow.value = elements.filter {
                        existingEventIdsProvider().contains(it.eventId)
                    }
                }
            }
        }
    }

}
