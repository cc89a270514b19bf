/*
 * Gson-mapped visual style for a component: corner radius, capsule flag, shadow offsets and blur,
 * border size, a background image and colour and gradient references. Numeric fields are used as
 * stored. Colour and gradient references are resolved through ThemeGlobalHelper on every read, so
 * they reflect the current theme helper contents rather than a snapshot.
 */
package co.evrato.fc.layout_components.models.appearance

import co.evrato.fc.layout_components.models.GradientModel
import co.evrato.fc.layout_components.tools.ThemeGlobalHelper
import com.google.gson.annotations.SerializedName

class AppearanceModel(
	@SerializedName("key_name") var key: String,
	@SerializedName("corner_radius") var cornerRadius: Int,
	var capsuled: Boolean,
	@SerializedName("background_colour_reference") private var _backgroundColour: String,
	@SerializedName("background_image") private var _backgroundImage: String?,
	@SerializedName("shadow_vertical_offset") var shadowVerticalOffset: Int,
	@SerializedName("shadow_horizontal_offset") var shadowHorizontalOffset: Int,
	@SerializedName("shadow_colour_reference") private var _shadowColour: String,
	@SerializedName("shadow_blur") var shadowBlur: Int,
	@SerializedName("border_colour_reference") private var _borderColour: String,
	@SerializedName("border_size") var borderSize: Int,
	@SerializedName("background_gradient_reference") private var _backgroundGradientReference: String?
)
{
	/**
	 * An empty image string is turned into null, so callers need only a null check to know whether
	 * a background image exists.
	 */
	val backgroundImage: String? get() {
		return if (_backgroundImage.isNullOrEmpty()) null else _backgroundImage
	}

	val backgroundColour: ColourModel? get() {
		return ThemeGlobalHelper.getColourByReference(_backgroundColour)
	}

	val shadowColour: ColourModel? get() {
		return ThemeGlobalHelper.getColourByReference(_shadowColour)
	}

	val borderColour: ColourModel? get() {
		return ThemeGlobalHelper.getColourByReference(_borderColour)
	}

	/**
	 * The gradient reference may be null and is passed to the helper unchanged.
	 */
	val backgroundGradient: GradientModel? get() {
		return ThemeGlobalHelper.getGradientByReference(_backgroundGradientReference)
	}
}
