/*
 * Hosts the "LiveGameResults" React component as a feed element that has no element of its own. It
 * launches with empty options and forwards events through sendData under its class name.
 */
package co.evrato.fancompanion.react.ui.elements

import co.evrato.fancompanion.core.model.Element
import co.evrato.fancompanion.react.ui.BaseReactFragment
import co.evrato.fancompanion.ui.navigation.latest.elements.FeedElement
import com.google.gson.JsonObject

class LiveGameResultsFragment : BaseReactFragment(), FeedElement {

    /**
     * Any read of element throws, so code paths that read it must not be reached for this
     * fragment.
     */
    override val element: Element get() {
        throw Exception("No element set")
    }

    override fun getMainComponentName(): String = "LiveGameResults"

    override val specificLaunchOptions: JsonObject get() {
        return JsonObject()
    }

    override fun onResetViewForTablet() {
        // Calls FeedElement's implementation explicitly rather than BaseReactFragment's, which
        // Kotlin requires when both supertypes supply one.
        super<FeedElement>.onResetViewForTablet()
    }

    fun sendData(event: String, data: String?) {
        send(TAG, event, data)
    }

    companion object {
        private val TAG: String = LiveGameResultsFragment::class.java.simpleName
    }
}
