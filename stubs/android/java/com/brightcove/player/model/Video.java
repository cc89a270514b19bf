/*
 * Stand-in for the Brightcove Player SDK, not served here: only the members the app calls. A video of the catalog: id, name, duration in ms, the URL it
 * plays from, and its properties ("economics", "captionSources" as a list of
 * Pair<Uri, BrightcoveCaptionFormat>).
 */
package com.brightcove.player.model;

import java.util.HashMap;
import java.util.Map;

public class Video {
    private final String id;
    private final String name;
    private final long duration;
    private final String sourceUrl;
    private final Map<String, Object> properties = new HashMap<>();

    public Video(String id, String name, long duration, String sourceUrl, Map<String, Object> properties) {
        this.id = id;
        this.name = name;
        this.duration = duration;
        this.sourceUrl = sourceUrl;
        if (properties != null) this.properties.putAll(properties);
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public long getDuration() { return duration; }
    public String getSourceUrl() { return sourceUrl; }
    public Map<String, Object> getProperties() { return properties; }
}
