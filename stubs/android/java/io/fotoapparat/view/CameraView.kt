// Stand-in for Fotoapparat (io.fotoapparat), not served here: the preview of the stand-in camera is a
// plain view filled with its lens's colour (blue for the back lens, green for the front one, black when off).
package io.fotoapparat.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import io.fotoapparat.parameter.LensPosition
import io.fotoapparat.parameter.ScaleType

class CameraView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    var scaleType: ScaleType = ScaleType.CenterCrop

    internal fun showPreview(lens: LensPosition?) = setBackgroundColor(colorOf(lens))

    companion object {
        @JvmStatic
        fun colorOf(lens: LensPosition?): Int = when (lens) {
            LensPosition.BACK -> Color.rgb(30, 90, 200)
            LensPosition.FRONT -> Color.rgb(40, 160, 80)
            null -> Color.BLACK
        }
    }
}
