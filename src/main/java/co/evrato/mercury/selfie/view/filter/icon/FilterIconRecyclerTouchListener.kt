/*
 * Once a layout manager is attached, every intercepted event goes to a GestureDetector, and
 * interception follows the detector's answer. A single tap up near the horizontal center calls
 * onShutterClicked and is consumed; other events pass through. The horizontal OrientationHelper is
 * cached and rebuilt only when the layout manager changes.
 */
package co.evrato.mercury.selfie.view.filter.icon

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent

import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * ItemTouchListener that intercepts single taps within the shutter area at the horizontal
 * center of the RecyclerView and reports them through [onShutterClicked].
 */
abstract class FilterIconRecyclerTouchListener(val shutterWidth: Int, context: Context) : RecyclerView.SimpleOnItemTouchListener() {

    private var helper: OrientationHelper? = null
    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            helper?.let {
                val hX = it.totalSpace / 2
                val sL = shutterWidth / 2
                // Example: a totalSpace of 1000 and a shutterWidth of 200 accept taps with x from
                // 400 to 600 inclusive.
                if (e.x >= (hX - sL) && e.x <= (hX + sL)) {
                    onShutterClicked()
                    return true
                }
            } ?: return false

            return false
        }
    })

    abstract fun onShutterClicked()


    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        var handled = true
        val layoutManager = rv.layoutManager
        if (layoutManager != null) {
            obtainHelper(layoutManager)
            // A true result makes RecyclerView intercept the gesture, so the tap does not reach
            // the child views.
            handled = gestureDetector.onTouchEvent(e)
        } else {
            handled = super.onInterceptTouchEvent(rv, e)
        }

        return handled
    }

    private fun obtainHelper(layoutManager: RecyclerView.LayoutManager) : OrientationHelper {
        helper = helper.let {
            // Reuses the cached helper only for the identical layout manager.
            if (it?.layoutManager == layoutManager)
                it
            else
                OrientationHelper.createHorizontalHelper(layoutManager).also { helper = it }
        }
        return helper as OrientationHelper
    }
}
