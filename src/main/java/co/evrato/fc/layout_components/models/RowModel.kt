/*
 * A labelled row of components; "aligns_bottom" maps to stickyBottom, and components default to an
 * empty list when built in code.
 */
package co.evrato.fc.layout_components.models

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class RowModel(
    @SerializedName("row_label")
    var label: String,
    @SerializedName("aligns_bottom")
    var stickyBottom: Boolean,
    var components: ArrayList<ComponentModel> = ArrayList()
)
