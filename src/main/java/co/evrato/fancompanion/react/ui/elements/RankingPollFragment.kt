/*
 * Poll fragment that names "RankingPoll" as its main component and its own class name as tag;
 * newInstance hands the element over in the arguments under "element_key".
 */
package co.evrato.fancompanion.react.ui.elements

import androidx.core.os.bundleOf
import co.evrato.fancompanion.core.model.Element

class RankingPollFragment : FCPollFragment() {
    override val fragmentTag get() = RankingPollFragment::class.java.simpleName
    override fun getMainComponentName(): String = "RankingPoll"

    companion object {
        fun newInstance(element: Element): RankingPollFragment {
            val frag = RankingPollFragment()
            frag.arguments = bundleOf("element_key" to element)
            return frag
        }
    }
}
