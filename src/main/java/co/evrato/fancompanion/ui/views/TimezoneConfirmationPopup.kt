/*
 * Asks the user to accept a timezone change, using AppSetup strings in the dialog_notification
 * layout. It cannot be cancelled, so a button press is the only way out. Both buttons dismiss the
 * dialog and then call checkCompletedListener.proceed, so the pending check goes on whatever the
 * choice. Accepting first calls the optional confirmClickListener. The dialog sets its own width
 * from the tablet flag.
 */
package co.evrato.fancompanion.ui.views

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import co.evrato.fancompanion.R
import co.evrato.fancompanion.lvis.AppSetup
import co.evrato.fancompanion.ui.topics.TimeZonesHelper
import co.evrato.mercury.tools.DeviceTools

class TimezoneConfirmationPopup(context: Context,
                                private val confirmClickListener: View.OnClickListener?,
                                private val checkCompletedListener: TimeZonesHelper.CheckCompletedListener,
                                style: Int, private val isTablet: Boolean) : AlertDialog(context, style) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setCancelable(false)

        setContentView(R.layout.dialog_notification)

        val root = findViewById<View>(R.id.root)
        // These casts are non-null, so a missing view in the layout throws here.
        val title = findViewById<View>(R.id.title) as TextView
        val text = findViewById<View>(R.id.text) as TextView
        val button = findViewById<View>(R.id.ok) as Button
        val declineButton = findViewById<View>(R.id.cancel) as Button

        title.text = AppSetup.getString("timezone_change_title")
        text.text = AppSetup.getString("timezone_change_body")
        button.text = AppSetup.getString("timezone_accept_button")
        declineButton.text = AppSetup.getString("timezone_decline_button")


        if (root != null && window != null) {
            val width: Int

            // A tablet takes its width from a dimension resource. A phone uses 90% of the screen
            // width, so a 1080 px wide screen gives 972 px.
            if (isTablet) {
                width = context.resources.getDimensionPixelSize(R.dimen.tablet_dialog_width_extra)
            } else {
                width = (DeviceTools.getDeviceMetrics(context).widthPixels * 0.9).toInt()
            }

            // The changed params are assigned back so the root picks up the new width.
            val params = root.layoutParams
            params.width = width
            root.layoutParams = params
        }

        button.setOnClickListener { v -> onConfirmClick(v) }
        declineButton.setOnClickListener { v -> onDeclineClick(v) }
    }


    private fun onConfirmClick(v: View) {
        dismiss()
        confirmClickListener?.onClick(v)
        // Runs after the confirm listener, so anything that listener changes is in place before
        // the check continues.
        checkCompletedListener.proceed()
    }

    private fun onDeclineClick(v: View) {
        dismiss()
        checkCompletedListener.proceed()
    }
}
