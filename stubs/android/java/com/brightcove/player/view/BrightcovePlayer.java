/*
 * Stand-in for the Brightcove Player SDK, not served here: only the members the app calls. The
 * activity a player screen extends.
 */
package com.brightcove.player.view;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

public class BrightcovePlayer extends Activity {

    /** Hides the status and navigation bars, so the video takes the whole screen. */
    public void fullScreen() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
