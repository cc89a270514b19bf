// Stand-in for Fotoapparat (io.fotoapparat), not served here: a camera is a device, so this one has a
// back and a front lens whose preview is a plain coloured view and whose picture is a solid bitmap.
package io.fotoapparat

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import io.fotoapparat.configuration.CameraConfiguration
import io.fotoapparat.configuration.UpdateConfiguration
import io.fotoapparat.exception.camera.CameraException
import io.fotoapparat.log.Logger
import io.fotoapparat.parameter.Flash
import io.fotoapparat.parameter.FocusMode
import io.fotoapparat.parameter.LensPosition
import io.fotoapparat.parameter.Resolution
import io.fotoapparat.parameter.ScaleType
import io.fotoapparat.result.BitmapPhoto
import io.fotoapparat.result.PhotoResult
import io.fotoapparat.selector.LensSelector
import io.fotoapparat.view.CameraView

class Fotoapparat internal constructor(
    private val view: CameraView,
    private var lensSelector: LensSelector,
    private val logger: Logger?,
    private val errorCallback: ((CameraException) -> Unit)?
) {
    private val lenses = listOf(LensPosition.BACK, LensPosition.FRONT)
    private var lens: LensPosition? = null
    private var flash: Flash = Flash.OFF

    /**
     * Both lenses are always listed here, so availability depends only on the selector, not on the
     * device's cameras as in Fotoapparat.
     */
    fun isAvailable(selector: LensSelector): Boolean = selector(lenses) != null

    fun start() {
        lens = lensSelector(lenses)
        logger?.log("start lens=$lens")
        if (lens == null) errorCallback?.invoke(CameraException("No camera has the selected lens"))
        view.showPreview(lens)
    }

    fun stop() {
        logger?.log("stop")
        view.showPreview(null)
        lens = null
    }

    /**
     * Returns itself without focusing anything, whereas Fotoapparat's autoFocus() starts a focus
     * on the running camera.
     */
    fun autoFocus(): Fotoapparat = this

    /**
     * cameraConfiguration is ignored here, while Fotoapparat applies it to the camera it opens for
     * the new lens.
     */
    fun switchTo(lensPosition: LensSelector, cameraConfiguration: CameraConfiguration) {
        lensSelector = lensPosition
        if (lens != null) start()
    }

    fun updateConfiguration(configuration: UpdateConfiguration) {
        configuration.flash?.let { flash = it(listOf(Flash.OFF, Flash.TORCH)) ?: flash }
        logger?.log("flash=$flash")
    }

    /** The picture is a solid bitmap in the colour of the lens's preview. */
    fun takePicture(): PhotoResult {
        val bitmap = Bitmap.createBitmap(PHOTO_WIDTH, PHOTO_HEIGHT, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(CameraView.colorOf(lens))
        return PhotoResult(BitmapPhoto(bitmap, 0), Handler(Looper.getMainLooper()))
    }

    companion object {
        const val PHOTO_WIDTH = 480
        const val PHOTO_HEIGHT = 640

        @JvmStatic
        fun with(context: Context) = FotoapparatBuilder(context)
    }
}

class FotoapparatBuilder internal constructor(private val context: Context) {
    private var view: CameraView? = null
    private var lensSelector: LensSelector = { it.firstOrNull() }
    private var logger: Logger? = null
    private var errorCallback: ((CameraException) -> Unit)? = null

    fun into(view: CameraView) = apply { this.view = view }
    fun previewScaleType(scaleType: ScaleType) = apply { view?.scaleType = scaleType }
    /**
     * This method and focusMode, flash, previewFpsRange and sensorSensitivity below drop their
     * selector without effect, whereas Fotoapparat's builder applies each one to the camera it
     * opens.
     */
    fun photoResolution(selector: (Iterable<Resolution>) -> Resolution?) = this
    fun lensPosition(selector: LensSelector) = apply { lensSelector = selector }
    fun focusMode(selector: (Iterable<FocusMode>) -> FocusMode?) = this
    fun flash(selector: (Iterable<Flash>) -> Flash?) = this
    fun previewFpsRange(selector: (Iterable<IntRange>) -> IntRange?) = this
    fun sensorSensitivity(selector: (Iterable<Int>) -> Int?) = this
    fun logger(logger: Logger) = apply { this.logger = logger }
    fun cameraErrorCallback(callback: (CameraException) -> Unit) = apply { errorCallback = callback }

    fun build(): Fotoapparat {
        val target = view ?: throw IllegalStateException("CameraView is not set")
        return Fotoapparat(target, lensSelector, logger, errorCallback)
    }
}
