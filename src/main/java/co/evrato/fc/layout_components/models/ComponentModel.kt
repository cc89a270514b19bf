/*
 * Keeps the raw component and alignment labels read from JSON and converts them to enum values
 * each time they are read.
 */
package co.evrato.fc.layout_components.models

import co.evrato.fc.layout_components.enums.Alignment
import co.evrato.fc.layout_components.enums.ComponentReference
import com.google.gson.annotations.SerializedName

class ComponentModel(@SerializedName("component") private var _component: String, @SerializedName("alignment") private var _alignment: String?) {

    /**
     * A null or empty label falls back to CENTER; any other text goes to Alignment.byLabel.
     */
    val alignment: Alignment
        get() = if (_alignment.isNullOrEmpty()) {
            Alignment.CENTER
        } else {
            Alignment.byLabel(_alignment!!)
        }

    val component: ComponentReference
        get() = ComponentReference.byLabel(_component)
}
