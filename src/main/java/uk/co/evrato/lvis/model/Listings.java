/*
 * Gson-parsed listing of a project's events, assets and project, plus a subscribed flag that is
 * set only through setSubscribed.
 */
package uk.co.evrato.lvis.model;

import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@SuppressWarnings("unused")
public class Listings {
    private JsonObject assets;
    private boolean isSubscribed;
    private List<Event> events;
    private Project project;

    public JsonObject getAssets() {
        return assets;
    }

    /**
     * Sorts the held list in place by start_at on every call and returns that same list, or null
     * when none was parsed.
     */
    public List<Event> getEvents() {
        if (events != null) {
            Collections.sort(events, new Comparator<Event>() {
                @Override
                public int compare(Event lhs, Event rhs) {
                    return (int) (lhs.getStartAt() - rhs.getStartAt());
                }
            });
        }

        return events;
    }

    public Project getProject() {
        return project;
    }

    public boolean isSubscribed() {
        return isSubscribed;
    }

    public void setSubscribed(boolean isSubscribed) {
        this.isSubscribed = isSubscribed;
    }
}
