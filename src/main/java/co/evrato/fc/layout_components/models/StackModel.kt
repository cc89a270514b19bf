/*
 * Gson-mapped stack layout with padding, spacing and three lists: header components, rows of
 * contents and background components. It also holds string references to an appearance and an
 * overlay gradient. Each read of those properties resolves the reference through
 * ThemeGlobalHelper, so the result follows whatever the theme helper holds at that moment.
 */
package co.evrato.fc.layout_components.models

import co.evrato.fc.layout_components.models.appearance.AppearanceModel
import co.evrato.fc.layout_components.tools.ThemeGlobalHelper
import com.google.gson.annotations.SerializedName

class StackModel(
        @SerializedName("key_name") var reference: String,
        var padding: Int,
        var spacing: Int,
        @SerializedName("header") private var _header: ArrayList<ComponentModel>?,
        @SerializedName("contents") private var _contents: ArrayList<RowModel>?,
        @SerializedName("background_contents") private var _background: ArrayList<ComponentModel>?,
        @SerializedName("appearance_reference") private var _appearanceReference: String,
        @SerializedName("background_contents_overlay_gradient_reference") private var _overlayGradientReference: String
) {

    val appearance: AppearanceModel? get() =
        ThemeGlobalHelper.getAppearanceByReference(_appearanceReference)

    /**
     * A null or empty field yields a new empty list, so adding to that result leaves the model
     * unchanged; otherwise the stored list itself is returned.
     */
    val background: ArrayList<ComponentModel> get() {
        return if (_background.isNullOrEmpty()) arrayListOf() else _background!!
    }

    val contents: ArrayList<RowModel> get() {
        return if (_contents.isNullOrEmpty()) arrayListOf() else _contents!!
    }

    val header: ArrayList<ComponentModel> get() {
        return if (_header.isNullOrEmpty()) arrayListOf() else _header!!
    }

    val overlayGradient: GradientModel? get() =
        ThemeGlobalHelper.getGradientByReference(_overlayGradientReference)
}
