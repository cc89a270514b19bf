/*
 * Builds an ExoPlayer media source for a URL: it uses HLS when the URL path contains .m3u8 and
 * progressive playback otherwise. Both use a data source that reports its transfers to a bandwidth
 * meter.
 */
package co.evrato.fc.layout_components.tools

import android.content.Context
import android.net.Uri

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSource

object VideoSourceHelper {

    fun getVideoSource(context: Context, url: String): MediaSource {
        val bandwidthMeter = DefaultBandwidthMeter.Builder(context).build()
        val dataSourceFactory = DefaultDataSource.Factory(context).setTransferListener(bandwidthMeter)
        val mediaItem = MediaItem.fromUri(Uri.parse(url))
        // Only the URI path is tested, so /live/index.m3u8?x=1 goes to HLS, while a URL that has
        // .m3u8 only in its query string gets a progressive source.
        val videoSource: MediaSource = if (Uri.parse(url).path!!.contains(".m3u8")) {
            HlsMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)
        } else {
            ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)
        }

        return videoSource
    }
}
