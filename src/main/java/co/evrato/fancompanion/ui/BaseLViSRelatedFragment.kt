/*
 * Base for fragments that rebuild their LViS subscriptions whenever the host HomeActivity emits on
 * lvisOnCloseSubject. Each emission clears lvisEventsDisposable and runs subscribeOnLViS again,
 * and both bags are cleared when the view is destroyed.
 */
package co.evrato.fancompanion.ui

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import co.evrato.fancompanion.util.RxUtil
import io.reactivex.disposables.CompositeDisposable

@StabilityInferred(parameters = 0)
abstract class BaseLViSRelatedFragment : BaseFragment() {
    /**
     * Kept apart from generalDisposable, so a resubscribe can drop these without ending the
     * close-event subscription.
     */
    var lvisEventsDisposable = CompositeDisposable()

    abstract fun subscribeOnLViS()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Made with each view, as onDestroyView clears generalDisposable. With no host activity,
        // close events are never observed.
        homeActivity?.let {
            subscribeToLViSClose(it)
        }
    }

    override fun onDestroyView() {
        lvisEventsDisposable.clear()
        super.onDestroyView()
    }

    private fun subscribeToLViSClose(homeActivity: HomeActivity) =
        generalDisposable.add(
            homeActivity.lvisOnCloseSubject
                .compose(RxUtil.io())
                .subscribe(::onLViSClose, ::onError)
        )

    /**
     * The emitted value is ignored, and any emission triggers a resubscribe.
     */
    private fun onLViSClose(show: Boolean?) {
        resubscribeOnLViS()
    }

    private fun resubscribeOnLViS() {
        // Clearing first drops whatever was added to this bag before the new subscriptions are
        // made.
        lvisEventsDisposable.clear()
        subscribeOnLViS()
    }

}
