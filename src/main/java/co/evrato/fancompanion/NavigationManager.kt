package co.evrato.fancompanion

import androidx.fragment.app.Fragment
import co.evrato.fancompanion.enums.HeaderActions
import co.evrato.fancompanion.listeners.OnNavigationListener
import co.evrato.fancompanion.ui.HomeActivity
import java.lang.ref.WeakReference

/**
 * Keeps the screens opened over the tabs, in the order they were attached, and closes them on
 * back. A screen belongs to the tab of its parentTabPosition; one without a tab belongs to all.
 * Home's header shows its back button while a screen is open over the selected tab.
 */
class NavigationManager {

  private val attachedFragments = mutableListOf<Fragment>()
  private var parentActivity: WeakReference<HomeActivity>? = null

  fun registerParentActivity(activity: HomeActivity) {
    parentActivity = WeakReference(activity)
  }

  fun attachFragment(fragment: Fragment) {
    attachedFragments.remove(fragment)
    attachedFragments.add(fragment)
    updateHeader()
  }

  /**
   * True when the top screen of the tab took the back press: it closed, or it stepped back
   * inside itself (shouldNavigateBack false).
   */
  fun navigateBack(tabPosition: Int): Boolean {
    val fragment = topFragment(tabPosition) ?: return false
    if ((fragment as? OnNavigationListener)?.shouldNavigateBack == false) return true
    close(fragment)
    return true
  }

  /**
   * Closes the top screen of the current tab whatever it says, then runs onNavigatedBack.
   */
  fun forceNavigateBack(onNavigatedBack: (() -> Unit)? = null) {
    topFragment(parentActivity?.get()?.currentTabPosition)?.let { close(it) }
    onNavigatedBack?.invoke()
  }

  /**
   * Shows the screens opened over the selected tab and hides those of the other tabs.
   */
  fun updateNavigationForTab(tabPosition: Int) {
    attachedFragments.filter { it.isAdded }.forEach { fragment ->
      val tab = tabOf(fragment) ?: return@forEach
      val transaction = fragment.parentFragmentManager.beginTransaction()
      if (tab == tabPosition) transaction.show(fragment) else transaction.hide(fragment)
      transaction.commitAllowingStateLoss()
    }
    updateHeader()
  }

  fun removeAttachedFragments() {
    attachedFragments.toList().filter { it.isAdded }.asReversed().forEach { close(it) }
    attachedFragments.clear()
  }

  private fun updateHeader() {
    val home = parentActivity?.get() ?: return
    if (topFragment(home.currentTabPosition) != null) home.updateHeaderButton(HeaderActions.BACK) else home.resetHeaderButton()
  }

  private fun topFragment(tabPosition: Int?): Fragment? {
    attachedFragments.removeAll { !it.isAdded || it.isRemoving }
    return attachedFragments.lastOrNull { fragment ->
      val tab = tabOf(fragment)
      tab == null || tabPosition == null || tab == tabPosition
    }
  }

  private fun tabOf(fragment: Fragment): Int? =
    (fragment as? OnNavigationListener)?.parentTabPosition?.takeIf { it >= 0 }

  private fun close(fragment: Fragment) {
    attachedFragments.remove(fragment)
    val manager = fragment.parentFragmentManager
    if ((fragment as? OnNavigationListener)?.isAddedToBackStack == true) {
      manager.popBackStack()
    } else {
      manager.beginTransaction().remove(fragment).commitAllowingStateLoss()
    }
    updateHeader()
  }
}
