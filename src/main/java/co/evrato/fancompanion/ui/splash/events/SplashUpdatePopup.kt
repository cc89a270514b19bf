/*
 * Update-popup event; without arguments its status defaults to UP_TO_DATE.
 */
package co.evrato.fancompanion.ui.splash.events

import co.evrato.mercury.config.UpdateChecker

class SplashUpdatePopup(
    var message: String? = null,
    var updateStatus: UpdateChecker.UpdateStatus = UpdateChecker.UpdateStatus.UP_TO_DATE
)
