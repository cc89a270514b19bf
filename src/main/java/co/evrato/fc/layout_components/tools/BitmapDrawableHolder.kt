/*
 * A BitmapDrawable shell that paints nothing itself: draw forwards to whichever drawable was last
 * set, and the reported width is the constructor value or zero.
 */
package co.evrato.fc.layout_components.tools

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

class BitmapDrawableHolder(
    val context: Context,
    private val imageWidth: Int? = null,
) : BitmapDrawable(context.resources, "") {

    private var drawable: Drawable? = null

    override fun draw(canvas: Canvas) {
        drawable?.draw(canvas)
    }

    fun setDrawable(drawable: Drawable) {
        this.drawable = drawable
    }

    val drawableWidth: Int get() = imageWidth ?: 0
}
