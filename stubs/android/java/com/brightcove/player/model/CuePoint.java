/*
 * Stand-in for the Brightcove Player SDK, not served here: only the members the app calls. A point of the timeline where something happens (an ad).
 */
package com.brightcove.player.model;

import java.util.Map;

public class CuePoint {
    public enum PositionType { BEFORE, AFTER }

    public enum CuePointType { AD }

    private final PositionType positionType;
    private final CuePointType cuePointType;
    private final Map<String, Object> properties;

    public CuePoint(PositionType positionType, CuePointType cuePointType, Map<String, Object> properties) {
        this.positionType = positionType;
        this.cuePointType = cuePointType;
        this.properties = properties;
    }

    public PositionType getPositionType() { return positionType; }
    public CuePointType getCuePointType() { return cuePointType; }
    public Map<String, Object> getProperties() { return properties; }
}
