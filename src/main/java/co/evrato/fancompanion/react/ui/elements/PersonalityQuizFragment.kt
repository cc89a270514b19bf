/*
 * Subclass of FCPollFragment that names "PersonalityQuiz" as its main component and uses its own
 * class name as tag. newInstance puts the element in the arguments under "element_key", and
 * sendData forwards an event and optional payload through send with that tag.
 */
package co.evrato.fancompanion.react.ui.elements

import androidx.core.os.bundleOf
import co.evrato.fancompanion.core.model.Element

class PersonalityQuizFragment : FCPollFragment() {
    override val fragmentTag get() = PersonalityQuizFragment::class.java.simpleName
    override fun getMainComponentName(): String = "PersonalityQuiz"

    @Suppress("unused")
    fun sendData(event: String, data: String?) = send(fragmentTag, event, data)

    companion object {
        fun newInstance(element: Element): PersonalityQuizFragment {
            val frag = PersonalityQuizFragment()
            frag.arguments = bundleOf("element_key" to element)
            return frag
        }
    }
}
