/*
 * Holds one event's schedule, state and published elements, and merges changes into them from
 * snapshot or history loads, live element pushes and poll data. A poll element and its Poll are
 * kept in two lists joined by the poll id, and a poll is reported to the registered Callback only
 * once both halves are present. calculateState derives the State from server time and the timing
 * fields. subscribe and the setSubTo methods track two channel subscriptions and notify an
 * Observer once both are up. HistoryLoader fetches the history JSON on LViS's executor.
 */
package uk.co.evrato.lvis.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Observer;
import java.util.UUID;

import uk.co.evrato.enmasse.core.Enmasse;
import uk.co.evrato.enmasse.model.Poll;
import uk.co.evrato.enmasse.util.ELog;
import uk.co.evrato.enmasse.util.ResultCallback;
import uk.co.evrato.lvis.core.LViS;
import uk.co.evrato.lvis.model.elements.Data;
import uk.co.evrato.lvis.model.elements.base.BasePoll;
import uk.co.evrato.lvis.model.elements.base.Element;
import uk.co.evrato.lvis.util.Misc;

public class Event {
    /**
     * Set only through setState, normally from calculateState; PROLONGED covers the window after
     * end_at that extra_time allows.
     */
    public enum State {
        UPCOMING,
        ACTIVE,
        FINISHED,
        PROLONGED
    }

    /**
     * Each method is called directly inside the call that caused the change, on that caller's
     * thread; only one Callback is held, and notifications are skipped while none is registered.
     */
    public interface Callback {
        void onUpdated();

        void onElementPublished(Element element);

        void onElementRevoked(Element element);

        void onElementUpdated(Element element);

        void onStateChanged(State state);
    }

    /**
     * Sole identity for equals and hashCode, and also used to build the channel names and the
     * history URL.
     */
    private String id;
    private String name;

    /**
     * Compared with server time divided by 1000 in calculateState, so start and end are held in
     * seconds.
     */
    private long start_at;
    private String start_at_iso;
    private long end_at;
    private String end_at_iso;
    /**
     * Seconds added past end_at (less adaptDelay) before the event counts as finished; not copied
     * by update.
     */
    private int extra_time;

    /**
     * Offset in seconds subtracted from both the history load time and the prolonged end; set only
     * through setAdaptDelay and not copied by update.
     */
    private int adaptDelay;

    private boolean started;
    private boolean on_hold;

    private String image_url;
    private String digest;

    /**
     * Keyed by language, with an "all" entry as the fallback read by getCustomFields.
     */
    private JsonObject custom_fields;

    /**
     * Both flags must be true for isSubscribed; clear resets both.
     */
    private boolean isSubToPollChannel;
    private boolean isSubToLiveChannel;
    /**
     * Observer notified with (null, null) once both channels are subscribed; stored only by
     * subscribe when the event is not finished.
     */
    private Observer subscriptionCallback;
    private State state;

    /**
     * Poll objects are matched to elements in lvisElements by poll id, through findEnmassePollById
     * and findPollById.
     */
    private List<Poll> enmassePolls = new ArrayList<>();
    private List<Element> lvisElements = new ArrayList<>();

    private Callback mCallback;

    private Poll findEnmassePollById(long enmasseId) {
        for (Poll enmassePoll : enmassePolls) {
            if (enmassePoll.getPollId() == enmasseId) {
                return enmassePoll;
            }
        }

        return null;
    }

    private void fireElementCreatedCallback(Element element) {
        ELog.d(LViS.TAG, "event=" + name + " onElementPublished " + element.getClass().getSimpleName() + "=" + element.getId());

        if (mCallback != null) {
            mCallback.onElementPublished(element);
        }
    }

    private void fireElementRevokedCallback(Element element) {
        ELog.d(LViS.TAG, "event=" + name + " onElementRevoked " + element.getClass().getSimpleName() + "=" + element.getId());

        if (mCallback != null) {
            mCallback.onElementRevoked(element);
        }
    }

    private void fireElementUpdatedCallback(Element element) {
        ELog.d(LViS.TAG, "event=" + name + " onElementUpdated " + element.getClass().getSimpleName() + "=" + element.getId());

        if (mCallback != null) {
            mCallback.onElementUpdated(element);
        }
    }

    /**
     * Links the poll element and the Poll that share this id, then notifies. If either side is
     * still missing, nothing is linked or reported, and the later arrival of the other half calls
     * this again. A false flag means the element is new, so it is published; true reports an
     * update.
     */
    private void handlePoll(long enmassePollId, boolean needToFireCallback) {
        Poll enmassePoll = findEnmassePollById(enmassePollId);
        BasePoll basePoll = findPollById(enmassePollId);

        if (basePoll != null && enmassePoll != null) {
            basePoll.setEnmassePoll(enmassePoll);

            if (!needToFireCallback) {
                fireElementCreatedCallback(basePoll);
            } else {
                fireElementUpdatedCallback(basePoll);
            }
        }
    }

