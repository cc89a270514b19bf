/*
 * Describes a named gradient read from JSON: its type key, start and end coordinates and colour
 * stops. getBitmap passes all of these, with the requested size, to GradientBitmapProvider, so the
 * model itself holds no drawing logic.
 */
package co.evrato.fc.layout_components.models

import android.graphics.Bitmap
import co.evrato.fc.layout_components.models.appearance.GradientColorModel
import co.evrato.fc.layout_components.tools.GradientBitmapProvider
import com.google.gson.annotations.SerializedName

class GradientModel(@SerializedName(value = "key_name") var reference: String,
                    @SerializedName(value = "gradient_type") var type: String,
                    @SerializedName(value = "start_x") var startX: Float,
                    @SerializedName(value = "start_y") var startY: Float,
                    @SerializedName(value = "end_x") var endX: Float,
                    @SerializedName(value = "end_y") var endY: Float,
                    @SerializedName(value = "colours") var colors: ArrayList<GradientColorModel>) {

    /**
     * Expected values of type; the model does not check that type matches either of them.
     */
    companion object {
        const val LINEAR_TYPE_KEY = "linear"
        const val RADIAL_TYPE_KEY = "radial"
    }

    fun getBitmap(width: Int, height: Int) : Bitmap {
        return GradientBitmapProvider.getBitmap(width, height, type, startX, startY, endX, endY, colors)
    }
}
