package co.evrato.fancompanion.react.ui.elements

import androidx.core.os.bundleOf
import co.evrato.fancompanion.core.model.Element

class SwiperFragment : FCPollFragment() {
    override val fragmentTag get() = SwiperFragment::class.java.simpleName
    /**
     * The component name is "Swipe", not the class name, so renaming the class leaves it
     * unchanged.
     */
    override fun getMainComponentName(): String = "Swipe"

    companion object {
        fun newInstance(element: Element): SwiperFragment {
            val frag = SwiperFragment()
            frag.arguments = bundleOf("element_key" to element)
            return frag
        }
    }
}
