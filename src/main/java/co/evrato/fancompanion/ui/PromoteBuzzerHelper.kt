/*
 * Shows a one-time, non-cancelable dialog that promotes a buzzer skin for an element, and
 * remembers which elements have already shown it. show reads the texts from the element and falls
 * back to localized confirm and cancel labels. It stops if the element was shown before or its
 * skin does not exist; otherwise the dialog is built on the HomeActivity UI thread. One dialog and
 * its element id are held in this object, so a new dialog replaces the previous one, and
 * dismiss(idElement) closes only the dialog of that element. Shown state is stored as JSON under a
 * single preferences key, mapping element ids to PromoteBuzzerState, and is written when the
 * dialog appears.
 */
package co.evrato.fancompanion.ui

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import co.evrato.fancompanion.R
import co.evrato.fancompanion.RMApplication
import co.evrato.fancompanion.lvis.LViSBridge
import co.evrato.fancompanion.model.PromoteBuzzerPopup
import co.evrato.fancompanion.model.PromoteBuzzerState
import co.evrato.fancompanion.services.analytics.AnalyticsTracking
import co.evrato.fancompanion.util.BuzzerHelper
import co.evrato.fancompanion.util.GlobalHelper
import co.evrato.mercury.MLog
import co.evrato.mercury.tools.GsonTools
import co.evrato.mercury.tools.PrefsTools

import com.bumptech.glide.Glide

import uk.co.evrato.lvis.model.elements.base.Element

object PromoteBuzzerHelper {

    val TAG = PromoteBuzzerHelper::class.java.simpleName
    /**
     * The single dialog for the whole process; while it exists it holds the HomeActivity it was
     * built with.
     */
    private var dialog: AlertDialog? = null
    /**
     * Id of the element that the current dialog belongs to; cleared by dismiss.
     */
    private var elementId: String? = null

    /**
     * Receives the tapped view and the skin key of the promoted buzzer.
     */
    interface OnClickListener {
        fun onClick(v: View, buzzerKey: String)
    }

    fun show(context: Context, element: Element, buttonOkListener: OnClickListener) {
        val idElement = element.id

        // Checked first, so an element already marked in preferences never parses its texts again.
        if (isAlreadyShowed(idElement)) {
            return // dont show again.
        }

        val imageUrl = LViSBridge.Parser.getPromoteBuzzerImage(element)
        val title = LViSBridge.Parser.getPromoteBuzzerTitle(element)
        val text = LViSBridge.Parser.getPromoteBuzzerText(element)
        var confirmButton = LViSBridge.Parser.getPromoteBuzzerConfirmText(element)
        var rejectButton = LViSBridge.Parser.getPromoteBuzzerRejectText(element)

        // Null or empty labels are replaced by the localized string resources.
        if (confirmButton == null || TextUtils.isEmpty(confirmButton)) {
            confirmButton = context.resources.getString(R.string.theme_localizable_confirm_string)
        }

        if (rejectButton == null || TextUtils.isEmpty(rejectButton)) {
            rejectButton = context.resources.getString(R.string.theme_localizable_cancel_string)
        }

        // The element must carry a skin key; a null key throws here.
        val buzzerKey = LViSBridge.Parser.getPromoteBuzzerSkinKey(element)!!

        // Nothing is marked as shown in this case, so a later call can still show the dialog once
        // the skin exists.
        if (!BuzzerHelper.isSkinExists(buzzerKey)) {
            return
        }

        // The close listener only dismisses; the confirm listener dismisses and then calls the
        // caller's listener with the skin key.
        showOnUiThread(
                context,
                idElement, imageUrl, title, text,
                confirmButton, rejectButton,
                View.OnClickListener { v -> onDismissClick(v) },
                View.OnClickListener { v -> onConfirmButtonClick(buttonOkListener, buzzerKey, v) })

    }

    private fun onDismissClick(v: View) {
        if (dialog != null) {
            dismiss()
        }
    }

    private fun showOnUiThread(context: Context?, idElement: String, imageUrl: String?, title: String, text: String,
                               confirmButton: String, rejectButton: String,
                               buttonCloseListener: View.OnClickListener, buttonOkListener: View.OnClickListener) {
        if (context == null)
            return

        (context as HomeActivity).runOnUiThread {
            buildAndShowDialog(
                    context, title, text, imageUrl, confirmButton, rejectButton, idElement,
                    buttonOkListener, buttonCloseListener)
        }
    }

    fun dismiss(idElement: String) {
        // Closes only the dialog of idElement, so a request for a different element leaves the
        // current dialog open.
        if (dialog != null && elementId != null && elementId!!.contentEquals(idElement)) {
            dismiss()
        }
    }

    private fun onConfirmButtonClick(buttonOkListener: OnClickListener, buzzerKey: String, v: View) {
        if (dialog != null) {
            dismiss()
        }

        // The dialog is closed before the caller's listener runs, so the caller works with no
        // promotion dialog on screen.
        buttonOkListener.onClick(v, buzzerKey)
    }

