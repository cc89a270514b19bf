/*
 * Stand-in for the Brightcove Player SDK, not served here: only the members the app calls. The event type names.
 */
package com.brightcove.player.event;

public final class EventType {
    public static final String TOGGLE_CLOSED_CAPTIONS = "toggleClosedCaptions";
    public static final String CAPTIONS_LANGUAGES = "captionsLanguages";
    public static final String SET_VIDEO = "setVideo";
    public static final String PLAY = "play";
    public static final String PAUSE = "pause";
    public static final String COMPLETED = "completed";
    public static final String ERROR = "error";
    public static final String DID_SET_SOURCE = "didSetSource";
    public static final String AD_STARTED = "adStarted";
    public static final String DID_FAIL_TO_PLAY_AD = "didFailToPlayAd";
    public static final String AD_COMPLETED = "adCompleted";
    public static final String ADS_REQUEST_FOR_VIDEO = "adsRequestForVideo";
    public static final String ADS_MANAGER_LOADED = "adsManagerLoaded";
    public static final String SET_CUE_POINT = "setCuePoint";
    public static final String SELECT_CLOSED_CAPTION_TRACK = "selectClosedCaptionTrack";
    public static final String CONFIGURATION_CHANGED = "configurationChanged";

    private EventType() {
    }
}
