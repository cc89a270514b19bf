/*
 * Opens a menu item from the home activity. Items whose target is "external" go to the
 * interstitial dialog as a URL. Every other item is shown in a new MenuItemFragment, added over
 * the fragment container with a slide animation. With a null activity nothing happens.
 */
package co.evrato.fancompanion.ui.navigation.menu

import co.evrato.fancompanion.R
import co.evrato.fancompanion.model.apimodels.MenuItem
import co.evrato.fancompanion.ui.HomeActivity
import co.evrato.fancompanion.ui.views.InterstitialDialog

object MenuItemHelper {

    @JvmStatic
    fun openMenuItem(
        item: MenuItem,
        homeActivity: HomeActivity?,
        interstitialDialog: InterstitialDialog
    ) {
        if (homeActivity != null) {
            if ("external" == item.target) {
                // The webview URL is used when present; the plain uri is the fallback only when it
                // is null.
                interstitialDialog.handleUrl(homeActivity, item.webviewUrl ?: item.uri)
                return
            }
            val menuItemFragment = MenuItemFragment()
            menuItemFragment.item = item
            val fragmentTransaction = homeActivity.supportFragmentManager.beginTransaction()
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
            fragmentTransaction.add(
                R.id.fragment_container,
                menuItemFragment,
                MenuItemFragment::class.java.simpleName
            )
            // The back-stack entry lets Back remove the added fragment and reveal the screen
            // beneath it.
            fragmentTransaction.addToBackStack(null)
            fragmentTransaction.commit()
        }
    }
}
