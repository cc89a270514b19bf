package co.evrato.fancompanion.ui

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.view.View
import android.widget.ImageView
import co.evrato.fancompanion.AppRun
import co.evrato.fancompanion.R
import co.evrato.mercury.selfie.SelfieActivity
import co.evrato.mercury.selfie.model.filter.Filter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The selfie camera from Home: on a phone with a camera, the header's selfie button opens the camera with the show's filters. */
@RunWith(RobolectricTestRunner::class)
class HomeSelfieTest {
    @get:Rule
    val run = AppRun()

    @After
    fun close() {
        run.close()
    }

    private fun selfieButton(home: Activity) = home.findViewById<View>(R.id.header_layout_phone).findViewById<View>(R.id.ivSelfie)

    @Test
    fun theSelfieButtonOpensTheCameraWithTheShowsFilters() {
        // the host's part: the phone has a camera, and the user lets the app use it
        shadowOf(run.app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        shadowOf(run.app).grantPermissions(Manifest.permission.CAMERA)
        val home = run.openHome("Evening Show")

        val button = selfieButton(home)
        assertTrue(button.isShown)
        button.performClick()
        assertTrue("the camera", run.runUntil { run.current is SelfieActivity })
        val selfie = run.current as SelfieActivity
        assertTrue(selfie.cameraStarted)
        val media = "https://media.example/selfie"
        assertEquals(listOf(listOf("Hearts", "$media/hearts.png", "$media/hearts_icon.png"),
            listOf("Stars", "$media/stars.png", "$media/stars_icon.png")),
            selfie.intent.getParcelableArrayListExtra("SELFIE_URLS", Filter::class.java)!!
                .map { listOf(it.caption, it.phoneUrl, it.iconUrl) })
        assertEquals("My selfie with the Evening Show", selfie.shareText)
        // the first filter's frame, served by the show's media host, after the "clear" one
        selfie.imagesRecycler.scrollToPosition(1)
        assertTrue("the frame", run.runUntil {
            (run.find(selfie.imagesRecycler) { it is ImageView && it.drawable != null } as ImageView?) != null
        })
    }

    @Test
    fun withoutACameraHomeHasNoSelfieButton() {
        assertFalse(selfieButton(run.openHome("Evening Show")).isShown)
    }
}
