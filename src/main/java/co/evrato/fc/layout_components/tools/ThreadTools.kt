/*
 * Creates a single-thread scheduled executor lazily on the first read of worker, then hands back
 * that same instance on every later read.
 */
package co.evrato.fc.layout_components.tools

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

object ThreadTools {

    private var sWorker: ScheduledExecutorService? = null

    val worker: ExecutorService?
        get() {
            if (sWorker == null) {
                sWorker = Executors.newSingleThreadScheduledExecutor()
            }
            return sWorker
        }
}
