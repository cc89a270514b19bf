/*
 * Reports autoplay start, mute and unmute for one element to the global analytics tracker, each
 * tagged with the element's id.
 */
package co.evrato.fancompanion.ui.navigation.latest.grid

import co.evrato.fancompanion.RMApplication
import co.evrato.fancompanion.core.model.Element
import co.evrato.fancompanion.services.analytics.AnalyticsTracking
import co.evrato.fc.layout_components.tools.AutoplayCallback

class TweetAutoplayCallback(
  private val element: Element
) : AutoplayCallback {
  override fun startPlaying() {
    RMApplication.sGlobalAnalyticsTracker.track(AnalyticsTracking.getAutoplayStart(element.id))
  }

  /**
   * Mute and unmute share one event, told apart by its flag: true here, false in unmute.
   */
  override fun mute() {
    RMApplication.sGlobalAnalyticsTracker.track(AnalyticsTracking.getAutoplayMute(true, element.id))
  }

  override fun unmute() {
    RMApplication.sGlobalAnalyticsTracker.track(AnalyticsTracking.getAutoplayMute(false, element.id))
  }
}
