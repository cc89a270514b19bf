/*
 * Poll fragment for the "Prediction" component, left open so that subclasses such as
 * SixthSenseAuditions inherit its tag and launch options while naming another component;
 * newInstance passes the element in the arguments under "element_key".
 */
package co.evrato.fancompanion.react.ui.elements

import androidx.core.os.bundleOf
import co.evrato.fancompanion.toJsonObject
import co.evrato.fancompanion.core.model.Element
import co.evrato.mercury.MLog
import com.google.gson.JsonObject

open class PredictionFragment : FCPollFragment() {
    override val fragmentTag get() = PredictionFragment::class.java.simpleName
    override fun getMainComponentName(): String = "Prediction"

    /**
     * Rebuilt from element on every read, and unlike SixthSenseSemi it does not start from
     * super.specificLaunchOptions, so nothing from the base getter is included.
     */
    override val specificLaunchOptions: JsonObject
        get() =
            hashMapOf(
                "question" to element.question,
                "options" to element.options,
                "fields" to element.fields,
                "fixed_duration" to element.isFixed
            ).toJsonObject()

    override fun onJsRendered() {
        MLog.e(fragmentTag, "onJsRendered")
        super.onJsRendered()
    }

    companion object {
        fun newInstance(element: Element): PredictionFragment {
            val frag = PredictionFragment()
            frag.arguments = bundleOf("element_key" to element)
            return frag
        }
    }
}
