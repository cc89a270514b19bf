/*
 * Holds one named theme colour as text and converts it to an Android colour int each time color is
 * read, with no caching.
 */
package co.evrato.fc.layout_components.models.appearance

import android.graphics.Color
import com.google.gson.annotations.SerializedName

class ColourModel(
	@SerializedName("key_name") var key: String,
	@SerializedName("colour") private var _colour: String)
{
	// Accepts "#RRGGBB"-style hex or "rgb(r, g, b)" / "rgba(r, g, b, a)" with alpha in 0..1
	private fun getColourByString(colour: String): Int {
		return when {
			colour.startsWith("#") -> Color.parseColor(colour)
			else -> {
				// Takes the text between the first '(' and the first ')', e.g. "rgba(255, 0, 0,
				// 0.5)" gives "255, 0, 0, 0.5".
				val colors = colour.substring(colour.indexOf('(') + 1, colour.indexOf(')'))
				val rgbat = colors.split(",".toRegex())
				when (rgbat.size) {
					4 -> {
						val red = trimInt(rgbat[0])
						val green = trimInt(rgbat[1])
						val blue = trimInt(rgbat[2])
						// The 0..1 alpha is scaled and truncated, so 0.5 becomes 127.
						val alpha = (rgbat[3].trim().toFloat() * 255).toInt()

						Color.argb(alpha, red, green, blue)
					}
					else -> {
						val red = trimInt(rgbat[0])
						val green = trimInt(rgbat[1])
						val blue = trimInt(rgbat[2])

						Color.rgb(red, green, blue)
					}
				}
			}
		}
	}

	val color: Int
	get()= getColourByString(_colour)
}
