/*
 * Dialog whose single button notifies the reconnect listener and then closes itself.
 */
package co.evrato.fancompanion.ui.popup

import android.content.Context
import android.os.Bundle
import co.evrato.fancompanion.R
import co.evrato.fancompanion.databinding.MockReconnectDialogBinding
import co.evrato.fancompanion.ui.views.BaseAlertDialog

/**
 * A dialog for simulating a reconnection event.
 * Provides a simple button to initiate the reconnection process.
 */
class MockReconnectPopup(
    context: Context,
    private val reconnectListener: OnReconnectClickListener,
) : BaseAlertDialog(context, R.style.Theme_AppCompat_Light_Dialog_Alert) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding: MockReconnectDialogBinding = MockReconnectDialogBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // The listener runs before dismiss, so its work starts while the dialog is still showing.
        binding.reconnectButton.setOnClickListener {
            reconnectListener.onReconnectClick()
            dismiss()
        }
    }
}
