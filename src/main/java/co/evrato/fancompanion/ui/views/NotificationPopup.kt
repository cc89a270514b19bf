/*
 * Shows a dialog with a title and message from the caller, plus OK and cancel buttons. It cannot
 * be closed by back press or outside taps. Both buttons dismiss it. Only OK then passes the click
 * on to the optional listener.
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

class NotificationPopup(private val title: String, private val message: String, context: Context, private val clickListener: View.OnClickListener?,
                        style: Int, private val isTablet: Boolean) : AlertDialog(context, style) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setCancelable(false)

        setContentView(R.layout.dialog_notification)

        val root = findViewById<View>(R.id.root)
        // These locals shadow the title property, so the text is set through
        // this@NotificationPopup below.
        val title = findViewById<View>(R.id.title) as TextView?
        val text = findViewById<View>(R.id.text) as TextView?
        val button = findViewById<View>(R.id.ok) as Button?
        val cancelButton = findViewById<View>(R.id.cancel) as Button?

        title?.text = this@NotificationPopup.title
        text?.text = this@NotificationPopup.message
        // Only the OK label is set here; the cancel button keeps whatever text the layout gives
        // it.
        button?.setText(R.string.theme_localizable_ok_string)

        if (root != null && window != null) {
            GlobalHelper.fixDialogWidth(context, this)
        }

        button?.setOnClickListener { v -> onOkClick(v) }
        cancelButton?.setOnClickListener { v -> onCancelClick(v) }
    }


    private fun onOkClick(v: View) {
        dismiss()
        // Runs after dismiss, so a listener that opens another dialog does not stack it on this
        // one.
        clickListener?.onClick(v)
    }

    private fun onCancelClick(v: View) {
        dismiss()
    }

}
