/*
 * Supplies a menu entry for simulating a loss of the M/IC connection, and picks which popup to
 * show from the shared isTurnedOn flag. When the flag is set, getDialog returns the reconnect
 * popup; otherwise it returns the disconnect popup.
 */
package co.evrato.fancompanion.util

import androidx.fragment.app.FragmentActivity
import co.evrato.fancompanion.model.apimodels.MenuItem
import co.evrato.fancompanion.ui.popup.MockDisconnectPopup
import co.evrato.fancompanion.ui.popup.MockReconnectPopup
import co.evrato.fancompanion.ui.popup.OnDisconnectConfirmed
import co.evrato.fancompanion.ui.popup.OnReconnectClickListener
import co.evrato.fancompanion.ui.views.BaseAlertDialog

object MICDisconnectManager {

    /**
     * Type string carried by the menu item that getMenuItem builds.
     */
    const val MENU_ITEM_TYPE = "SIMULATE_DISCONNECT_TYPE"
    /**
     * Global mutable flag that getDialog reads on each call; nothing in this object changes it.
     */
    var isTurnedOn = false

    var projectUuid: String? = null
    var host: String? = null


    @JvmStatic
    fun getMenuItem(): MenuItem {
        // Remaining constructor parameters keep their defaults
        return MenuItem(
            type = MENU_ITEM_TYPE,
            title = "Simulate M/IC Loss",
            caption = "Simulate M/IC Loss"
        )
    }

    fun getDialog(activity: FragmentActivity, onDisconnectConfirmed: OnDisconnectConfirmed, onReconnectClickListener: OnReconnectClickListener): BaseAlertDialog {
        return if (isTurnedOn) {
            MockReconnectPopup(activity, onReconnectClickListener)
        } else {
            MockDisconnectPopup(activity, onDisconnectConfirmed)
        }
    }
}
