/*
 * Stand-in for the Brightcove Player SDK, not served here: only the members the app calls. Hands each event to the listeners of its type, in the order
 * they were added, on the calling thread. An event that waits for an answer (such as
 * ADS_REQUEST_FOR_VIDEO) goes on when a listener calls respond(event).
 */
package com.brightcove.player.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class EventEmitter {
    private final Map<String, List<EventListener>> listeners = new HashMap<>();

    public int on(String type, EventListener listener) {
        List<EventListener> list = listeners.get(type);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(type, list);
        }
        list.add(listener);
        return System.identityHashCode(listener);
    }

    public void emit(String type) {
        emit(type, null);
    }

    public void emit(String type, Map<String, Object> properties) {
        emit(new Event(type, properties));
    }

    /**
     * Sends an event whose listeners answer with respond(event), which hands the event, as they
     * filled it, to response. False when nobody listens, so no answer comes.
     */
    public boolean request(String type, Map<String, Object> properties, Consumer<Event> response) {
        Event event = new Event(type, properties);
        event.response = response;
        return emit(event);
    }

    public void respond(Event event) {
        Consumer<Event> response = event.response;
        event.response = null;
        if (response != null) response.accept(event);
    }

    private boolean emit(Event event) {
        List<EventListener> list = listeners.get(event.getType());
        if (list == null || list.isEmpty()) return false;
        for (EventListener listener : new ArrayList<>(list)) {
            listener.processEvent(event);
        }
        return true;
    }
}
