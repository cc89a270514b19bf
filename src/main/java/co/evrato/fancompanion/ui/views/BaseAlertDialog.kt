/*
 * Base alert dialog whose show displays only while a hosting activity is alive, logging
 * window-token failures instead of crashing.
 */
package co.evrato.fancompanion.ui.views

import android.content.Context
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.WindowManager

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

open class BaseAlertDialog(context: Context, style: Int) :
AlertDialog(context, style) {

    override fun show() {
        val wrapper = context as? ContextThemeWrapper
        // An activity is found only when the dialog context is a ContextThemeWrapper whose base
        // context is an AppCompatActivity; otherwise this is null.
        val activity = wrapper?.baseContext as? AppCompatActivity
        // Without a hosting activity the dialog is not shown
        if (activity != null) {
            // Showing into a finishing or destroyed activity would fail, so that case is logged
            // and skipped.
            if (!activity.isFinishing && !activity.isDestroyed) {
                try {
                    super.show()
                } catch (e: WindowManager.BadTokenException) {
                    Log.e(logTag, "Bad window token, you cannot show a dialog before an Activity is created or after it's hidden.", e)
                }

            } else {
                Log.e(logTag,"failure show dialog activity is finishing or destroyed")
            }
        }
    }

    companion object {
        private val logTag = BaseAlertDialog::class.java.name
    }
}
