/*
 * Root of the displayed elements, identified by id. equals and hashCode use only id, and two
 * objects are equal only when they are of exactly the same class.
 */
package uk.co.evrato.lvis.model.elements.base;

import uk.co.evrato.lvis.core.LViS;

public abstract class Element {

    protected static final String TAG = LViS.TAG;
    protected String id;
    protected long published_at;
    protected long updated_at;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Element element = (Element) o;
        return id.equals(element.id);
    }

    public String getId() {
        return id;
    }

    public long getPublishedAt() {
        return this.published_at;
    }

    public long getUpdatedAt() {
        return this.updated_at;
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    /**
     * The base refresh copies only the update time; subclasses chain up to add their own fields.
     */
    public void update(Element element) {
        this.updated_at = element.getUpdatedAt();
    }
}
