/*
 * A FrameLayout cell that shows a shared ExoPlayer's video on a TextureView, with a mute button
 * and optional shutter and bottom-gradient views that the owner supplies through setters.
 * switchTargetView hands the player from one cell to another, detaching it from the old cell and
 * attaching it here, where ComponentListener receives its events. That listener hides the shutter
 * once playback is ready, center-crops the picture on each size change, loops the video when it
 * ends and reveals the mute button on the first frame. Milestones and mute clicks go to an
 * optional GridVideoListener together with the cell's title.
 */
package co.evrato.fc.layout_components.views.misc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.evrato.fc.layout_components.R;
import co.evrato.fc.layout_components.enums.ScalableType;
import co.evrato.fc.layout_components.tools.DownloadHelper;

import com.brightcove.player.edge.VideoListener;
import com.brightcove.player.model.Video;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.List;

public class GridVideoPlayerView extends FrameLayout {

    private View shutterView;
    private View bottomGradientView;
    private final TextureView surfaceView;
    public ExoPlayer player;
    /**
     * Set by the owner to tell apart items shown at the same adapter position; GridVideoPlayer
     * replays when it changes.
     */
    public int innerPosition = -1;
    private final ImageView muteView;
    private final ComponentListener componentListener;
    private GridVideoListener videoListener;
    private String videoTitle;
    private String muteIcon, unmuteIcon;

    public GridVideoPlayerView(Context context) {
        this(context, null);
    }

