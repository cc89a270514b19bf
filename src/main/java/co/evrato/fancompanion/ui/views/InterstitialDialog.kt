/*
 * Puts an optional confirmation dialog in front of opening a URL outside the app. Each handleUrl
 * overload wraps UrlTools.openUrlExternally in an action and hands it to redirect. When the
 * AppSetup flag "interstitial_popup_enabled" is off, redirect runs the action at once. When it is
 * on, showDialog builds a cancelable dialog whose positive button runs the action, and the
 * negative button drops it. Only the last dialog is kept, and showing a new one first dismisses
 * the old one.
 */
package co.evrato.fancompanion.ui.views

import android.app.Activity
import android.content.Context
import android.content.DialogInterface

import androidx.appcompat.app.AlertDialog

import co.evrato.fancompanion.R
import co.evrato.fancompanion.lvis.AppSetup

import co.evrato.mercury.tools.UrlTools

class InterstitialDialog {

    /**
     * Last dialog built by showDialog; it stays set after closing, so dismiss() and the next
     * showDialog may call dismiss on an already closed dialog.
     */
    private var alertDialog: AlertDialog? = null

    fun handleUrl(activity: Activity, url: String?) {
        redirect(activity) {
            UrlTools.openUrlExternally(activity, url)
        }
    }

    fun handleUrl(context: Context, url: String?) {
        redirect(context) {
            UrlTools.openUrlExternally(context, url)
        }
    }

    fun handleUrl(context: Context, url: String?, onRedirect: () -> Unit) {
        redirect(context) {
            UrlTools.openUrlExternally(context, url)
            // Runs only after the external open, so with the dialog enabled it never runs if the
            // user cancels.
            onRedirect()
        }
    }

    private fun showDialog(context: Context, action: () -> Unit) {
        // Stops two stacked dialogs when links are tapped quickly; only one pending action can be
        // confirmed at a time.
        alertDialog?.dismiss()
        val dialogBuilder = AlertDialog.Builder(context, R.style.SimpleDialogTheme)
        dialogBuilder.setTitle(AppSetup.getString("interstitial_title"))
        dialogBuilder.setMessage(AppSetup.getString("interstitial_body"))
        dialogBuilder.setCancelable(true)
        dialogBuilder.setPositiveButton(AppSetup.getString("interstitial_confirmation_button")) { dialog: DialogInterface, _: Int ->
            dialog.dismiss()
            // The dialog is closed before the action runs, so the external app opens over a
            // dismissed dialog.
            action.invoke()
        }
        dialogBuilder.setNegativeButton(AppSetup.getString("interstitial_cancel_button")) { dialog: DialogInterface, _: Int ->
            dialog.cancel()
        }

        alertDialog = dialogBuilder.create()
        alertDialog?.show()
    }

    fun dismiss() {
        alertDialog?.dismiss()
    }

    fun isDialogEnabled(): Boolean {
        return AppSetup.getBoolean("interstitial_popup_enabled")
    }

    fun redirect(context: Context, action: () -> Unit) {
        if (isDialogEnabled()) {
            showDialog(context, action)
        } else {
            action.invoke()
        }
    }
}
