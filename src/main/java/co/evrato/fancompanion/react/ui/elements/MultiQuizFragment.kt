/*
 * Runs the "MultiQuiz" component with FCPollFragment's poll behaviour. sendData lets callers push
 * extra events under this fragment's tag.
 */
package co.evrato.fancompanion.react.ui.elements

import androidx.core.os.bundleOf
import co.evrato.fancompanion.core.model.Element

class MultiQuizFragment : FCPollFragment() {
    override val fragmentTag: String get() = MultiQuizFragment::class.java.simpleName

    override fun getMainComponentName(): String = "MultiQuiz"

    fun sendData(event: String, data: String?) {
        send(fragmentTag, event, data)
    }

    companion object {
        /**
         * Uses the same "element_key" argument that FCPollFragment reads.
         */
        fun newInstance(element: Element): MultiQuizFragment {
            return MultiQuizFragment().apply { arguments = bundleOf("element_key" to element) }
        }
    }
}
