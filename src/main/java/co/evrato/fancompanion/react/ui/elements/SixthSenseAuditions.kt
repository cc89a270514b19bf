/*
 * Changes only the component name and keeps PredictionFragment's launch options and its
 * "PredictionFragment" tag.
 */
package co.evrato.fancompanion.react.ui.elements

class SixthSenseAuditions : PredictionFragment() {
    override fun getMainComponentName(): String = "SixthSenseAuditions"
}
