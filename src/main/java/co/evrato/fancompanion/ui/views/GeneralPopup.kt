/*
 * Builds a non-cancelable, single-button popup from a view-binding layout, filling in the given
 * texts and running an optional click listener before dismissing.
 */
package co.evrato.fancompanion.ui.views

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AlertDialog

import co.evrato.fancompanion.databinding.GeneralDialogBinding
import co.evrato.fancompanion.util.GlobalHelper

class GeneralPopup  (
    context: Context,
    style: Int,
    val titleText: String?,
    val bodyText: String?,
    val buttonText: String?,
    val onClickListener: View.OnClickListener?,
) : AlertDialog(context, style) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val dialogBinding = GeneralDialogBinding.inflate(layoutInflater)
        // Back press and outside touches do not close it, so the button click is what dismisses it
        // here.
        setCancelable(false)
        setContentView(dialogBinding.root)

        // A null text keeps whatever the layout already shows.
        titleText?.let {
            dialogBinding.title.text = it
        }

        bodyText?.let {
            dialogBinding.text.text = it
        }

        buttonText?.let {
            dialogBinding.button.text = it
        }

        if (window != null) {
            GlobalHelper.fixDialogWidth(context, this)
        }

        dialogBinding.button.setOnClickListener {
            // The listener runs before dismiss, so it sees the dialog still showing; with no
            // listener the click only dismisses.
            onClickListener?.onClick(it)
            dismiss()
        }

    }
}
