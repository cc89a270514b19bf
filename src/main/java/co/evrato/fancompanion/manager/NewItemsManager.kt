/*
 * Shows a slide-down popup that announces newly arrived items. onNewItemReceived hops onto the
 * activity's UI thread. If a grid adapter was supplied, it rebuilds the popup content with a
 * singular or plural localized string and slides the container into view. hideNewItemsPopup slides
 * the container back above the screen. popUpShown records the last state that was requested, not
 * when the animation finishes.
 */
package co.evrato.fancompanion.manager

import android.app.Activity
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import co.evrato.fancompanion.ui.AppSetupViewModel
import co.evrato.fancompanion.ui.navigation.latest.grid.GridAdapter
import co.evrato.fc.layout_components.tools.ThemeGlobalHelper
import co.evrato.fc.layout_components.tools.toPx
import co.evrato.fc.layout_components.views.components.NewItemsToastComponent
import co.evrato.mercury.tools.DeviceTools
import co.evrato.mercury.tools.UrlTools

class NewItemsManager(val context: Activity?,
                      private val viewModel: AppSetupViewModel?,
                      private val popupContainer: ViewGroup?,
                      private val gridAdapter: GridAdapter?) {

    private var popUpShown = false

    private fun updateToast(numberOfNewItems: Int) {
        // Counts below 2 use the singular string, so 0 and 1 get newItemString while 5 gets
        // newItemsString.
        val text = if (numberOfNewItems < 2) viewModel?.localisationData?.newItemString
         else viewModel?.localisationData?.newItemsString

        val globalTheme = ThemeGlobalHelper.globalThemeModel

        // If any of these is missing, the container keeps whatever view it last held, and the show
        // call that follows still reveals it.
        if (context != null && text != null && globalTheme != null) {
            val newItemsView = NewItemsToastComponent(context,
                    globalTheme.newItemsTypography, globalTheme.newItemsAppearance,
                    text, UrlTools.fixUrl(globalTheme.newItemsIcon), globalTheme.newItemsArrangementSetting)
            val layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    48.toPx())
            // Clearing the container first keeps it at a single toast view across repeated
            // updates.
            popupContainer?.removeAllViews()
            popupContainer?.addView(newItemsView, layoutParams)
        }
    }

    fun hideNewItemsPopup() {
        // hiddenTranslationY is -80 dp, which moves the container up out of view; the flag changes
        // at once, before the animation ends.
        popupContainer?.animate()?.translationY(hiddenTranslationY)
        popUpShown = false
    }

    fun onNewItemReceived(newItemCount: Int) {
        // View changes must run on the main thread, so the work is posted there; with a null
        // context nothing happens.
        context?.runOnUiThread { notifyNewItemsOnUiThread(this, newItemCount) }
    }

    fun showNewItemsPopup() {
        popupContainer?.animate()?.translationY(0f)
        popUpShown = true
    }

    fun isPopUpShown() = popUpShown

    companion object {
        private val hiddenTranslationY = DeviceTools.dpToPx(-80f)

        private fun notifyNewItemsOnUiThread(newItemsManager: NewItemsManager, newItemCount: Int) {
            if (newItemsManager.gridAdapter != null) {
                newItemsManager.updateToast(newItemCount)
                newItemsManager.showNewItemsPopup()
            }
        }
    }
}
