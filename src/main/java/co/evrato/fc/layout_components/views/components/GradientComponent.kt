/*
 * Frame layout whose background is a gradient bitmap, rebuilt from the model whenever the view's
 * size changes.
 */
package co.evrato.fc.layout_components.views.components

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.FrameLayout
import co.evrato.fc.layout_components.models.GradientModel
import co.evrato.fc.layout_components.tools.GradientBitmapProvider

class GradientComponent(context: Context, private val gradientModel: GradientModel) : FrameLayout(context) {

    init {
        id = View.generateViewId()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A zero width or height, as before the first layout, is skipped. A resize from 100x50 to
        // 200x50 builds a new 200x50 bitmap and replaces the background.
        if (w != 0 && h != 0) {
            val bitmap = GradientBitmapProvider.getBitmap(
                w, h, gradientModel.type, gradientModel.startX, gradientModel.startY,
                gradientModel.endX, gradientModel.endY, gradientModel.colors
            )

            background = BitmapDrawable(resources, bitmap)
        }
    }
}
