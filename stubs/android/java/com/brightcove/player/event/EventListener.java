/*
 * Stand-in for the Brightcove Player SDK, not served here: only the members the app calls. Receives the events of one type.
 */
package com.brightcove.player.event;

public interface EventListener {
    void processEvent(Event event);
}
