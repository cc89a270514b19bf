// Stand-in for Fotoapparat (io.fotoapparat), not served here: scales a taken picture.
package io.fotoapparat.result.transformer

import android.graphics.Bitmap
import io.fotoapparat.result.BitmapPhoto

fun scaled(scaleFactor: Float): (BitmapPhoto) -> BitmapPhoto = { photo ->
    if (scaleFactor == 1f) photo else BitmapPhoto(
        Bitmap.createScaledBitmap(photo.bitmap, (photo.bitmap.width * scaleFactor).toInt(),
            (photo.bitmap.height * scaleFactor).toInt(), true),
        photo.rotationDegrees)
}
