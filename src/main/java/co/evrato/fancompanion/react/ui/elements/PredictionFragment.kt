package co.evrato.fancompanion.react.ui.elements

import androidx.core.os.bundleOf
import co.evrato.fancompanion.UtilExtension
import co.evrato.fancompanion.core.model.Element
import co.evrato.mercury.MLog
import com.google.gson.JsonObject

open class PredictionFragment : FCPollFragment() {
    override val fragmentTag get() = PredictionFragment::class.java.simpleName
    override val mainComponentName: String get() = "Prediction"

    /**
     * These four keys form the launch options; SixthSenseAuditions inherits them unchanged because
     * it only swaps the component name.
     */
    override val specificLaunchOptions: JsonObject
        get() =
            UtilExtension.toJsonObject(
                hashMapOf(
                    "question" to element.question,
                    "options" to element.options,
                    "fields" to element.fields,
                    "fixed_duration" to element.isFixed
                )
            )

    override fun onJsRendered() {
        // Logged on every render before the base render handling runs.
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
