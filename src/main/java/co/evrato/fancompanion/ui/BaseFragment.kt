/*
 * Base fragment that receives the injected app state, project, setup view model and navigation
 * manager, and ties one disposable bag to the view lifecycle.
 */
package co.evrato.fancompanion.ui

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import co.evrato.fancompanion.NavigationManager
import co.evrato.fancompanion.core.AppStateRepository
import co.evrato.fancompanion.core.Project
import co.evrato.mercury.MLog
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

@StabilityInferred(parameters = 0)
open class BaseFragment : Fragment() {

    companion object {
        const val TAG: String = "BaseFragment"
        const val NO_TAB_POSITION = -1
    }

    /**
     * Cleared in onDestroyView rather than onDestroy, so subscriptions made for one view end with
     * it and the bag is reused for the next view.
     */
    var generalDisposable: CompositeDisposable = CompositeDisposable()

    @Inject
    lateinit var appStateRepository: AppStateRepository

    @Inject
    lateinit var coreProject: Project

    @Inject
    lateinit var appSetup: AppSetupViewModel

    @Inject
    lateinit var navigationManager: NavigationManager

    /**
     * Null only while detached; if the host is an activity of another type, this cast throws.
     */
    val homeActivity: HomeActivity?
        get() = activity as HomeActivity?

    override fun onDestroyView() {
        generalDisposable.clear()
        super.onDestroyView()
    }

    fun onError(throwable: Throwable) {
        MLog.e("BaseActivity", "Error: " + throwable.message)
        FirebaseCrashlytics.getInstance().recordException(throwable)
    }
}
