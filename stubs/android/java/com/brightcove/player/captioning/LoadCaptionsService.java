/*
 * Stand-in for the Brightcove Player SDK, not served here: only the members the app calls. Makes a caption file the video's text track.
 */
package com.brightcove.player.captioning;

import android.net.Uri;

public interface LoadCaptionsService {
    void loadCaptions(Uri uri, String type);
}
