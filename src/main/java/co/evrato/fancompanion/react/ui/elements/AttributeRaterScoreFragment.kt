/*
 * Runs the "LiveGame" React component as a score element. It takes the launch options of
 * PollFragment and marks them as a score. Its share path depends on isLive, and sendData forwards
 * events under the class's simple name.
 */
package co.evrato.fancompanion.react.ui.elements

import com.google.gson.JsonObject

class AttributeRaterScoreFragment : PollFragment() {

    override fun getMainComponentName(): String = "LiveGame"

    override fun getSharePath(): String {
        return if (isLive)
            "live"
        else
            "latest"
    }

    /**
     * The parent's options object is changed in place and returned, so elementType "score" is
     * added to whatever keys PollFragment already supplies.
     */
    override val specificLaunchOptions: JsonObject get() {
        val options: JsonObject = super.specificLaunchOptions
        options.addProperty("elementType", "score")
        return options
    }

    fun sendData(event: String, data: String?) {
        send(TAG, event, data)
    }

    companion object {
        private val TAG: String = AttributeRaterScoreFragment::class.java.simpleName
    }
}
