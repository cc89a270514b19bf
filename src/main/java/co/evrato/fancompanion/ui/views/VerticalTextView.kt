/*
 * Draws its text turned 90° counterclockwise so it reads from bottom to top. onMeasure lets the
 * normal TextView measurement run, then reports width and height swapped and keeps the pre-swap
 * values. onDraw uses those values to move and rotate the canvas before drawing.
 */
package co.evrato.fancompanion.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class VerticalTextView @JvmOverloads constructor(context: Context, attr: AttributeSet, defStyle: Int = 0) : AppCompatTextView(context, attr, defStyle) {

    // Dimensions measured before width and height are swapped
    private var originalHeight = 0
    private var originalWidth = 0
    private val textBounds = Rect()
    private val viewText: String
        get() = super.getText().toString()

    override fun onDraw(canvas: Canvas?) {
        canvas?.save()
        val textPaint = paint
        val text = viewText
        // Moving the origin to the bottom-right corner of the swapped view and rotating by -90°
        // makes the text run upward. The baseline (textBounds.height() - originalHeight) / 2 uses
        // integer division: 20 and 40 give -10.
        canvas?.translate(originalHeight.toFloat(), originalWidth.toFloat())
        canvas?.rotate(-90f)
        textPaint.color = currentTextColor
        textPaint.getTextBounds(text, 0, text.length, textBounds)
        canvas?.drawText(
            text,
            compoundPaddingLeft.toFloat(),
            ((textBounds.height() - originalHeight) / 2).toFloat(),
            textPaint
        )
        canvas?.restore()
    }

    /**
     * The measured width becomes the height and the measured height the width, for example 200x40
     * is reported as 40x200.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        originalHeight = measuredHeight
        originalWidth = measuredWidth
        setMeasuredDimension(originalHeight, originalWidth)
    }
}
