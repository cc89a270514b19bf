/*
 * Stand-in for the Brightcove Player SDK, not served here: only the members the app calls. Receives the video a catalog request found, or its errors.
 */
package com.brightcove.player.edge;

import android.util.Log;

import com.brightcove.player.model.Video;

import java.util.List;

public abstract class VideoListener {
    public abstract void onVideo(Video video);

    public void onError(List<CatalogError> errors) {
        Log.e("VideoListener", String.valueOf(errors));
    }
}
