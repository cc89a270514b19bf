/*
 * Gives each created activity a window-insets listener on its decor root view, which pads the
 * window clear of the status and navigation bars over a black background. Only creation does work;
 * every other lifecycle callback is a no-op.
 */
package co.evrato.fancompanion.ui.utils

import android.app.Activity
import android.app.Application
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

class DefaultActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // The listener stays on the view, so the padding is reapplied each time new insets are
        // dispatched, such as after rotation.
        ViewCompat.setOnApplyWindowInsetsListener(activity.window.decorView.rootView) { v: View, insets: WindowInsetsCompat ->
            applyWindowInsets(v, insets)
        }
    }

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityResumed(activity: Activity) = Unit

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit

    private fun applyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {

        // The keyboard (IME) inset is left out, so showing the keyboard adds no bottom padding
        // here.
        val systemBarsWithoutIME = insets.getInsets(
            WindowInsetsCompat.Type.statusBars()
                    or WindowInsetsCompat.Type.navigationBars()
        )

        v.setPadding(
            systemBarsWithoutIME.left,
            systemBarsWithoutIME.top,
            systemBarsWithoutIME.right,
            systemBarsWithoutIME.bottom
        )

        v.setBackgroundColor(Color.BLACK)

        // Consuming the insets stops them reaching child views, so children do not pad themselves
        // a second time.
        return WindowInsetsCompat.CONSUMED
    }
}
