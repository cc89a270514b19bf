/*
 * One gradient stop naming a theme colour; color is null when ThemeGlobalHelper finds no colour
 * for the reference.
 */
package co.evrato.fc.layout_components.models.appearance

import co.evrato.fc.layout_components.tools.ThemeGlobalHelper
import com.google.gson.annotations.SerializedName

class GradientColorModel(@SerializedName("colour_reference") var key: String)
{
	val color: Int? get() {
		val colour = ThemeGlobalHelper.getColourByReference(key)
		return colour?.color
	}
}
