/*
 * Builds SplashViewModel instances for the assisted-factory mechanism by passing in four injected
 * collaborators: the timezone helper, the feature checker, the setup view model and the core
 * project. The saved-state handle given to create does not reach the view model.
 */
package co.evrato.fancompanion.ui.splash

import androidx.lifecycle.SavedStateHandle
import co.evrato.fancompanion.core.Project
import co.evrato.fancompanion.factory.ViewModelAssistedFactory
import co.evrato.fancompanion.ui.AppSetupViewModel
import co.evrato.fancompanion.ui.topics.TimeZonesHelper
import co.evrato.fancompanion.util.FeatureCheckerDelegate
import javax.inject.Inject

class SplashViewModelFactory @Inject constructor(
    private val timeZonesHelper: TimeZonesHelper,
    private val featureCheckerDelegate: FeatureCheckerDelegate,
    private val appSetupViewModel: AppSetupViewModel,
    private val coreProject: Project
) : ViewModelAssistedFactory<SplashViewModel> {

    override fun create(handle: SavedStateHandle): SplashViewModel {

        return SplashViewModel(timeZonesHelper, featureCheckerDelegate, appSetupViewModel, coreProject)
    }
}
