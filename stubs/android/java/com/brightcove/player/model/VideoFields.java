/*
 * Stand-in for the Brightcove Player SDK, not served here: only the members the app calls. The catalog's default video fields.
 */
package com.brightcove.player.model;

public final class VideoFields {
    public static final String[] DEFAULT_FIELDS = {"id", "name", "duration", "economics", "HLSURL", "text_tracks"};

    private VideoFields() {
    }
}
