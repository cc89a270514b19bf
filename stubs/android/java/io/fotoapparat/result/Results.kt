// Stand-in for Fotoapparat (io.fotoapparat), not served here: a taken picture, delivered on the main thread.
package io.fotoapparat.result

import android.graphics.Bitmap
import android.os.Handler

class BitmapPhoto(@JvmField val bitmap: Bitmap, @JvmField val rotationDegrees: Int)

class PhotoResult internal constructor(private val photo: BitmapPhoto, private val handler: Handler) {
    fun toBitmap(transformer: (BitmapPhoto) -> BitmapPhoto): PendingResult<BitmapPhoto> =
        PendingResult(transformer(photo), handler)
}

class PendingResult<T> internal constructor(private val result: T, private val handler: Handler) {
    fun whenAvailable(callback: (T?) -> Unit) {
        handler.post { callback(result) }
    }
}