    public GridVideoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridVideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.grid_video_view, this);
        componentListener = new ComponentListener();
        // FOCUS_AFTER_DESCENDANTS lets children such as the mute button take focus before this
        // layout.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        surfaceView = findViewById(R.id.surface_view);
        muteView = findViewById(R.id.mute_view);
        muteView.setOnClickListener(view -> {
            if (player != null) {
                // A non-zero volume means sound is on, so a click mutes; at zero it unmutes, and
                // the click is reported to the listener.
                toggleMute(player.getVolume() != 0f, true);
            }
        });
    }

    private float calculateProgressPercentage() {
        if (player != null) {
            // Position as a percent of duration, e.g. 15000 ms of 60000 ms gives 25.
            return player.getCurrentPosition() * 100f / player.getDuration();
        }
        return 0;
    }

    private void setPlayer(ExoPlayer newPlayer) {
        // Reattaching the same player returns early, leaving the shutter and the listener as they
        // are.
        if (player == newPlayer) return;
        if (player != null) {
            player.removeListener(componentListener);
            // The old player loses both the listener and this view's texture, so its events and
            // frames stop reaching this cell.
            player.clearVideoTextureView(surfaceView);
        }

        player = newPlayer;
        // Shutter and gradient cover the texture until the new player reports ready.
        if (shutterView != null) shutterView.setVisibility(VISIBLE);
        if (bottomGradientView != null) bottomGradientView.setVisibility(VISIBLE);

        if (newPlayer != null) {
            newPlayer.setVideoTextureView(surfaceView);
            newPlayer.addListener(componentListener);

            if (videoListener != null)
                videoListener.onVideoStop(videoTitle, newPlayer.getDuration(), calculateProgressPercentage());
        }
    }

    public static void switchTargetView(@NonNull ExoPlayer player, @Nullable GridVideoPlayerView oldPlayerView, @Nullable GridVideoPlayerView newPlayerView) {
        // The same view, including both null, changes nothing. Otherwise the old view lets go
        // first, dropping its listener and texture before the new one takes the player.
        if (oldPlayerView == newPlayerView) {
            return;
        }

        if (oldPlayerView != null) oldPlayerView.setPlayer(null);
        if (newPlayerView != null) newPlayerView.setPlayer(player);
    }

    private void updateMuteIcon(ImageView imageView, String url) {
        // An empty URL leaves the icon unchanged; a bundled asset is tried before a network load
        // through Glide.
        if (!TextUtils.isEmpty(url)) {
            Bitmap bitmap = DownloadHelper.loadBitmapFromAssets(getContext(), url);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            } else {
                Glide.with(getContext())
                        .load(DownloadHelper.fixUrl(url))
                        .into(imageView);
            }
        }
    }

    public void changeShutterVisibility(boolean isShow) {
        if (shutterView != null) {
            shutterView.setVisibility(isShow ? VISIBLE : INVISIBLE);
        }

        if (bottomGradientView != null) {
            bottomGradientView.setVisibility(isShow ? VISIBLE : INVISIBLE);
        }

        // Showing the shutter also reports a stop. This reads the attached player's duration, so
        // it expects a player whenever a listener is set.
        if (isShow) {
            if (videoListener != null) {
                videoListener.onVideoStop(videoTitle, player.getDuration(), calculateProgressPercentage());
            }
        }
    }

    public TextureView getVideoSurfaceView() {
        return surfaceView;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setBottomGradientView(View bottomGradientView) {
        this.bottomGradientView = bottomGradientView;
    }

    public void setMuteIcon(String muteIcon) {
        this.muteIcon = muteIcon;
    }

    public void setShutterView(View shutterView) {
        this.shutterView = shutterView;
    }

    public void setUnmuteIcon(String unmuteIcon) {
        this.unmuteIcon = unmuteIcon;
    }

    public void setVideoListener(GridVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public void toggleMute(boolean isMute, boolean fireEvent) {
        // While muted the unmute icon shows and the volume is 0, otherwise 1. The player must
        // already be attached, which play ensures by calling this after switchTargetView.
        updateMuteIcon(muteView, isMute ? unmuteIcon : muteIcon);
        player.setVolume(isMute ? 0 : 1);

        if (videoListener != null && fireEvent) {
            videoListener.onToggleMute(videoTitle, isMute);
        }
    }

    public interface GridVideoListener {
        void onRenderedFirstFrame(String videoTitle);
        void onVideoStop(String videoTitle, long duration, float progress);
        void onToggleMute(String videoTitle, boolean isMuted);
    }

    /**
     * Receives the events of whichever player is attached; only playback state, first frame and
     * size changes act, and the cue and Brightcove video callbacks are empty.
     */
    public final class ComponentListener extends VideoListener implements TextOutput, Player.Listener {

        private ComponentListener() {}

        private void scaleVideoSize(int videoWidth, int videoHeight) {
            // A zero dimension means the video size is not yet known, so no transform is built.
            if (videoWidth == 0 || videoHeight == 0) return;

            final Size viewSize = new Size(getWidth(), getHeight());
            final Size videoSize = new Size(videoWidth, videoHeight);
            // ScaleManager turns the view and video sizes into a center-crop matrix; a null result
            // leaves the texture's current transform in place.
            final ScaleManager scaleManager = new ScaleManager(viewSize, videoSize);
            final Matrix matrix = scaleManager.getScaleMatrix(ScalableType.CENTER_CROP);
            if (matrix != null) {
                surfaceView.setTransform(matrix);
            }
        }

        @Override
        public void onCues(@NonNull List<Cue> cues) {
            // do nothing
        }

        @Override
        public void onCues(@NonNull CueGroup cueGroup) {
            // do nothing
        }

        @Override
        public void onPlaybackStateChanged(int state) {
            if (state == Player.STATE_READY) {
                changeShutterVisibility(false);
            } else if (state == Player.STATE_ENDED) {
                // At the end, playback rewinds to the default position and keeps playing, so a
                // cell loops its video and each loop reports a stop.
                player.seekToDefaultPosition();
                player.setPlayWhenReady(true);

                if (videoListener != null) {
                    videoListener.onVideoStop(videoTitle, player.getDuration(), calculateProgressPercentage());
                }
            }
        }

        @Override
        public void onRenderedFirstFrame() {
            // The gradient goes once frames show, and the mute button appears only from the first
            // frame on.
            if (bottomGradientView != null) bottomGradientView.setVisibility(INVISIBLE);
            muteView.setVisibility(VISIBLE);

            if (videoListener != null) {
                videoListener.onRenderedFirstFrame(videoTitle);
            }
        }

        @Override
        public void onVideo(Video video) {
            // do nothing
        }

        @Override
        public void onVideoSizeChanged(@NonNull VideoSize size) {
            scaleVideoSize(size.width, size.height);
        }
    }
}
