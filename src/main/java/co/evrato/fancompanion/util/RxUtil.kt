/*
 * Holds RxJava 2 helpers: a transformer that subscribes on the io scheduler and delivers on the
 * Android main thread, a delayed runner for the main thread, and a global error handler.
 * setupRxErrorHandler installs that handler for the whole process. Only errors raised after it has
 * been called reach reportUndeliverableError.
 */
package co.evrato.fancompanion.util

import co.evrato.mercury.MLog
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

object RxUtil {
    fun <T> applyIoMainSchedulers(upstream: Observable<T>): ObservableSource<T> {
        return upstream
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    @JvmStatic
    fun <T> io(): ObservableTransformer<T, T> = ObservableTransformer<T, T> { applyIoMainSchedulers(it) }

    @JvmStatic
    fun runWithDelay(action: Action, onError: Consumer<Throwable>, delay: Long): Disposable {
        // The timer emits once after delay milliseconds, and observeOn moves the action onto the
        // main thread. An exception thrown by the action goes to onError. Disposing the result
        // before the delay ends cancels the action.
        return Observable.timer(delay, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ run(action, it) }, onError)
    }

    @Throws(Exception::class)
    fun run(action: Action, l: Long?) {
        action.run()
    }

    fun setupRxErrorHandler() {
        RxJavaPlugins.setErrorHandler { e ->
            reportUndeliverableError(e)
        }
    }

    /**
     * An UndeliverableException is logged and recorded in Crashlytics as non-fatal. Any other
     * throwable is wrapped and rethrown from the handler.
     */
    fun reportUndeliverableError(e: Throwable?) {
        if (e is UndeliverableException) {
            MLog.e("RxJavaErrorHandler", "Undeliverable exception received \n" +
                    e.message)
            val exceptionToReport = Exception("Undeliverable exception received",
                    e)
            FirebaseCrashlytics.getInstance().recordException(exceptionToReport)
        } else {
            throw RuntimeException("RxJavaErrorHandler", e)
        }
    }
}