    /**
     * Handles updates that are not newer. When both are Data elements with differing durations,
     * the whole update is applied anyway so the duration change is not lost; any other stale
     * update is dropped.
     */
    private void updateElementDurationIfNeeded(Element element, Element updateElement) {
        if (!(element instanceof Data) || !(updateElement instanceof Data)) {
            return;
        }

        Data dataElement = (Data) element;
        Data updateDataElement = (Data) updateElement;

        if (dataElement.getDuration() != updateDataElement.getDuration()) {
            element.update(updateElement);
        }
    }

    /**
     * Adds a poll, or replaces the equal one already held (by Poll.equals), and then links it to
     * its element. A first-seen poll publishes the element; a repeated one reports it as updated.
     */
    public void addEnmassePoll(Poll enmassePoll) {
        boolean needToFireCallback = true;

        if (!enmassePolls.contains(enmassePoll)) {
            needToFireCallback = false;
            enmassePolls.add(enmassePoll);
        } else {
            enmassePolls.set(enmassePolls.indexOf(enmassePoll), enmassePoll);
        }

        handlePoll(enmassePoll.getPollId(), needToFireCallback);
    }

    /**
     * New elements (by Element.equals) are appended and published. A known element takes the
     * update only if the incoming getUpdatedAt is strictly greater: with a stored 100, an incoming
     * 100 is ignored and 101 is applied. Ignored updates return without any callback. Poll
     * elements report through handlePoll, so they stay silent until their Poll is also present.
     */
    public void addLvisElement(Element lvisElement) {
        boolean needToFireCallback = true;

        if (!lvisElements.contains(lvisElement)) {
            needToFireCallback = false;
            lvisElements.add(lvisElement);
        } else {
            Element element = lvisElements.get(lvisElements.indexOf(lvisElement));

            if (element.getUpdatedAt() < lvisElement.getUpdatedAt()) {
                element.update(lvisElement);
            } else {
                updateElementDurationIfNeeded(element, lvisElement);
                ELog.d(LViS.TAG, "element=" + lvisElement.getId() + " ignore update");

                return;
            }
        }

        if (lvisElement instanceof BasePoll) {
            handlePoll(((BasePoll) lvisElement).getEnmasseId(), needToFireCallback);
        } else {
            if (!needToFireCallback) {
                fireElementCreatedCallback(lvisElement);
            } else {
                fireElementUpdatedCallback(lvisElement);
            }
        }
    }

    /**
     * Appends with no duplicate check and no callback. Each poll element gets a new Poll built
     * from its poll id, so the pair is linked at once without waiting for addEnmassePoll.
     */
    public void addSnapshotElement(Element lvisElement) {
        if (lvisElement instanceof BasePoll) {
            BasePoll basePoll = (BasePoll) lvisElement;
            Poll enmassePoll = new Poll(basePoll.getEnmasseId());

            enmassePolls.add(enmassePoll);
            basePoll.setEnmassePoll(enmassePoll);
        }

        lvisElements.add(lvisElement);
    }

    /**
     * Example with start_at 1000, end_at 2000, adaptDelay 30 and extra_time 300: at server time
     * 1500 s the state is ACTIVE, at 2100 it is PROLONGED since 2100 < 2270, and from 2270 on it
     * is FINISHED. An event that is not started stays UPCOMING whatever the time.
     */
    public void calculateState() {
        long currentServerTime = LViS.getInstance().getServerTime() / 1000;

        if (!isStarted() || currentServerTime < getStartAt()) {
            setState(State.UPCOMING);
        } else if (currentServerTime < getEndAt()) {
            setState(State.ACTIVE);
        } else if (currentServerTime < (getEndAt() - getAdaptDelay() + getExtraTime())) {
            setState(State.PROLONGED);
        } else {
            setState(State.FINISHED);
        }
    }

    /**
     * With state null, the next setState always differs and notifies the callback again.
     */
    public void clear() {
        isSubToPollChannel = false;
        isSubToLiveChannel = false;
        state = null;
    }

    /**
     * Events are equal by id alone, matching hashCode; both need a non-null id.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Event event = (Event) o;

        return id.equals(event.id);
    }

    /**
     * Linear search by id; returns null when absent.
     */
    public Element findElementById(String elementId) {
        for (Element lvisElement : lvisElements) {
            if (lvisElement.getId().equals(elementId)) {
                return lvisElement;
            }
        }

        return null;
    }

    /**
     * Returns the first poll element with the given poll id, or null.
     */
    public BasePoll findPollById(long enmasseId) {
        for (Element lvisElement : lvisElements) {
            if (lvisElement instanceof BasePoll) {
                BasePoll basePoll = (BasePoll) lvisElement;

                if (basePoll.getEnmasseId() == enmasseId) {
                    return basePoll;
                }
            }
        }

        return null;
    }

