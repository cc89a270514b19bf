/*
 * Base view model with a disposable bag that is cleared when the view model is cleared, and a
 * shared handler that logs errors and reports them to Crashlytics.
 */
package co.evrato.fancompanion.ui

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import co.evrato.mercury.MLog
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.disposables.CompositeDisposable

@StabilityInferred(parameters = 0)
open class BaseViewModel : ViewModel() {
    companion object {
        const val TAG: String = "BaseViewModel"
    }

    var generalDisposable: CompositeDisposable = CompositeDisposable()

    override fun onCleared() {
        super.onCleared()
        // After this, no subscription added to the bag stays active.
        generalDisposable.clear()
    }

    fun onError(throwable: Throwable) {
        MLog.e(TAG, "Error: " + throwable.message)
        FirebaseCrashlytics.getInstance().recordException(throwable)
    }

}
