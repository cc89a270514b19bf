/*
 * Stand-in for the Brightcove IMA plugin, not served here: only the members the app calls. Plays
 * ads with the served IMA SDK 3.40.0 around a video view's content. Before the content (and after
 * it, when an AFTER cue point was set) it emits ADS_REQUEST_FOR_VIDEO; the app fills the event's
 * "adsRequests" and responds. The ads then play on an ExoPlayer over the content, with AD_STARTED,
 * ADS_MANAGER_LOADED and AD_COMPLETED; a request without a tag, or any ad error, gives
 * DID_FAIL_TO_PLAY_AD. The content goes on in both cases.
 */
package com.brightcove.ima;

import android.view.SurfaceView;
import android.view.ViewGroup;

import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventType;
import com.brightcove.player.model.CuePoint;
import com.brightcove.player.view.BaseVideoView;
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdPodInfo;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoogleIMAComponent implements BaseVideoView.AdsHandler {

    private final BaseVideoView videoView;
    private final EventEmitter eventEmitter;
    private final boolean useAdRules;
    private boolean preRollDone;
    private boolean postRollSet;
    private AdsLoader adsLoader;
    private AdsManager adsManager;

    GoogleIMAComponent(BaseVideoView videoView, EventEmitter eventEmitter, boolean useAdRules) {
        this.videoView = videoView;
        this.eventEmitter = eventEmitter;
        this.useAdRules = useAdRules;
        eventEmitter.on(EventType.SET_VIDEO, event -> {
            preRollDone = false;
            postRollSet = false;
        });
        eventEmitter.on(EventType.SET_CUE_POINT, event -> {
            Object cuePoint = event.getProperties().get("cue_point");
            if (cuePoint instanceof CuePoint
                    && ((CuePoint) cuePoint).getPositionType() == CuePoint.PositionType.AFTER) {
                postRollSet = true;
            }
        });
        videoView.setAdsHandler(this);
    }

    @Override
    public boolean playBeforeContent(Runnable content) {
        if (preRollDone) return false;
        preRollDone = true;
        requestAds(content);
        return true;
    }

    @Override
    public void playAfterContent() {
        if (adsManager != null && adsLoader != null) {
            // Ad rules (VMAP) schedule their own post-rolls once told that the content is over.
            adsLoader.contentComplete();
        } else if (postRollSet) {
            postRollSet = false;
            requestAds(() -> { });
        }
    }

    private void requestAds(Runnable then) {
        Runnable once = new Runnable() {
            private boolean done;

            @Override
            public void run() {
                if (done) return;
                done = true;
                then.run();
            }
        };
        Map<String, Object> properties = new HashMap<>();
        properties.put("video", videoView.getCurrentVideo());
        properties.put("adsRequests", new ArrayList<AdsRequest>());
        boolean asked = eventEmitter.request(EventType.ADS_REQUEST_FOR_VIDEO, properties, event -> loadAds(event, once));
        if (!asked) fail(once);
    }

    private void loadAds(Event event, Runnable then) {
        Object requests = event.getProperties().get("adsRequests");
        AdsRequest request = requests instanceof List && !((List<?>) requests).isEmpty()
                ? (AdsRequest) ((List<?>) requests).get(0) : null;
        if (request == null || request.getAdTagUrl() == null || request.getAdTagUrl().isEmpty()) {
            fail(then);
            return;
        }
        try {
            ImaSdkFactory sdk = ImaSdkFactory.getInstance();
            AdDisplayContainer container = ImaSdkFactory.createAdDisplayContainer(videoView.getAdContainer(),
                    new AdPlayer(videoView.getAdContainer()));
            adsLoader = sdk.createAdsLoader(videoView.getContext(), sdk.createImaSdkSettings(), container);
            adsLoader.addAdErrorListener(error -> fail(then));
            adsLoader.addAdsLoadedListener(loaded -> {
                AdsManager manager = loaded.getAdsManager();
                adsManager = manager;
                Map<String, Object> managerProperties = new HashMap<>();
                managerProperties.put("adsManager", manager);
                eventEmitter.emit(EventType.ADS_MANAGER_LOADED, managerProperties);
                manager.addAdErrorListener(error -> fail(then));
                manager.addAdEventListener(adEvent -> onAdEvent(manager, adEvent, then));
                manager.init();
            });
            if (useAdRules) {
                request.setContentProgressProvider(() -> {
                    long[] progress = videoView.getContentProgress();
                    return progress[1] == C.TIME_UNSET ? VideoProgressUpdate.VIDEO_TIME_NOT_READY
                            : new VideoProgressUpdate(progress[0], progress[1]);
                });
            }
            adsLoader.requestAds(request);
        } catch (RuntimeException | LinkageError e) {
            fail(then);
        }
    }

    private void onAdEvent(AdsManager manager, AdEvent adEvent, Runnable then) {
        switch (adEvent.getType()) {
            case LOADED:
                manager.start();
                break;
            case CONTENT_PAUSE_REQUESTED:
                videoView.pause();
                break;
            case STARTED:
                eventEmitter.emit(EventType.AD_STARTED);
                break;
            case CONTENT_RESUME_REQUESTED:
                eventEmitter.emit(EventType.AD_COMPLETED);
                then.run();
                break;
            case ALL_ADS_COMPLETED:
                manager.destroy();
                adsManager = null;
                break;
            default:
                break;
        }
    }

    private void fail(Runnable then) {
        eventEmitter.emit(EventType.DID_FAIL_TO_PLAY_AD);
        then.run();
    }

    /** Plays the ads IMA picks on an ExoPlayer shown over the content while an ad runs. */
    private static final class AdPlayer implements VideoAdPlayer {
        private final List<VideoAdPlayerCallback> callbacks = new ArrayList<>();
        private final ViewGroup container;
        private final SurfaceView surface;
        private ExoPlayer player;
        private AdMediaInfo current;

        AdPlayer(ViewGroup container) {
            this.container = container;
            this.surface = new SurfaceView(container.getContext());
        }

        @Override
        public void loadAd(AdMediaInfo info, AdPodInfo podInfo) {
            current = info;
            if (player == null) {
                player = new ExoPlayer.Builder(container.getContext()).build();
                player.addListener(new Player.Listener() {
                    @Override
                    public void onPlaybackStateChanged(int state) {
                        if (state == Player.STATE_READY) {
                            for (VideoAdPlayerCallback callback : new ArrayList<>(callbacks)) callback.onLoaded(current);
                        } else if (state == Player.STATE_ENDED) {
                            hide();
                            for (VideoAdPlayerCallback callback : new ArrayList<>(callbacks)) callback.onEnded(current);
                        }
                    }

                    @Override
                    public void onPlayerError(PlaybackException error) {
                        hide();
                        for (VideoAdPlayerCallback callback : new ArrayList<>(callbacks)) callback.onError(current);
                    }
                });
            }
            player.setMediaItem(MediaItem.fromUri(info.getUrl()));
            player.prepare();
        }

        @Override
        public void playAd(AdMediaInfo info) {
            if (surface.getParent() == null) {
                container.addView(surface, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            player.setVideoSurfaceView(surface);
            player.play();
            for (VideoAdPlayerCallback callback : new ArrayList<>(callbacks)) callback.onPlay(info);
        }

        @Override
        public void pauseAd(AdMediaInfo info) {
            if (player != null) player.pause();
            for (VideoAdPlayerCallback callback : new ArrayList<>(callbacks)) callback.onPause(info);
        }

        @Override
        public void stopAd(AdMediaInfo info) {
            if (player != null) player.stop();
            hide();
        }

        @Override
        public void release() {
            if (player != null) player.release();
            player = null;
        }

        @Override
        public void addCallback(VideoAdPlayerCallback callback) {
            callbacks.add(callback);
        }

        @Override
        public void removeCallback(VideoAdPlayerCallback callback) {
            callbacks.remove(callback);
        }

        @Override
        public VideoProgressUpdate getAdProgress() {
            if (player == null || player.getDuration() == C.TIME_UNSET) {
                return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
            }
            return new VideoProgressUpdate(player.getCurrentPosition(), player.getDuration());
        }

        @Override
        public int getVolume() {
            return player == null ? 100 : Math.round(player.getVolume() * 100);
        }

        private void hide() {
            container.removeView(surface);
        }
    }

    public static class Builder {
        private final BaseVideoView videoView;
        private final EventEmitter eventEmitter;
        private boolean useAdRules;

        public Builder(BaseVideoView videoView, EventEmitter eventEmitter) {
            this.videoView = videoView;
            this.eventEmitter = eventEmitter;
        }

        public Builder setUseAdRules(boolean useAdRules) {
            this.useAdRules = useAdRules;
            return this;
        }

        public GoogleIMAComponent build() {
            return new GoogleIMAComponent(videoView, eventEmitter, useAdRules);
        }
    }
}
