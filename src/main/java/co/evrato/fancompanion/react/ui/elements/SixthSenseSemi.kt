/*
 * Poll fragment for "SixthSenseSemi" that adds an "is_stopped" flag from the element to the
 * inherited launch options and keeps the inherited tag.
 */
package co.evrato.fancompanion.react.ui.elements

import co.evrato.fancompanion.extensions.isStopped
import com.google.gson.JsonObject

class SixthSenseSemi : FCPollFragment() {
    override fun getMainComponentName(): String = "SixthSenseSemi"
    override val specificLaunchOptions: JsonObject
        get() {
            val map = super.specificLaunchOptions
            map.addProperty("is_stopped", element.isStopped())
            return map
        }
}
