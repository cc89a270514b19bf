/*
 * Shows a "no internet" dialog with a single retry button. onCreate fills the general_dialog
 * layout with fixed strings and wires the button to onRetryClick. onRetryClick calls the optional
 * listener first and then dismisses the dialog.
 */
package co.evrato.fancompanion.ui.views

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import co.evrato.fancompanion.R
import co.evrato.fancompanion.util.GlobalHelper

class NetworkErrorPopup(context: Context, private val clickListener: View.OnClickListener?,
                        style: Int, private val isTablet: Boolean) : AlertDialog(context, style) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Back press and outside taps do nothing, so the retry button is the only way to close the
        // dialog.
        setCancelable(false)

        setContentView(R.layout.general_dialog)

        val root = findViewById<View>(R.id.root)
        val title = findViewById<View>(R.id.title) as TextView?
        val text = findViewById<View>(R.id.text) as TextView?
        val button = findViewById<View>(R.id.button) as Button?

        title?.setText(R.string.theme_localizable_network_error_string)
        text?.setText(R.string.theme_localizable_error_no_internet_connection_string)
        button?.setText(R.string.theme_localizable_retry_string)

        // The width is fixed only when both the layout root and the window exist.
        if (root != null && window != null) {
            GlobalHelper.fixDialogWidth(context, this)
        }

        // The !! throws if the layout has no view with the id button.
        button!!.setOnClickListener { v -> onRetryClick(v) }
    }




    private fun onRetryClick(v: View) {
        // A null listener still lets retry close the dialog.
        if (clickListener != null) {
            clickListener.onClick(v)
        }

        dismiss()
    }
}
