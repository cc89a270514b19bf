/*
 * Gson shape of an event's history.json: its config as an Event, a version number and raw timeline
 * entries as JsonObjects.
 */
package uk.co.evrato.lvis.model;

import com.google.gson.JsonObject;

import java.util.List;

public class History {
    private Event config;
    private int version;
    private List<JsonObject> timeline;

    public Event getConfig() {
        return config;
    }

    public List<JsonObject> getTimeline() {
        return timeline;
    }

    public int getVersion() {
        return version;
    }
}
