/*
 * Ignores any click that comes within defaultInterval milliseconds of the last accepted one, so
 * with 1000 a click 900 ms later is dropped.
 */
package co.evrato.fancompanion.ui.utils

import android.os.SystemClock
import android.view.View

class SingleClickListener(
    private var defaultInterval: Int = 1000,
    private val onSafeCLick: (View) -> Unit,
) : View.OnClickListener {

    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - lastClickTime <= defaultInterval) return
        lastClickTime = SystemClock.elapsedRealtime()
        this.onSafeCLick(v)
    }
}
