/*
 * Gives Dagger-injected activities a shared error reporter, a disposable bag cleared on destroy,
 * and one popup slot. showGeneralPopup moves to the UI thread, then showPopup replaces any visible
 * popup with a new GeneralPopup.
 */
package co.evrato.fancompanion.ui

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import co.evrato.fancompanion.R
import co.evrato.fancompanion.ui.views.GeneralPopup
import co.evrato.mercury.MLog
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.android.support.DaggerAppCompatActivity
import io.reactivex.disposables.CompositeDisposable

@StabilityInferred(parameters = 0)
abstract class BaseActivity : DaggerAppCompatActivity() {
    companion object {
        const val TAG: String = "BaseActivity"
    }

    /**
     * Holds the last popup shown, so the next call can dismiss it first and at most one is visible
     * through this path.
     */
    var popup: GeneralPopup? = null
    var compositeDisposable: CompositeDisposable = CompositeDisposable()

    override fun onDestroy() {
        // clear, unlike dispose, leaves the bag usable while ending every subscription added
        // during the activity's life.
        compositeDisposable.clear()
        super.onDestroy()
    }

    /**
     * Logs only the message, which may be null, while Crashlytics receives the full throwable as a
     * non-fatal.
     */
    fun onError(throwable: Throwable) {
        MLog.e(TAG, "Error: " + throwable.message)
        FirebaseCrashlytics.getInstance().recordException(throwable)
    }


    private fun showPopup(title: String, body: String, buttonText: String, listener: View.OnClickListener?) {
        // No popup is created or shown once the activity is finishing.
        if (!isFinishing) {
            if (popup?.isShowing == true) {
                popup?.dismiss()
            }

            popup = GeneralPopup(this, R.style.DialogTheme, title, body, buttonText, listener)
            popup?.window?.attributes?.windowAnimations = R.style.DialogAnimation
            popup?.show()
        }
    }

    fun showGeneralPopup(title: String, body: String, buttonText: String, clickListener: View.OnClickListener?) {
        runOnUiThread { showPopup(title, body, buttonText, clickListener) }
    }

    fun showNoNetworkErrorDialog(retryListener: View.OnClickListener) {

        showGeneralPopup(
            getString(R.string.theme_localizable_network_error_string),
            getString(R.string.theme_localizable_error_no_internet_connection_string),
            getString(R.string.theme_localizable_retry_string),
            retryListener
        )
    }
}
