/*
 * Renders a gradient into a new ARGB_8888 bitmap of the requested size and keeps no state between
 * calls. getBitmap draws a linear gradient when the type is "linear" and a radial one for any
 * other value. Both paths treat the start and end coordinates as fractions of the bitmap size,
 * build a shader from the non-null colors with evenly spread stops and clamped edges, and then
 * fill the whole bitmap with one rectangle.
 */
package co.evrato.fc.layout_components.tools

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Rect
import android.graphics.Shader

import co.evrato.fc.layout_components.models.appearance.GradientColorModel

import kotlin.math.max
import kotlin.math.min

object GradientBitmapProvider {
    private fun getLinearGradient(
        width: Int,
        height: Int,
        startX: Float,
        startY: Float,
        endX: Float,
        endY: Float,
        colors: ArrayList<GradientColorModel>
    ): Bitmap {
        val paint = Paint()
        // Null colors are dropped, so the shader stops come only from entries that have a color;
        // the shader constructors reject fewer than two colors.
        val transformedColors = colors.mapNotNull { it.color }.toIntArray()

        // Fractions become pixels here. With width 200, startX 0 and endX 1, the gradient runs
        // from x 0 to x 200. Passing null positions spreads the colors evenly, and CLAMP repeats
        // the edge colors beyond the endpoints.
        paint.shader = LinearGradient(
            width * startX,
            height * startY,
            width * endX,
            height * endY,
            transformedColors,
            null,
            Shader.TileMode.CLAMP,
        )

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val rect = Rect(
            0,
            0,
            width,
            height,
        )
        canvas.drawRect(rect, paint)

        return bitmap
    }

    private fun getRadialGradient(
        width: Int,
        height: Int,
        startX: Float,
        startY: Float,
        endX: Float,
        endY: Float,
        colors: ArrayList<GradientColorModel>
    ): Bitmap {
        val paint = Paint()
        val transformedColors = colors.mapNotNull { it.color }.toIntArray()
        // The radius is the larger of the horizontal and vertical spans in pixels. For width 200,
        // height 100, start (0.5, 0.5) and end (1, 0), distX 0.5 gives 100 and distY 0.5 gives 50,
        // so the radius is 100 around the centre (100, 50). Identical start and end points give
        // radius 0, which RadialGradient does not accept.
        val distX = max(startX, endX) - min(startX, endX)
        val distY = max(startY, endY) - min(startY, endY)
        val maxDist = max(distX * width, distY * height)

        paint.shader = RadialGradient(
            width * startX,
            height * startY,
            maxDist,
            transformedColors,
            null,
            Shader.TileMode.CLAMP,
        )

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val rect = Rect(
            0,
            0,
            width,
            height,
        )
        canvas.drawRect(rect, paint)

        return bitmap
    }

    fun getBitmap(
        width: Int,
        height: Int,
        type: String,
        startX: Float,
        startY: Float,
        endX: Float,
        endY: Float,
        colors: ArrayList<GradientColorModel>
    ): Bitmap {

        // The comparison is exact and case-sensitive, so "Linear", "radial" and any other string
        // all produce the radial gradient.
        return if (type == "linear") {
            getLinearGradient(width, height, startX, startY, endX, endY, colors)
        } else {
            getRadialGradient(width, height, startX, startY, endX, endY, colors)
        }
    }
}
