/*
 * Poll fragment that names "Quiz" as its main component and its own class name as tag; newInstance
 * hands the element over in the arguments under "element_key".
 */
package co.evrato.fancompanion.react.ui.elements

import androidx.core.os.bundleOf
import co.evrato.fancompanion.core.model.Element

class QuizFragment : FCPollFragment() {
    override val fragmentTag get() = QuizFragment::class.java.simpleName
    override fun getMainComponentName(): String = "Quiz"

    companion object {
        fun newInstance(element: Element): QuizFragment {
            val frag = QuizFragment()
            frag.arguments = bundleOf("element_key" to element)
            return frag
        }
    }
}
