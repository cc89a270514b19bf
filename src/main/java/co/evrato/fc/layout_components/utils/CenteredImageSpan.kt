package co.evrato.fc.layout_components.utils

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * An image span centred on its line's text instead of sitting on the baseline: the line grows
 * evenly above and below the text to fit the image.
 */
class CenteredImageSpan(drawable: Drawable, source: String) : ImageSpan(drawable, source) {

    override fun getSize(
        paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?
    ): Int {
        val bounds = drawable.bounds
        fm?.let {
            val text = paint.fontMetricsInt
            val centre = text.ascent + (text.descent - text.ascent) / 2
            it.ascent = centre - bounds.height() / 2
            it.top = it.ascent
            it.descent = centre + bounds.height() / 2
            it.bottom = it.descent
        }
        return bounds.right
    }

    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float,
        top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        val image = drawable
        canvas.save()
        canvas.translate(x, (top + (bottom - top - image.bounds.height()) / 2).toFloat())
        image.draw(canvas)
        canvas.restore()
    }
}
