/*
 * Application-wide coroutine scope whose coroutines run on the main dispatcher, dispatching
 * immediately when already on the main thread, plus a handle to GlobalScope.
 */
package co.evrato.fancompanion.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainCoroutineDispatcher

object AppScope : CoroutineScope {
    override val coroutineContext: MainCoroutineDispatcher = Dispatchers.Main.immediate
    val globalScope: GlobalScope = GlobalScope
}