    private fun buildAndShowDialog(context: Context, title: String, text: String, imageUrl: String?, confirmButton: String,
                                   rejectButton: String,
                                   idElement: String, buttonOkListener: View.OnClickListener, buttonCloseListener: View.OnClickListener) {
        if (dialog != null) {
            // Replaces any open dialog; dismiss clears elementId before the new id is set below.
            dismiss()
        }

        val builder = AlertDialog.Builder(context)
        val inflater = (context as HomeActivity).layoutInflater
        // Back presses and outside touches do not close the dialog; only its two buttons do.
        builder.setCancelable(false)

        val view = inflater.inflate(R.layout.dialog_promote_buzzer, null)
        val image = view.findViewById<View>(R.id.image) as ImageView
        val titleView = view.findViewById<View>(R.id.title) as TextView
        val textView = view.findViewById<View>(R.id.text) as TextView
        val confirmBtn = view.findViewById<View>(R.id.ok) as Button
        val cancelBtn = view.findViewById<View>(R.id.cancel) as TextView

        titleView.text = title
        textView.text = text

        // Glide loads the image asynchronously into the view after the dialog is built.
        Glide.with(context).load(imageUrl).into(image)

        confirmBtn.text = confirmButton
        cancelBtn.text = rejectButton

        confirmBtn.setOnClickListener { v -> onConfirmClicked(buttonOkListener, v) }
        cancelBtn.setOnClickListener { v -> onRejectClicked(buttonCloseListener, v) }

        builder.setView(view)

        dialog = builder.create()
        // The window animation is set before show so that it applies to the opening.
        dialog!!.window!!.attributes.windowAnimations = R.style.DialogAnimation
        elementId = idElement
        dialog!!.show()
        // The width is adjusted only after show, once the dialog window exists on screen.
        GlobalHelper.fixDialogWidth(context, dialog!!)

        // The element is marked as soon as the dialog appears, so it counts as shown even if the
        // user never taps a button.
        markAsShowed(idElement)

        // One view event is tracked for each dialog displayed.
        RMApplication.sGlobalAnalyticsTracker.track(AnalyticsTracking.getBuzzerPopUpView())
    }

    private fun onRejectClicked(buttonCloseListener: View.OnClickListener, v: View) {
        // The tap is tracked before the listener runs, because the listener dismisses the dialog.
        RMApplication.sGlobalAnalyticsTracker.track(AnalyticsTracking.getBuzzerPopUpClick("Reject"))
        buttonCloseListener.onClick(v)
    }

    private fun onConfirmClicked(buttonOkListener: View.OnClickListener, v: View) {
        RMApplication.sGlobalAnalyticsTracker.track(AnalyticsTracking.getBuzzerPopUpClick("Confirm"))
        buttonOkListener.onClick(v)
    }

    /**
     * Does nothing unless the dialog is visible; clearing elementId keeps a later
     * dismiss(idElement) from matching a closed dialog.
     */
    fun dismiss() {
        if (isDialogShowing) {
            elementId = null
            dialog!!.dismiss()
        }
    }

    private val isDialogShowing: Boolean
        get() = dialog != null && dialog!!.isShowing

    @SuppressLint("UseSparseArrays")
    private fun isAlreadyShowed(idElement: String): Boolean {
        // A missing or empty stored string means no element has been shown yet.
        val promoteBuzzerJsonRead = PrefsTools.readString("key_promote_buzzer_state")

        MLog.d(TAG, "isAlreadyShowed promoteBuzzerJsonRead = " + promoteBuzzerJsonRead)

        var promoteBuzzerPopup = PromoteBuzzerPopup()

        if (!TextUtils.isEmpty(promoteBuzzerJsonRead)) {
            // A null parse result falls back to an empty PromoteBuzzerPopup.
            promoteBuzzerPopup = GsonTools.getGson().fromJson(promoteBuzzerJsonRead, PromoteBuzzerPopup::class.java) ?: promoteBuzzerPopup

            val elements = promoteBuzzerPopup.elements ?: hashMapOf()

            val state = elements[idElement]

            // Counts as shown only if the element has an entry and its isShowed flag is true.
            return state != null && state.isShowed
        }

        return false
    }

    @SuppressLint("UseSparseArrays")
    private fun markAsShowed(idElement: String) {
        // Records the shown flag with the current time in milliseconds.
        val state = PromoteBuzzerState(true, System.currentTimeMillis())

        var promoteBuzzerPopup: PromoteBuzzerPopup

        val promoteBuzzerJsonRead = PrefsTools.readString("key_promote_buzzer_state")

        MLog.d(TAG, "markAsShowed promoteBuzzerJsonRead = " + promoteBuzzerJsonRead)

        // The whole stored map is read, changed and written back, so entries for other elements
        // are kept.
        if (!TextUtils.isEmpty(promoteBuzzerJsonRead)) {
            promoteBuzzerPopup = GsonTools.getGson().fromJson(promoteBuzzerJsonRead, PromoteBuzzerPopup::class.java) ?: PromoteBuzzerPopup()
        } else {
            promoteBuzzerPopup = PromoteBuzzerPopup()
        }

        var elements = promoteBuzzerPopup.elements ?: hashMapOf()

        // A repeated id overwrites its earlier state, and the timestamp moves to now.
        elements[idElement] = state

        promoteBuzzerPopup.elements = elements

        val promoteBuzzerJsonSave = GsonTools.getGson().toJson(promoteBuzzerPopup)

        MLog.d(TAG, "markAsShowed promoteBuzzerJsonSave = " + promoteBuzzerJsonSave)

        // Replaces the previous JSON under the same key that isAlreadyShowed reads.
        PrefsTools.writeString("key_promote_buzzer_state", promoteBuzzerJsonSave)
    }
}
