/*
 * Dialog that reads a delay in seconds from a text field, converts it to milliseconds and passes
 * it to the listener before closing. The rest of onCreate makes sure the soft keyboard can appear
 * for that field inside the dialog window.
 */
package co.evrato.fancompanion.ui.popup

import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import co.evrato.fancompanion.R
import co.evrato.fancompanion.databinding.MockDisconnectDialogBinding
import co.evrato.fancompanion.ui.views.BaseAlertDialog
import java.util.concurrent.TimeUnit

/**
 * A dialog for simulating a disconnection event.
 * Allows the user to specify the disconnection time and initiate the disconnection.
 */
class MockDisconnectPopup(
    context: Context,
    private val disconnectListener: OnDisconnectConfirmed,
) : BaseAlertDialog(context, R.style.Theme_AppCompat_Light_Dialog_Alert) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = MockDisconnectDialogBinding.inflate(layoutInflater)

        setContentView(binding.root)

        binding.cancelButton.setOnClickListener { dismiss() }

        // An empty field skips the listener but still closes the dialog; an entry of 30 is sent as
        // 30000 ms.
        binding.disconnectButton.setOnClickListener {
            val disconnectTime = binding.disconnectTimeEditText.text.toString()
            if (disconnectTime.isNotEmpty()) {
                disconnectListener.onDisconnect(TimeUnit.SECONDS.toMillis(disconnectTime.toLong()))
            }
            dismiss()
        }

        binding.disconnectTimeEditText.setOnClickListener {
            focusAndToggleKeyboard(binding.disconnectTimeEditText, context)
        }

        // The keyboard request is posted so it runs after the focus change finishes, and only for
        // a field that is enabled and focusable.
        binding.disconnectTimeEditText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus && binding.disconnectTimeEditText.isEnabled && binding.disconnectTimeEditText.isFocusable) {
                binding.disconnectTimeEditText.post {
                    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(binding.disconnectTimeEditText, InputMethodManager.SHOW_IMPLICIT)
                }
            }
        }

        // Dialog windows can carry these flags, which block focus and the input method; clearing
        // them lets the text field receive typing.
        window?.clearFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
        )
    }

    /**
     * Clearing focus before requesting it again makes the focus listener fire on every tap, even
     * when the field already has focus; the keyboard is then toggled directly as well.
     */
    private fun focusAndToggleKeyboard(editText: EditText?, context: Context) {
        editText?.clearFocus()
        editText?.requestFocus()
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
    }
}