    public int getAdaptDelay() {
        return adaptDelay;
    }

    /**
     * Picks the custom fields for the current project language, falling back to "all" when that
     * language has no entry or the language lookup throws. With language "en" and keys "all" and
     * "de", the "all" object is returned. Null comes back when custom_fields or the chosen entry
     * is missing.
     */
    public JsonObject getCustomFields() {
        String language;

        try {
            language = LViS.getInstance().getProject().getCurrentLanguage();
        } catch (Exception e) {
            language = "all";
        }

        if (custom_fields == null) {
            return null;
        }

        JsonElement fields = custom_fields.has(language) ? custom_fields.get(language) : custom_fields.get("all");

        return fields != null ? fields.getAsJsonObject() : null;
    }

    public String getDigest() {
        return digest;
    }

    public long getEndAt() {
        return end_at;
    }

    public String getEndAtIso() {
        return end_at_iso;
    }

    public int getExtraTime() {
        return extra_time;
    }

    /**
     * Builds a new list, so adding to or sorting it leaves lvisElements untouched; poll elements
     * not yet initialised are left out. The sort is by ascending publishedAt. Ties are ordered by
     * ids parsed as UUIDs, and ids that fail to parse leave the tie as equal.
     */
    public List<Element> getHistory() {
        List<Element> history = new ArrayList<>();

        for (Element element : lvisElements) {
            if (element instanceof BasePoll && !((BasePoll) element).isInitialized()) {
                continue;
            }

            history.add(element);
        }

        Collections.sort(history, new Comparator<Element>() {
            @Override
            public int compare(Element lhs, Element rhs) {
                if (lhs.getPublishedAt() == rhs.getPublishedAt()) {
                    try {
                        UUID lhsUuid = UUID.fromString(lhs.getId());
                        UUID rhsUuid = UUID.fromString(rhs.getId());

                        return lhsUuid.compareTo(rhsUuid);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return 0;
                }

                return (int) (lhs.getPublishedAt() - rhs.getPublishedAt());
            }
        });

        return history;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return Misc.fixUrl(image_url);
    }

    public String getName() {
        return name;
    }

    public long getStartAt() {
        return start_at;
    }

    public String getStartAtIso() {
        return start_at_iso;
    }

    public State getState() {
        return state;
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    public boolean isOnHold() {
        return on_hold;
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * True only when both channel flags are set; the setSubTo methods check this before notifying
     * the observer.
     */
    public boolean isSubscribed() {
        return isSubToPollChannel && isSubToLiveChannel;
    }

    /**
     * History is fetched only once server time (seconds) is past start_at minus adaptDelay plus
     * the project's history_ignore. For example, start 1000, delay 30 and ignore 60 give 1030, so
     * at 1030 nothing loads and at 1031 it does. When not loading, onSuccess(null) is called at
     * once on the caller's thread.
     */
    public void loadHistory(ResultCallback resultCallback) {
        int history_ignore = LViS.getInstance().getProject().getHistoryIgnore();
        int loadHistoryAt = (int) getStartAt() - getAdaptDelay() + history_ignore;
        long currentTime = LViS.getInstance().getServerTime() / 1000;

        boolean needToLoadHistory = currentTime > loadHistoryAt;
        ELog.d(LViS.TAG, "event=" + getName() + " needToLoadHistory=" + needToLoadHistory);

        if (needToLoadHistory) {
            HistoryLoader.loadHistory(this, resultCallback);
        } else {
            resultCallback.onSuccess(null);
        }
    }

    public void markUpdated() {
        ELog.d(LViS.TAG, "event=" + name + " onUpdated");

        if (mCallback != null) {
            mCallback.onUpdated();
        }
    }

    /**
     * Replaces any earlier callback; passing null silences notifications.
     */
    public void registerCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * Applies one timeline action. "create" adds a snapshot element and publishes it, while
     * "update" and "revoke" act only on an element already held with the same id; any other action
     * is ignored. Unlike addLvisElement, "update" here does not compare updatedAt.
     */
    public void reloadSnapshotElement(Element element, String action) {
        switch (action) {
            case "create":
                addSnapshotElement(element);
                fireElementCreatedCallback(element);
                break;

            case "update":
                Element existingElement = findElementById(element.getId());

                if (existingElement != null) {
                    existingElement.update(element);
                    fireElementUpdatedCallback(existingElement);
                }

                break;

            case "revoke":
                Element elementToRevoke = findElementById(element.getId());

                if (elementToRevoke != null) {
                    lvisElements.remove(elementToRevoke);
                    fireElementRevokedCallback(elementToRevoke);
                }

                break;
        }
    }

    /**
     * An unknown id does nothing and fires no callback.
     */
    public void removeLvisElement(String elementId) {
        Element element = findElementById(elementId);

        if (element != null) {
            lvisElements.remove(element);
            fireElementRevokedCallback(element);
        }
    }

    public void setAdaptDelay(int adaptDelay) {
        this.adaptDelay = adaptDelay;
    }

    public void setEndAt(long end_at) {
        this.end_at = end_at;
    }

    public void setEndAtIso(String end_at_iso) {
        this.end_at_iso = end_at_iso;
    }

    public void setStartAt(long start_at) {
        this.start_at = start_at;
    }

    public void setStartAtIso(String start_at_iso) {
        this.start_at_iso = start_at_iso;
    }

    /**
     * Notifies only on an actual change, so repeated calculateState calls at the same state stay
     * silent.
     */
    public void setState(State state) {
        if (this.state != state) {
            this.state = state;

            ELog.d(LViS.TAG, "event=" + name + " onStateChanged " + state);

            if (mCallback != null) {
                mCallback.onStateChanged(state);
            }
        }
    }

    /**
     * The observer fires again each time a flag is set true while the other is already true.
     */
    public void setSubToLiveChannel(boolean isSubscribed) {
        isSubToLiveChannel = isSubscribed;

        if (isSubscribed() && subscriptionCallback != null) {
            subscriptionCallback.update(null, null);
        }
    }

    public void setSubToPollChannel(boolean isSubscribed) {
        isSubToPollChannel = isSubscribed;

        if (isSubscribed() && subscriptionCallback != null) {
            subscriptionCallback.update(null, null);
        }
    }

    /**
     * A FINISHED event skips subscribing and calls the observer at once. Otherwise the observer is
     * kept until setSubToLiveChannel and setSubToPollChannel have both reported true. A null
     * state, as after clear, also subscribes.
     */
    public void subscribe(Observer callback) {
        boolean needToSubscribe = getState() != State.FINISHED;
        ELog.d(LViS.TAG, "event=" + getName() + " needToSubscribe=" + needToSubscribe);

        if (needToSubscribe) {
            subscriptionCallback = callback;

            Enmasse.getInstance().subscribe("l-" + getId());
            Enmasse.getInstance().subscribe("p-" + getId());
        } else {
            callback.update(null, null);
        }
    }

    public void unsubscribe() {
        Enmasse.getInstance().unsubscribe("l-" + getId());
        Enmasse.getInstance().unsubscribe("p-" + getId());

        clear();
    }

    /**
     * Copies the schedule and display fields from a freshly parsed event. id, extra_time,
     * adaptDelay, elements, polls, subscription flags and callback stay as they were, and no
     * callback fires.
     */
    public void update(Event updateEvent) {
        name = updateEvent.name;

        start_at = updateEvent.start_at;
        start_at_iso = updateEvent.start_at_iso;
        end_at = updateEvent.end_at;
        end_at_iso = updateEvent.end_at_iso;

        started = updateEvent.started;
        on_hold = updateEvent.on_hold;

        image_url = updateEvent.image_url;

        custom_fields = updateEvent.custom_fields;
        digest = updateEvent.digest;
    }

    /**
     * Builds the history URL on the caller's thread and runs the download and parsing as a task on
     * LViS's executor, which also calls the result callback. The URL's middle path segment is the
     * first two characters of the event id, so the id needs at least two characters.
     */
    public static class HistoryLoader {
        private static final int LOAD_HISTORY_TIMEOUT_MILLIS = 5000;

        private static void loadHistory(final Event event, final ResultCallback resultCallback) {
            String eventId = event.getId();
            String host = LViS.getInstance().getHost();
            final String url = "https://" + host + "/events/" + eventId.substring(0, 2) + "/" + event.getId() + "/history.json";
            ELog.d(LViS.TAG, "event=" + event.getName() + " loadHistory url=" + url);

            Runnable loadHistory = new Runnable() {
                @Override
                public void run() {
                    loadHistory(url, resultCallback);
                }
            };

            LViS.getExecutorService().execute(loadHistory);
        }

        /**
         * Any failure in the GET (5 second timeout) or in Gson parsing goes to onFailure with the
         * exception message, which can be null.
         */
        private static void loadHistory(String url, ResultCallback resultCallback) {
            try {
                String json = uk.co.evrato.enmasse.util.Misc.httpGet(url, LOAD_HISTORY_TIMEOUT_MILLIS);
                ELog.d(LViS.TAG, "historyLoaded json=" + json);
                History history = Enmasse.getGson().fromJson(json, History.class);

                resultCallback.onSuccess(history);
            } catch (Exception e) {
                e.printStackTrace();
                resultCallback.onFailure(e.getMessage());
            }
        }

        private HistoryLoader() {
        }
    }
}
