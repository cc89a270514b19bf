/*
 * Lifecycle events that SubNavigationFragment forwards to its child fragments.
 */
package co.evrato.fancompanion.ui

enum class SubNavigationLifecycleState {
  PAUSE,
  RESUME,
  VIEW_VISIBLE,
  VIEW_GONE,
}
