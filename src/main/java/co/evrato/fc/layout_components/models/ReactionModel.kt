/*
 * Describes one reaction option read by Gson: its icons for each selection state, an arrangement
 * string that decides the icon side, and two typography references. The references are resolved
 * through the theme helper on every property read.
 */
package co.evrato.fc.layout_components.models

import co.evrato.fc.layout_components.models.appearance.TypographyModel
import co.evrato.fc.layout_components.tools.ThemeGlobalHelper
import com.google.gson.annotations.SerializedName

class ReactionModel(
    var name: String,
    @SerializedName("arrangement_setting")
    private val _arrangement: String?,
    @SerializedName("unselected_icon")
    var unselectedIcon: String?,
    @SerializedName("selected_icon")
    var selectedIcon: String?,
    @SerializedName("default_typography_reference")
    private val _unselectedTypographyReference: String,
    @SerializedName("selected_typography_reference")
    private val _selectedTypographyReference: String
) {
    // The icon sits on the left unless an arrangement other than "icon_left" is given
    val iconLeft: Boolean
        get() = if (_arrangement.isNullOrEmpty()) {
            true
        } else {
            // The match is exact and case-sensitive: "icon_left" gives true, while "icon_right" or
            // "Icon_Left" gives false.
            _arrangement.contentEquals("icon_left")
        }

    val selectedTypography: TypographyModel?
        get() = ThemeGlobalHelper.getTypographyByReference(_selectedTypographyReference)

    val unselectedTypography: TypographyModel?
        get() = ThemeGlobalHelper.getTypographyByReference(_unselectedTypographyReference)
}
