/*
 * Drives one lazily built ExoPlayer shared by every GridVideoPlayerView cell of a scrolling grid,
 * moving it to whichever cell the caller reports as active. maybePlayVideo compares the reported
 * adapter position and the cell's innerPosition with the last ones played, then starts a new
 * source, resumes or pauses. playingPosition, lastInnerPosition and playerView keep that memory
 * between calls. stop forgets the position so the next call restarts, and release also drops the
 * player so the next call builds a fresh one.
 */
package co.evrato.fc.layout_components.views.misc;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.util.Pair;
import android.view.View;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSource;

public class GridVideoPlayer {
    private static final String TAG = "GridVideoPlayer";

    private ExoPlayer player;
    private GridVideoPlayerView playerView;
    /**
     * -1 means nothing is playing; a real adapter position never equals it, so the first call
     * after creation or stop always plays.
     */
    private int playingPosition = -1;
    private int lastInnerPosition = -1;

    private ExoPlayer getPlayer(Context context) {
        if (player == null) {
            player = new ExoPlayer.Builder(context).build();
            player.setPlayWhenReady(true);
        }

        return player;
    }

    private MediaSource getVideoSource(Context context, String url) {
        final DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(context).build();
        DataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(context)
                .setTransferListener(bandwidthMeter);
        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

        MediaItem mediaItem = MediaItem.fromUri(Uri.parse(url));
        // Only the path is tested, so a query string after .m3u8 still selects HLS; every other
        // URL is read as a progressive file.
        if (Uri.parse(url).getPath().endsWith(".m3u8")) {
            return new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem);
        } else {
            return new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(mediaItem);
        }
    }

    private float getVisiblePercentage(boolean isMoreThanHalf, View view) {
        // With more than half shown, the view's offset is taken off its height: y = -50 on a 200
        // px view gives 75; otherwise the view counts as fully visible.
        return isMoreThanHalf ? 100 * (1 - Math.abs(view.getY()) / view.getHeight()) : 100f;
    }

    private void play(Context context, String url, GridVideoPlayerView playerView) {
        Log.d(TAG, "play url=" + url);
        final ExoPlayer player = getPlayer(context);
        // The old source is stopped first. switchTargetView needs the previous this.playerView,
        // which is replaced only at the end. toggleMute needs the new view to hold the player, so
        // it follows the switch, and each new source starts muted.
        player.stop();

        GridVideoPlayerView.switchTargetView(player, this.playerView, playerView);
        playerView.requestFocus();
        playerView.toggleMute(true, false);

        final MediaSource mediaSource = getVideoSource(context, url);
        player.setMediaSource(mediaSource);
        player.prepare();
        this.playerView = playerView;
    }

    public long getPosition() {
        // Reads the player directly, so it expects one built by an earlier play.
        return player.getCurrentPosition();
    }

    public void maybePlayVideo(Context context, Pair<Integer, GridVideoPlayerView> activeVideo, boolean appHidden) {
        if (activeVideo.second != null) {
            if (activeVideo.first != playingPosition) {
                playingPosition = activeVideo.first;
                lastInnerPosition = activeVideo.second.innerPosition;
                // The cell's tag holds the video URL.
                play(context, (String) activeVideo.second.getTag(), activeVideo.second);
                // The player is created set to start; this keeps it paused while the app is
                // hidden.
                player.setPlayWhenReady(!appHidden);
            } else {
                if (activeVideo.second.innerPosition != lastInnerPosition) {
                    lastInnerPosition = activeVideo.second.innerPosition;
                    play(context, (String) activeVideo.second.getTag(), activeVideo.second);
                    player.setPlayWhenReady(!appHidden);
                } else {
                    // Same cell and same item: if the texture surface is no longer available the
                    // source is set up again on it, otherwise playback just resumes.
                    if (playerView.getVideoSurfaceView().isAvailable()) {
                        resume(appHidden);
                    } else {
                        play(context, (String) activeVideo.second.getTag(), activeVideo.second);
                        player.setPlayWhenReady(!appHidden);
                    }
                }
            }
        } else {
            pause();

            if (playerView != null) playerView.changeShutterVisibility(true);
        }
    }

    public void pause() {
        if (player != null) player.setPlayWhenReady(false);
    }

    public void resume(boolean appHidden) {
        if (player != null && !appHidden) player.setPlayWhenReady(true);
    }

    public void stop() {
        pause();
        playingPosition = -1;
        if (player != null) player.stop();
        if (playerView != null) playerView.changeShutterVisibility(true);
    }

    /**
     * Frees the player's codecs and playback thread when the screen that shows it goes. The next
     * maybePlayVideo builds a new player.
     */
    public void release() {
        stop();
        if (player != null) player.release();
        player = null;
        playerView = null;
    }
}
