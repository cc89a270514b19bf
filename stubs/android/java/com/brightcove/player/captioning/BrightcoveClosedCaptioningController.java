/*
 * Stand-in for the Brightcove Player SDK, not served here: only the members the app calls.
 */
package com.brightcove.player.captioning;

public class BrightcoveClosedCaptioningController {
    private final LoadCaptionsService loadCaptionsService;

    public BrightcoveClosedCaptioningController(LoadCaptionsService loadCaptionsService) {
        this.loadCaptionsService = loadCaptionsService;
    }

    public LoadCaptionsService getLoadCaptionsService() {
        return loadCaptionsService;
    }
}
