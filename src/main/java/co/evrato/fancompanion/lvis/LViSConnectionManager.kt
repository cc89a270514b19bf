/*
 * Relays LViS connection signals to registered ConnectionObservers. Each init subject emission
 * becomes onReconnect with its boolean, and each reinit subject emission becomes onDisconnect with
 * its long time. Both subscriptions are made in the constructor and tied to the owner's lifecycle:
 * on destroy, observers are cleared and the subscriptions disposed. The observer list is guarded
 * by its own monitor and copied before notifying.
 */
package co.evrato.fancompanion.lvis

import android.util.Log

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import co.evrato.fancompanion.manager.ConnectionManager
import co.evrato.fancompanion.manager.ConnectionObserver

import com.google.firebase.crashlytics.FirebaseCrashlytics

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import uk.co.evrato.lvis.core.LViS

class LViSConnectionManager(
    val owner: LifecycleOwner
) : ConnectionManager {

    private val compositeDisposable = CompositeDisposable()
    /**
     * A plain list guarded by synchronized on itself; the same observer added twice is notified
     * twice.
     */
    private val observers: ArrayList<ConnectionObserver> = arrayListOf()

    init {

        compositeDisposable.add(
            LViS.getInstance().initSubject
                .observeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onReconnected, this::onError)
        )

        compositeDisposable.add(
            LViS.getInstance().reinitSubject
                .observeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDisconnected, this::onError)
        )

        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {

            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
                Log.d("Connection", "on App Created")
            }

            override fun onDestroy(owner: LifecycleOwner) {
                synchronized(observers) { observers.clear() }
                // A disposed CompositeDisposable cannot be reused, so this manager sends no
                // further signals after the owner is destroyed.
                compositeDisposable.dispose()
                Log.d("Connection", "on App Destroyed")
                super.onDestroy(owner)
            }
        })
    }

    private fun onDisconnected(disconnectTime: Long) {
        // The snapshot is taken under the lock and callbacks run outside it, so an observer that
        // calls observe during a callback does not alter the list being iterated.
        synchronized(observers) { observers.toList() }.forEach { it.onDisconnect(disconnectTime) }
    }

    private fun onReconnected(reconnected: Boolean) {
        synchronized(observers) { observers.toList() }.forEach { it.onReconnect(reconnected) }
    }

    fun onError(throwable: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(Exception(throwable))
    }

    override fun observe(observer: ConnectionObserver) {
        synchronized(observers) { observers.add(observer) }
    }
}
