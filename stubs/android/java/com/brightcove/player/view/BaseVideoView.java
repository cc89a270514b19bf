/*
 * Stand-in for the Brightcove Player SDK, not served here: only the members the app calls. A video view that plays the added video with ExoPlayer (the
 * served 2.19.1) and reports what happens through its EventEmitter: SET_VIDEO, DID_SET_SOURCE,
 * CAPTIONS_LANGUAGES, PLAY, PAUSE, COMPLETED, ERROR (with the failure's cause as "error") and
 * CONFIGURATION_CHANGED. An ads handler (the IMA component) may play ads before and after it.
 */
package com.brightcove.player.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brightcove.player.captioning.BrightcoveCaptionFormat;
import com.brightcove.player.captioning.BrightcoveClosedCaptioningController;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventType;
import com.brightcove.player.mediacontroller.BrightcoveMediaController;
import com.brightcove.player.model.Video;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.CueGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseVideoView extends FrameLayout {

    /** Plays ads around the content. */
    public interface AdsHandler {
        /** True when ads play first; content runs once they are over. */
        boolean playBeforeContent(Runnable content);

        void playAfterContent();
    }

    private final EventEmitter eventEmitter = new EventEmitter();
    private final SurfaceView surfaceView;
    private final FrameLayout adContainer;
    private final TextView captionView;
    private final List<MediaItem.SubtitleConfiguration> subtitles = new ArrayList<>();
    private final BrightcoveClosedCaptioningController captioningController =
            new BrightcoveClosedCaptioningController(this::loadCaptions);
    private ExoPlayer player;
    private Video currentVideo;
    private BrightcoveMediaController mediaController;
    private AdsHandler adsHandler;
    private boolean captionsEnabled;

    public BaseVideoView(Context context) {
        this(context, null);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        captionView = new TextView(context);
        captionView.setTextColor(Color.WHITE);
        captionView.setBackgroundColor(0x99000000);
        captionView.setVisibility(GONE);
        LayoutParams captionParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        captionParams.bottomMargin = 120;
        addView(captionView, captionParams);
        adContainer = new FrameLayout(context);
        addView(adContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        eventEmitter.on(EventType.SELECT_CLOSED_CAPTION_TRACK, event -> {
            Object format = event.getProperties().get("captionFormat");
            if (format instanceof BrightcoveCaptionFormat && player != null) {
                player.setTrackSelectionParameters(player.getTrackSelectionParameters().buildUpon()
                        .setPreferredTextLanguage(((BrightcoveCaptionFormat) format).language()).build());
            }
        });
    }

    public EventEmitter getEventEmitter() {
        return eventEmitter;
    }

    public Video getCurrentVideo() {
        return currentVideo;
    }

    public FrameLayout getAdContainer() {
        return adContainer;
    }

    public void setAdsHandler(AdsHandler adsHandler) {
        this.adsHandler = adsHandler;
    }

    public BrightcoveClosedCaptioningController getClosedCaptioningController() {
        return captioningController;
    }

    /** Content position and duration in ms; duration is unknown (C.TIME_UNSET) before loading. */
    public long[] getContentProgress() {
        if (player == null) return new long[]{0, C.TIME_UNSET};
        return new long[]{player.getCurrentPosition(), player.getDuration()};
    }

    /**
     * Each call replaces the video to play in this stub, while the SDK's video view keeps the
     * videos it is given in a playlist.
     */
    public void add(Video video) {
        currentVideo = video;
        Map<String, Object> properties = new HashMap<>();
        properties.put("video", video);
        eventEmitter.emit(EventType.SET_VIDEO, properties);
        subtitles.clear();
        List<String> languages = new ArrayList<>();
        Object sources = video.getProperties().get("captionSources");
        if (sources instanceof List) {
            for (Object source : (List<?>) sources) {
                @SuppressWarnings("unchecked")
                Pair<Uri, BrightcoveCaptionFormat> caption = (Pair<Uri, BrightcoveCaptionFormat>) source;
                subtitles.add(subtitle(caption.first, caption.second.type(), caption.second.language()));
                languages.add(caption.second.language());
            }
        }
        if (video.getSourceUrl() != null) {
            prepare(0);
            // Reported once the caller's turn is over, when the player has taken the source.
            new Handler(Looper.getMainLooper()).post(() -> eventEmitter.emit(EventType.DID_SET_SOURCE, properties));
        }
        if (!languages.isEmpty()) {
            Map<String, Object> captionProperties = new HashMap<>();
            captionProperties.put("languages", languages);
            eventEmitter.emit(EventType.CAPTIONS_LANGUAGES, captionProperties);
        }
    }

    public void start() {
        if (currentVideo == null || player == null) return;
        if (adsHandler != null && adsHandler.playBeforeContent(this::playContent)) return;
        playContent();
    }

    public void pause() {
        if (player == null || !player.getPlayWhenReady()) return;
        player.pause();
        eventEmitter.emit(EventType.PAUSE);
    }

    public void seekTo(long positionMs) {
        if (player != null) player.seekTo(positionMs);
    }

    public boolean isPlaying() {
        return player != null && player.getPlayWhenReady() && player.getPlaybackState() != Player.STATE_ENDED;
    }

    public void setMediaController(BrightcoveMediaController controller) {
        if (mediaController != null) removeView(mediaController.getControlBar());
        mediaController = controller;
        if (controller != null) {
            addView(controller.getControlBar(), new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    public void setClosedCaptioningEnabled(boolean enabled) {
        captionsEnabled = enabled;
        if (!enabled) captionView.setVisibility(GONE);
        if (player != null) {
            player.setTrackSelectionParameters(player.getTrackSelectionParameters().buildUpon()
                    .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, !enabled).build());
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        eventEmitter.emit(EventType.CONFIGURATION_CHANGED);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void playContent() {
        player.play();
        eventEmitter.emit(EventType.PLAY);
    }

    private void loadCaptions(Uri uri, String type) {
        for (MediaItem.SubtitleConfiguration subtitle : subtitles) {
            if (subtitle.uri.equals(uri)) return;
        }
        subtitles.add(subtitle(uri, type, null));
        if (player != null) prepare(player.getCurrentPosition());
    }

    private static MediaItem.SubtitleConfiguration subtitle(Uri uri, String type, String language) {
        return new MediaItem.SubtitleConfiguration.Builder(uri).setMimeType(type).setLanguage(language)
                .setSelectionFlags(C.SELECTION_FLAG_DEFAULT).build();
    }

    private void prepare(long position) {
        if (player == null) {
            player = new ExoPlayer.Builder(getContext()).build();
            player.setVideoSurfaceView(surfaceView);
            player.addListener(new Player.Listener() {
                @Override
                public void onPlaybackStateChanged(int state) {
                    if (state != Player.STATE_ENDED) return;
                    eventEmitter.emit(EventType.COMPLETED);
                    if (adsHandler != null) adsHandler.playAfterContent();
                }

                @Override
                public void onPlayerError(PlaybackException error) {
                    Map<String, Object> properties = new HashMap<>();
                    properties.put("error", error.getCause() != null ? error.getCause() : error);
                    eventEmitter.emit(EventType.ERROR, properties);
                }

                @Override
                public void onCues(CueGroup cueGroup) {
                    StringBuilder text = new StringBuilder();
                    for (Cue cue : cueGroup.cues) {
                        if (cue.text == null) continue;
                        if (text.length() > 0) text.append('\n');
                        text.append(cue.text);
                    }
                    captionView.setText(text);
                    captionView.setVisibility(captionsEnabled && text.length() > 0 ? VISIBLE : GONE);
                }
            });
            setClosedCaptioningEnabled(captionsEnabled);
        }
        MediaItem item = new MediaItem.Builder().setUri(currentVideo.getSourceUrl())
                .setSubtitleConfigurations(new ArrayList<>(subtitles)).build();
        player.setMediaItem(item, position);
        player.prepare();
    }
}
