/*
 * Device-size helpers: tablet detection reads a boolean resource, and toDP converts a dp count
 * into pixels with the display metrics, rounding to the nearest integer.
 */
package co.evrato.fc.layout_components.tools

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue

import co.evrato.fc.layout_components.R

import kotlin.math.roundToInt

object DimensionsHelper {

    fun isTablet(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.isTablet)
    }

    fun toDP(resources: Resources, value: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, value.toFloat(),
            resources.displayMetrics
        ).roundToInt()
    }
}
