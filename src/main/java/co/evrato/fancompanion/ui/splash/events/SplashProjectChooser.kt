/*
 * Event carrying the list of configured projects to choose from.
 */
package co.evrato.fancompanion.ui.splash.events

import co.evrato.mercury.config.Config

class SplashProjectChooser(
    var projects: List<Config.LViS.Project>
)
