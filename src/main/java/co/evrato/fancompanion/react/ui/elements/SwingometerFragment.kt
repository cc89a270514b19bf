/*
 * Poll fragment for the "Swing" component that asks voteManager to force a reveal of its element
 * once the JavaScript side reports that it has rendered; newInstance passes the element under
 * "element_key".
 */
package co.evrato.fancompanion.react.ui.elements

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.os.bundleOf
import co.evrato.fancompanion.core.model.Element

class SwingometerFragment : FCPollFragment() {
    override val fragmentTag get() = SwingometerFragment::class.java.simpleName
    override fun getMainComponentName(): String = "Swing"

    override fun onJsRendered() {
        // The base handling runs first, and the reveal below is only queued, so it happens after
        // this method has returned.
        super.onJsRendered()

        // Force a reveal of this Swing on the main thread
        Handler(Looper.getMainLooper()).post {
            Log.w(fragmentTag, "Set force reveal")
            voteManager.forceReveal(element)
        }
    }

    companion object {
        fun newInstance(element: Element): SwingometerFragment {
            val frag = SwingometerFragment()
            frag.arguments = bundleOf("element_key" to element)
            return frag
        }
    }
}
