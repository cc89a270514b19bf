/*
 * Stand-in for the Brightcove Player SDK, not served here: only the members the app calls. An event sent through an EventEmitter: its type and a mutable map of properties.
 */
package com.brightcove.player.event;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public class Event {
    private final String type;
    private final Map<String, Object> properties = new HashMap<>();
    Consumer<Event> response;

    public Event(String type, Map<String, Object> properties) {
        this.type = type;
        if (properties != null) this.properties.putAll(properties);
    }

    public String getType() {
        return type;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }
}
