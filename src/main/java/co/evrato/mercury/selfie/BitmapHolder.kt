package co.evrato.mercury.selfie

import android.graphics.Bitmap

/**
 * [BitmapHolder] - Object used to temporarily store a Bitmap.
 */
object BitmapHolder {

    var bitmap: Bitmap? = null

    @JvmStatic
    fun clean() {
        // Drops only this holder's reference; other references keep the bitmap alive.
        bitmap = null
    }
}
