/*
 * Runs the "EmotionGame" component on top of FCPollFragment's poll flow. At launch it adds the
 * total duration and the seconds still left to the parent's options. Once the JS side has
 * rendered, it forces a reveal of the element after the parent has started collecting state.
 */
package co.evrato.fancompanion.react.ui.elements

import com.google.gson.JsonObject

class EmoteAlongFragment : FCPollFragment() {

    override val fragmentTag: String get() = EmoteAlongFragment::class.java.simpleName

    override fun getMainComponentName(): String = "EmotionGame"

    override val specificLaunchOptions: JsonObject get() {
        val options: JsonObject = super.specificLaunchOptions
        // The two currentTimeMillis reads nearly cancel, so millisLeft is in effect the element's
        // end time minus the server time. For example, publishedAt 100 and duration 30 give an end
        // of 130000 ms, and a server time of 125500 leaves 4500 ms.
        val serverOffsetMillis: Long = coreProject.serverTime - System.currentTimeMillis()
        val elementEndTime = (element.publishedAt + element.duration) * 1000
        var millisLeft: Long = elementEndTime - serverOffsetMillis - System.currentTimeMillis()
        if (millisLeft < 0) millisLeft = 0
        options.addProperty("duration", element.duration)
        // Integer division truncates the value, so 4500 ms is sent as 4. Negative values were
        // already clamped to 0.
        options.addProperty("duration_left", millisLeft / 1000)
        return options
    }

    override fun onJsRendered() {
        super.onJsRendered()
        voteManager.forceReveal(element)
    }
}
