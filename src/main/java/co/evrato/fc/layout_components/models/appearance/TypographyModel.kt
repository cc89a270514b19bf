/*
 * Text style made of font and colour references plus a size and a line spacing. Font and colour
 * are looked up through ThemeGlobalHelper on every read.
 */
package co.evrato.fc.layout_components.models.appearance

import co.evrato.fc.layout_components.tools.ThemeGlobalHelper
import com.google.gson.annotations.SerializedName

class TypographyModel(
        @SerializedName("key_name") var key: String,
        @SerializedName("font_reference") private var _font: String,
        var size: Int,
        @SerializedName("colour_reference") private var _colour: String,
        @SerializedName("line_spacing") private var _spacing: Float
    ) {
    val font: FontModel? get() {
        return ThemeGlobalHelper.getFontByReference(_font)
    }

    val colour: ColourModel? get() {
        return ThemeGlobalHelper.getColourByReference(_colour)
    }

    /**
     * toInt truncates toward zero, so a spacing of 1.8 becomes 1.
     */
    val spacing: Int get() {
        return _spacing.toInt()
    }
}
