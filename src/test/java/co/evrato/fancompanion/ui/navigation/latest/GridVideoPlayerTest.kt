package co.evrato.fancompanion.ui.navigation.latest

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.evrato.fancompanion.AppRun
import co.evrato.fancompanion.R
import co.evrato.fancompanion.util.VideoHelper
import co.evrato.fc.layout_components.views.misc.GridVideoPlayerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Latest feed's inline video (an Instagram video card) plays its stream muted in view and pauses out of view. */
@RunWith(RobolectricTestRunner::class)
class GridVideoPlayerTest {
    private val run = AppRun()

    @After
    fun close() {
        // The grid player is one for the whole JVM: later tests find it stopped.
        VideoHelper.getGridVideoPlayer()?.stop()
        run.close()
    }

    @Test
    fun theInlineVideoPlaysMutedWhileInViewAndPausesWhenScrolledAway() {
        val home = run.openHome("Evening Show")
        val grid = home.findViewById<RecyclerView>(R.id.grid)
        assertTrue(run.runUntil { grid.adapter?.itemCount == 14 })
        run.runUntil(3) { false } // the feed's own scroll to the top, once loaded
        // The user's scroll comes to rest on the card.
        (grid.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(13, 0)
        run.runUntil(1) { false }
        grid.smoothScrollBy(0, -10)
        val url = "https://media.example/video/6300000000001/master.m3u8"
        val view = { run.find(grid) { it is GridVideoPlayerView && it.tag == url } as GridVideoPlayerView? }
        val playing = run.runUntil { view()?.player?.let { it.isPlaying && it.currentPosition > 0 } == true }
        assertTrue("playing in view", playing)
        val player = view()!!.player
        assertEquals(url, player.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertEquals(0f, player.volume)

        grid.smoothScrollToPosition(0)
        assertTrue("paused", run.runUntil { !player.playWhenReady && !player.isPlaying })

        // Home closed, the player lets its playback thread go.
        val playback = player.playbackLooper.thread
        run.close()
        assertTrue("released", run.runUntil { !playback.isAlive })
    }
}
