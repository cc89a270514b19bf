/*
 * Builds a FeedViewModel for each create call, passing the injected setup view model and age-gate
 * delegate, plus a new FeedAppStateRepository that wraps the general setup model and the app,
 * reaction and views repositories.
 */
package co.evrato.fancompanion.ui.navigation

import androidx.lifecycle.SavedStateHandle
import co.evrato.fancompanion.core.AppStateRepository
import co.evrato.fancompanion.core.FeedAppStateRepository
import co.evrato.fancompanion.core.ReactionStateRepository
import co.evrato.fancompanion.core.ViewsStateRepository
import co.evrato.fancompanion.factory.ViewModelAssistedFactory
import co.evrato.fancompanion.ui.AppSetupViewModel
import co.evrato.fancompanion.ui.agegate.AgeGateDelegate
import javax.inject.Inject

class FeedViewModelFactory @Inject constructor(
        val appSetupViewModel: AppSetupViewModel,
        val appStateRepository: AppStateRepository,
        val ageGateDelegate: AgeGateDelegate,
        val reactionRepository: ReactionStateRepository,
        val viewsRepository: ViewsStateRepository
) : ViewModelAssistedFactory<FeedViewModel> {

    /**
     * The SavedStateHandle is ignored. Each call builds a new FeedAppStateRepository, while the
     * injected instances are the same for every view model created.
     */
    override fun create(handle: SavedStateHandle) =
            FeedViewModel(appSetupViewModel, ageGateDelegate,
                    FeedAppStateRepository(appSetupViewModel.appSetupModelGeneral, appStateRepository,
                            reactionRepository, viewsRepository)
            )

}
