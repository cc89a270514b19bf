/*
 * Adds timing and custom fields to an element. updateDurationLeft derives the time left from the
 * server clock, and update refreshes duration and custom fields from a newer copy.
 */
package uk.co.evrato.lvis.model.elements.base;

import com.google.gson.JsonObject;

import uk.co.evrato.lvis.core.LViS;

public abstract class Frame extends Element {

    protected String content_type;
    protected String type;
    protected int durationLeft;
    protected int duration;
    protected boolean fixed;
    protected JsonObject custom_fields;

    public String getContentType() {
        return this.content_type;
    }

    public JsonObject getCustomFields() {
        // Without a project the "all" key is tried. If the chosen key is absent, the whole
        // custom_fields object is returned.
        String lang = "all";
        if (LViS.getInstance().getProject() != null) {
            lang = LViS.getInstance().getProject().getCurrentLanguage();
        }
        if (this.custom_fields.has(lang)) {
            return this.custom_fields.get(lang).getAsJsonObject();
        }
        return this.custom_fields;
    }

    public int getDuration() {
        return this.duration;
    }

    public String getType() {
        return this.type;
    }

    public boolean hasFixedDuration() {
        return this.fixed;
    }

    @Override
    public void update(Element element) {
        super.update(element);
        Frame frame = (Frame) element;
        this.duration = frame.duration;
        this.custom_fields = frame.custom_fields;
    }

    public void updateDurationLeft() {
        long now = LViS.getInstance().getServerTime() / 1000;
        // Server time is divided by 1000 first. So published_at 1000, duration 60 and now 1030
        // give 30, while now 1100 gives -40, which is clamped to 0.
        this.durationLeft = (int) (published_at + duration - now);
        if (durationLeft <= 0) {
            durationLeft = 0;
        }
    }
}
