/*
 * Child-fragment callbacks for parent lifecycle events; all default to doing nothing.
 */
package co.evrato.fancompanion.ui

interface SubNavigationParentLifecycleListener {

  fun onParentFragmentPause() {}

  fun onParentFragmentResume() {}

  fun onParentFragmentViewVisible() {}

  fun onParentFragmentViewGone() {}
}
