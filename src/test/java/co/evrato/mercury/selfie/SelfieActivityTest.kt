/*
 * Drives SelfieActivity from the Intent that opens it, through PreviewActivity, to the share
 * chooser, with native graphics so that bitmaps hold real pixels. Filter images are small
 * one-colour PNG files in the app's files directory, referenced as file URIs. Touch input is built
 * as MotionEvent sequences dispatched straight to the recyclers. The paused main looper is
 * advanced by hand after each gesture, so scrolls and posted work finish before the next check. A
 * second test denies the camera permission and expects the screen to finish without starting the
 * camera.
 */
package co.evrato.mercury.selfie

import android.Manifest
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import co.evrato.fc.selfies.R
import co.evrato.mercury.selfie.model.filter.Filter
import io.fotoapparat.parameter.LensPosition
import io.fotoapparat.view.CameraView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration

/** The selfie camera as SelfieManager opens it: swipe filters, take the picture, preview, share. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SelfieActivityTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    /** A local PNG, so that Glide fetches nothing from outside. */
    private fun imageUrl(name: String, color: Int): String {
        // Calls with the same name write the same file, and the later colour wins.
        val file = File(app.filesDir, "$name.png")
        // 32 by 32 pixels, all set to the one colour.
        val bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        // PNG ignores the quality argument of 100; use closes the stream once compress returns.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file).toString()
    }

    /**
     * Advances the paused main looper by two seconds and runs every task due in that span.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    private fun touch(view: View, action: Int, downTime: Long, time: Long, x: Float, y: Float) {
        // The arguments are downTime, eventTime, action, x, y and metaState 0. A MOVE or UP must
        // share its DOWN's downTime to belong to the same gesture.
        val event = MotionEvent.obtain(downTime, time, action, x, y, 0)
        view.dispatchTouchEvent(event)
        // Returns the event to the shared pool once it has been dispatched.
        event.recycle()
    }

    /** A quick finger stroke from right to left across the filter pages. */
    private fun swipeLeft(view: RecyclerView) {
        // Uptime clock, the time base that MotionEvent uses.
        val down = SystemClock.uptimeMillis()
        val y = view.height / 2f
        touch(view, MotionEvent.ACTION_DOWN, down, down, view.width * 0.8f, y)
        for (step in 1..4) {
            // Each move comes 10 ms later and 15% of the width further left. With a width of 1000,
            // x runs 800, 650, 500, 350, 200 within 40 ms, so the stroke lifts with a high
            // velocity.
            touch(view, MotionEvent.ACTION_MOVE, down, down + step * 10, view.width * (0.8f - step * 0.15f), y)
        }
        touch(view, MotionEvent.ACTION_UP, down, down + 50, view.width * 0.2f, y)
        // Lets the scroll settle before the next gesture or check.
        idle()
    }

    private fun tapCentre(view: View) {
        val down = SystemClock.uptimeMillis()
        touch(view, MotionEvent.ACTION_DOWN, down, down, view.width / 2f, view.height / 2f)
        // Down and up at one spot 50 ms apart make a tap on whatever item sits in the middle.
        touch(view, MotionEvent.ACTION_UP, down, down + 50, view.width / 2f, view.height / 2f)
    }

    @Test
    fun swipeToTheSecondFilterTakeThePictureAndShareIt() {
        // Granted before the activity starts; the second test shows that without the grant,
        // creation asks for the permission instead.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val hearts = Filter("Hearts", imageUrl("hearts", Color.RED), imageUrl("hearts_icon", Color.RED))
        val stars = Filter("Stars", imageUrl("stars", Color.YELLOW), imageUrl("stars_icon", Color.YELLOW))
        // the Intent that SelfieManager.openSelfie builds
        val intent = Intent(app, SelfieActivity::class.java)
            .putParcelableArrayListExtra("SELFIE_URLS", arrayListOf(hearts, stars))
            .putExtra("SELFIE_SHARE_TEXT", "My selfie")
            .putExtra("SWIPE_HINT_TEXT", "Swipe for more")
            .putExtra("SAVE_LABEL_TEXT", "Keep")
            .putExtra("SHARE_LABEL_TEXT", "Send")

        // setup runs create, start, resume and visible, so the views are laid out and have the
        // sizes the gestures use.
        val selfie = Robolectric.buildActivity(SelfieActivity::class.java, intent).setup().get()
        idle()
        assertTrue(selfie.cameraStarted)

        swipeLeft(selfie.imagesRecycler)
        swipeLeft(selfie.imagesRecycler)
        assertEquals(stars, selfie.currentFilter)

        // The capture is triggered by tapping the middle of the icon list.
        tapCentre(selfie.iconsRecycler)
        idle()
        // The preview is not launched by the framework; its Intent is read back from the shadow
        // and started by hand.
        val toPreview = shadowOf(selfie).nextStartedActivity
        assertEquals(PreviewActivity::class.java.name, toPreview.component?.className)
        // The preview receives the chosen filter through FILTER_URL, here the stars filter's
        // phoneUrl.
        assertEquals(stars.phoneUrl, toPreview.getStringExtra("FILTER_URL"))

        val preview = Robolectric.buildActivity(PreviewActivity::class.java, toPreview).setup().get()
        val shown = (preview.findViewById<ImageView>(R.id.selfie_preview_photo).drawable as BitmapDrawable).bitmap
        // CameraView.colorOf gives the colour that front-lens frames carry in this run. Only the
        // green and blue channels of the centre pixel are compared, each within 3.
        val expected = CameraView.colorOf(LensPosition.FRONT)
        val pixel = shown.getPixel(shown.width / 2, shown.height / 2)
        assertEquals(Color.green(expected).toFloat(), Color.green(pixel).toFloat(), 3f)
        assertEquals(Color.blue(expected).toFloat(), Color.blue(pixel).toFloat(), 3f)

        // the gallery that the picture goes to first (this host has no media store)
        val gallery = ByteArrayOutputStream()
        // The share flow is expected to store the picture as row 1 of the external images
        // collection; registering a stream for that URI collects the written JPEG bytes in memory.
        val firstPicture = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")
        shadowOf(app.contentResolver).registerOutputStream(firstPicture, gallery)
        preview.findViewById<View>(R.id.selfie_share_button).performClick()
        // Sharing starts a chooser that wraps the actual SEND intent in EXTRA_INTENT.
        val chooser = shadowOf(preview).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/jpeg", send.type)
        assertEquals(firstPicture, send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java))
        val jpeg = gallery.toByteArray()
        val shared = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size)
        // Decoding the stored bytes and matching the width shows that the gallery copy has the
        // preview's width.
        assertEquals(shown.width, shared.width)
        assertEquals("My selfie", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun aRefusedCameraPermissionClosesTheScreen() {
        // Only SELFIE_URLS is set; the label and share-text extras are absent.
        val intent = Intent(app, SelfieActivity::class.java)
            .putParcelableArrayListExtra("SELFIE_URLS", arrayListOf(Filter("Hearts", imageUrl("hearts", Color.RED), imageUrl("icon", Color.RED))))
        val selfie = Robolectric.buildActivity(SelfieActivity::class.java, intent).setup().get()
        // No permission was granted, so creation requests CAMERA first.
        assertEquals(Manifest.permission.CAMERA, shadowOf(selfie).lastRequestedPermission.requestedPermissions[0])

        // The shadow does not answer the request, so the denial is delivered by hand.
        selfie.onRequestPermissionsResult(1, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_DENIED))

        // finish has been called, and the camera was never started.
        assertTrue(selfie.isFinishing)
        assertFalse(selfie.cameraStarted)
    }
}
