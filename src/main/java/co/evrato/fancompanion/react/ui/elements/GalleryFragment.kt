/*
 * Shows an element's fields in the "Gallery" React component, using those fields, converted to
 * JSON, as its only launch options. newInstance passes the element through the arguments bundle
 * under "element_key".
 */
package co.evrato.fancompanion.react.ui.elements

import androidx.core.os.bundleOf
import co.evrato.fancompanion.toJsonObject
import co.evrato.fancompanion.core.model.Element
import co.evrato.fancompanion.react.ui.BaseReactDetailFragment
import com.google.gson.JsonObject

class GalleryFragment : BaseReactDetailFragment() {
    override val fragmentTag: String get() = GalleryFragment::class.java.simpleName

    override fun getMainComponentName(): String = "Gallery"

    /**
     * Only the fields are passed at launch; no other element property is included.
     */
    override val specificLaunchOptions: JsonObject get() {
        return element.fields.toJsonObject()
    }

    companion object {
        fun newInstance(element: Element): GalleryFragment {
            return GalleryFragment().apply { arguments = bundleOf("element_key" to element) }
        }
    }
}
