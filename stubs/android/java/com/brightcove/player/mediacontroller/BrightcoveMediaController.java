/*
 * Stand-in for the Brightcove Player SDK, not served here: only the members the app calls. Inflates the controller layout over the bottom of a video
 * view and drives it: the views with ids play / imageViewPlayPause toggle playback, seek_bar shows
 * and sets the position, current_time / end_time show the times. Ids are looked up by name, as
 * the layout belongs to the app.
 */
package com.brightcove.player.mediacontroller;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brightcove.player.view.BaseVideoView;
import com.google.android.exoplayer2.C;

import java.util.Locale;

/**
 * The control bar is never hidden here: once attached, it stays up and refreshes its progress and
 * times every 500 ms until it is detached. The SDK's controller, by contrast, hides its bar after
 * a show/hide timeout and shows it again on touch.
 */
public class BrightcoveMediaController {
    private static final long TICK_MS = 500;

    private final BaseVideoView videoView;
    private final View controlBar;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::update;

    public BrightcoveMediaController(BaseVideoView videoView, int layoutId) {
        this.videoView = videoView;
        this.controlBar = LayoutInflater.from(videoView.getContext()).inflate(layoutId, videoView, false);
        View.OnClickListener toggle = v -> {
            if (videoView.isPlaying()) videoView.pause(); else videoView.start();
        };
        View play = find("play");
        if (play != null) play.setOnClickListener(toggle);
        View playPause = find("imageViewPlayPause");
        if (playPause != null) playPause.setOnClickListener(toggle);
        View seekBar = find("seek_bar");
        if (seekBar instanceof SeekBar) {
            ((SeekBar) seekBar).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                    if (fromUser) videoView.seekTo(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar bar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar bar) {
                }
            });
        }
        controlBar.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                update();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                handler.removeCallbacks(tick);
            }
        });
    }

    public View getControlBar() {
        return controlBar;
    }

    private View find(String name) {
        int id = controlBar.getResources().getIdentifier(name, "id", controlBar.getContext().getPackageName());
        return id == 0 ? null : controlBar.findViewById(id);
    }

    private void update() {
        long[] progress = videoView.getContentProgress();
        long duration = progress[1] == C.TIME_UNSET ? 0 : progress[1];
        View seekBar = find("seek_bar");
        if (seekBar instanceof SeekBar) {
            ((SeekBar) seekBar).setMax((int) duration);
            ((SeekBar) seekBar).setProgress((int) progress[0]);
        }
        View current = find("current_time");
        if (current instanceof TextView) ((TextView) current).setText(format(progress[0]));
        View end = find("end_time");
        if (end instanceof TextView) ((TextView) end).setText(format(duration));
        handler.postDelayed(tick, TICK_MS);
    }

    private static String format(long ms) {
        long seconds = ms / 1000;
        return String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60);
    }
}
