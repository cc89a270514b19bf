/*
 * Wraps an Enmasse connection to track live events for one project and deliver their elements and
 * poll actions. Messages and poll callbacks from the enmasseObserver are not handled directly:
 * they are queued in a DelayMessageQueue, whose callbacks later call handleMessage and
 * handlePollMessage. A listings message rebuilds the event list. The end-of-content message on the
 * listings channel then fires init or reinit. Subscribing to an event loads its history and turns
 * it into snapshots, and a scheduled reinit saves the subscribed events so their history can be
 * reloaded and compared once Enmasse re-initializes.
 */
package uk.co.evrato.lvis.core;

import android.os.Handler;
import android.os.SystemClock;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import io.reactivex.annotations.Nullable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import uk.co.evrato.enmasse.EnmasseObserver;
import uk.co.evrato.enmasse.core.Enmasse;
import uk.co.evrato.enmasse.model.Message;
import uk.co.evrato.enmasse.model.Poll;
import uk.co.evrato.enmasse.util.ELog;
import uk.co.evrato.enmasse.util.LocalStorage;
import uk.co.evrato.enmasse.util.ResultCallback;
import uk.co.evrato.lvis.LViSApi;
import uk.co.evrato.lvis.LViSObserver;
import uk.co.evrato.lvis.model.Event;
import uk.co.evrato.lvis.model.History;
import uk.co.evrato.lvis.model.Listings;
import uk.co.evrato.lvis.model.Project;
import uk.co.evrato.lvis.model.elements.Data;
import uk.co.evrato.lvis.model.elements.EmotingPoll;
import uk.co.evrato.lvis.model.elements.FlexiPoll;
import uk.co.evrato.lvis.model.elements.Powerbar;
import uk.co.evrato.lvis.model.elements.Prediction;
import uk.co.evrato.lvis.model.elements.RegularPoll;
import uk.co.evrato.lvis.model.elements.SwingPoll;
import uk.co.evrato.lvis.model.elements.Trivia;
import uk.co.evrato.lvis.model.elements.base.BasePoll;
import uk.co.evrato.lvis.model.elements.base.Diametric;
import uk.co.evrato.lvis.model.elements.base.Element;
import uk.co.evrato.lvis.model.elements.base.Frame;
import uk.co.evrato.lvis.model.elements.base.Quiz;
import uk.co.evrato.lvis.util.DelayMessage;
import uk.co.evrato.lvis.util.DelayMessageQueue;

public class LViS implements LViSApi {

    public static final String TAG = LViS.class.getSimpleName();
    public static final String VERSION = "22.2.7";

    /**
     * Lazily filled singleton; close sets it back to null so the next getInstance builds a fresh
     * LViS with empty state.
     */
    public static LViS instance;

    /**
     * Static, so host and projectUuid outlive close and must be set through setProject before open
     * reads them to build the config URL.
     */
    public static String host;
    public static String projectUuid;
    public static boolean reloadEventsHistorySupport = true;
    /**
     * Single worker thread created on demand by getExecutorService; close shuts it down and clears
     * it, so a later call creates a new one.
     */
    public static ExecutorService executorService;

    /**
     * Last parsed listings payload, null until the first listings message; it also carries the
     * subscribed flag that decides between init and reinit.
     */
    public Listings listings;
    public List<Event> events;
    /**
     * A BehaviorSubject, so late subscribers still receive the most recent init value (false on
     * first init, true on reinit).
     */
    public final BehaviorSubject<Boolean> initSubject = BehaviorSubject.create();
    public final PublishSubject<Long> reinitSubject = PublishSubject.create();
    public final PublishSubject<Message> messagesSubject = PublishSubject.create();
    public final PublishSubject<Event> eventSubject = PublishSubject.create();
    public final PublishSubject<Boolean> settingsChangesSubject = PublishSubject.create();
    public final Handler updateHandler = new Handler();
    public final Handler pollHandler = new Handler();
    public @Nullable LViSObserver observer;
    public DelayMessageQueue delayQueue;
    /**
     * Subscribed events saved when a reinit is scheduled; null means nothing is pending, and
     * saveEventsForReload only fills it when it is null.
     */
    public List<Event> eventsToReload;

    public LViS() {
        events = new ArrayList<>();

        // Delayed messages come back through these two callbacks, so every message passes through
        // the delay before it reaches the handlers below.
        delayQueue = new DelayMessageQueue() {
            @Override
            public void onDelayedMessage(Message message) {
                handleMessage(message);
            }

            @Override
            public void onDelayedPollMessage(String pollAction, Poll poll) {
                handlePollMessage(pollAction, poll);
            }
        };
    }

    public static LViS getInstance() {
        if (instance == null) {
            instance = new LViS();
        }

        return instance;
    }

    @Override
    @Deprecated
    public void open(LViSObserver observer) {
        this.observer = observer;
        open();
    }

    @Override
    public void open() {
        // The tick observer is registered before the queue starts, so event states are
        // recalculated from the first tick on.
        delayQueue.registerTickObserver(tickObserver);
        delayQueue.start();

        String url = "https://" + host + "/config/enmasse.json";
        Enmasse.getInstance().open(url, enmasseObserver);
    }

    @Override
    public void close() {
        ELog.d(TAG, "close");
        // Handler callbacks are removed with a null token, which clears every pending 500 ms retry
        // for create messages and polls.
        events.clear();
        delayQueue.stop();
        updateHandler.removeCallbacksAndMessages(null);
        pollHandler.removeCallbacksAndMessages(null);

        if (executorService != null) {
            executorService.shutdownNow();
            executorService = null;
        }

        Enmasse.getInstance().close();

        // Static host, projectUuid and the reload flag are not reset here and carry over to the
        // next instance.
        instance = null;
    }

    public static ExecutorService getExecutorService() {
        if (executorService == null) {
            executorService = Executors.newSingleThreadExecutor();
        }

        return executorService;
    }

    /**
     * Enmasse events are turned into queued work for the delay queue; nothing here touches events
     * directly except the reload bookkeeping.
     */
    public EnmasseObserver enmasseObserver = new EnmasseObserver() {
        @Override
        public void onInit(boolean reinit) {
            ELog.d(TAG, "onEnmasseInit reinit=" + reinit);
            // The listings channel is subscribed only on first init; on reinit the existing
            // subscription is relied upon and only history is reloaded.
            if (!reinit) {
                Enmasse.getInstance().subscribe(ChannelPrefix.LISTINGS + projectUuid);
            }

            if (reloadEventsHistorySupport && reinit) {
                reloadEventsHistory();
            }
        }

        @Override
        public void onMessageReceived(final Message message) {
            ELog.d(TAG, "onEnmasseMessageReceived " + message);
            enqueueMessage(message);
        }

        @Override
        public void onPollCreated(final Poll poll) {
            ELog.d(TAG, "onEnmassePollCreated poll=" + poll.getPollId());
            // "p" marks the poll's creation; reveal, stop and votes-breakdown callbacks are queued
            // later under "reveal", "stop" and "fb", which handlePollMessage tells apart.
            enqueuePollMessage("p", poll);

            poll.registerCallback(new Poll.Callback() {

                @Override
                public void onRevealed() {
                    enqueuePollMessage("reveal", poll);
                }

                @Override
                public void onStopped() {
                    enqueuePollMessage("stop", poll);
                }

                @Override
                public void onVotesBreakdown() {
                    enqueuePollMessage("fb", poll);
                }
            });
        }

        @Override
        public void onScheduleReinit(long backoff) {
            // The backoff is in milliseconds, so 2500 is logged as "2.5s".
            ELog.d(TAG, "onEnmasseScheduleReinit backoff=" + String.format("%.1fs", backoff / 1000.0f));

            if (observer != null) {
                observer.onScheduleReinit(backoff);
            }

            reinitSubject.onNext(backoff);

            // Saving here, before the reinit happens, captures the events that were subscribed so
            // reloadEventsHistory can use them after onInit(true).
            if (reloadEventsHistorySupport) {
                saveEventsForReload();
            }
        }
    };

    public BehaviorSubject<Boolean> getInitSubject() {
        return initSubject;
    }

    public PublishSubject<Long> getReinitSubject() {
        return reinitSubject;
    }

    public PublishSubject<Message> getMessagesSubject() {
        return messagesSubject;
    }

    public PublishSubject<Event> getEventSubject() {
        return eventSubject;
    }

    public PublishSubject<Boolean> getSettingsChangesSubject() { return settingsChangesSubject; }

    /**
     * Runs on each tick of the delay queue. Each subscribed event has its state recalculated.
     * Events that reach FINISHED are unsubscribed, and for ACTIVE or PROLONGED events every Data
     * element with a fixed duration updates its remaining time.
     */
    public Observer tickObserver = new Observer() {
        @Override
        public void update(Observable observable, Object o) {
            for (Event event : events) {
                if (event.isSubscribed()) {
                    event.calculateState();
                    // Computed before the FINISHED check, so a finished event is unsubscribed but
                    // never has its durations updated in the same tick.
                    boolean shouldSendSnapshot = event.getState() == Event.State.ACTIVE || event.getState() == Event.State.PROLONGED;
                    if (event.getState() == Event.State.FINISHED) {
                        unsubscribe(event);
                    }

                    if (shouldSendSnapshot) {
                        for (Element lvisElement : event.getHistory()) {
                            if (lvisElement instanceof Data) {
                                Data data = (Data) lvisElement;
                                if (data.hasFixedDuration()) {
                                    data.updateDurationLeft();
                                }
                            }
                        }
                    }
                }
            }
        }
    };

    public static class ElementFactory2 {

        public static Element create(JsonObject jsonObject) {
            return parseElement(jsonObject);
        }

        /**
         * The "type" string selects the model class for Gson. An unrecognised type returns null,
         * which callers pass on unchanged. A body with no "type" member fails on the getAsString
         * call.
         */
        public static Element parseElement(JsonObject jsonObject) {
            String type = jsonObject.get("type").getAsString();
            if (type.equals("rpoll")) {
                return Enmasse.getGson().fromJson(jsonObject, RegularPoll.class);

            } else if (type.equals("prediction")) {
                return Enmasse.getGson().fromJson(jsonObject, Prediction.class);

            } else if (type.equals("trivia")) {
                return Enmasse.getGson().fromJson(jsonObject, Trivia.class);

            } else if (type.equals("data")) {
                return Enmasse.getGson().fromJson(jsonObject, Data.class);

            } else if (type.equals("powerbar")) {
                return Enmasse.getGson().fromJson(jsonObject, Powerbar.class);

            } else if (type.equals("emo")) {
                return Enmasse.getGson().fromJson(jsonObject, EmotingPoll.class);

            } else if (type.equals("dpoll")) {
                return Enmasse.getGson().fromJson(jsonObject, SwingPoll.class);

            } else if (type.equals("poll")) {
                return Enmasse.getGson().fromJson(jsonObject, FlexiPoll.class);
            }

            else {
                return null;
            }
        }
    }

    public static class PollActions {

        /**
         * A votes breakdown is handled the same way as revealing results.
         */
        public static void showVotesBreakdown(BasePoll poll) {
            revealResults(poll);
        }

        /**
         * Only Prediction and Trivia polls take a correct option; any other poll, or null, is left
         * untouched.
         */
        public static void revealAnswer(BasePoll poll, int correctOption) {
            if (poll instanceof Prediction) {
                ((Prediction) poll).revealCorrectOption(correctOption);
                ((Prediction) poll).setState(Quiz.State.Revealed);

            } else if (poll instanceof Trivia) {
                ((Trivia) poll).revealCorrectOption(correctOption);
                ((Trivia) poll).setState(Quiz.State.Revealed);
            }
        }

        public static void revealResults(BasePoll poll) {
            if (poll != null) {
                poll.revealResults();
            }
        }

        /**
         * Each poll kind has its own State enum, so the cast picks the right Stopped value; a
         * FlexiPoll or a null poll matches no branch and is left as is.
         */
        public static void stopPoll(BasePoll poll) {
            if (poll instanceof RegularPoll) {
                ((RegularPoll) poll).setState(RegularPoll.State.Stopped);
            }
            else if (poll instanceof Prediction) {
                ((Prediction) poll).setState(Quiz.State.Stopped);
            }
            else if (poll instanceof Trivia) {
                ((Trivia) poll).setState(Quiz.State.Stopped);
            }
            else if (poll instanceof Powerbar) {
                ((Powerbar) poll).setState(Powerbar.State.Stopped);
            }
            else if (poll instanceof EmotingPoll) {
                ((EmotingPoll) poll).setState(Diametric.State.Stopped);
            }
            else if (poll instanceof SwingPoll) {
                ((SwingPoll) poll).setState(Diametric.State.Stopped);
            }
        }
    }

    /**
     * LIVE and LISTINGS share the "l-" prefix, so the listings channel is "l-" plus the project
     * UUID and a live channel is "l-" plus an event id.
     */
    public final class ChannelPrefix {
        public static final String LIVE = "l-";
        public static final String POLL = "p-";
        public static final String LISTINGS = "l-";
    }

    public final void enqueueMessage(Message message) {
        DelayMessage delayMessage = new DelayMessage(message);
        delayQueue.add(delayMessage);
    }

    public final void enqueuePollMessage(String pollAction, Poll poll) {
        DelayMessage messageAction = new DelayMessage(pollAction, poll);
        delayQueue.add(messageAction);
    }

    /**
     * Dispatches on the message class. create, revoke and snapshot change an event's elements.
     * listings rebuilds the event list, eoc finishes init or channel subscription, and any other
     * class is forwarded to the observer and messagesSubject.
     */
    public final void handleMessage(final Message message) {
        String channel = message.getChannel();
        switch (message.getKlass()) {
            case "create": {
                JsonObject jsonObject = new JsonParser().parse(message.getBody()).getAsJsonObject();
                Element element = ElementFactory2.create(jsonObject);
                Event event = findEventByChannel(channel);

                // An element for an event not yet in events is retried every 500 ms. Each retry is
                // tagged with its message, so clearing that tag keeps one pending retry per message.
                if (event != null) {
                    event.addLvisElement(element);

                } else {
                    updateHandler.removeCallbacksAndMessages(message);
                    updateHandler.postAtTime(new Runnable() {
                        @Override
                        public void run() {
                            handleMessage(message);
                        }
                    }, message, SystemClock.uptimeMillis() + 500);
                }
                break;
            }
            // A revoke for a channel with no matching event is dropped without retry.
            case "revoke": {
                String elementId = new JsonParser().parse(message.getBody()).getAsJsonObject().get("id").getAsString();
                Event revokeEvent = findEventByChannel(message.getChannel());
                if (revokeEvent != null) {
                    revokeEvent.removeLvisElement(elementId);
                }
                break;
            }
            case "listings": {
                // Lenient parsing lets Gson accept slightly malformed listings JSON.
                JsonReader reader = new JsonReader(new StringReader(message.getBody()));
                reader.setLenient(true);

                try {
                    // The subscribed flag and current language are read from the old listings
                    // before they are replaced, because a fresh parse would otherwise lose them.
                    boolean isSubscribed = false;
                    if (listings != null) {
                        isSubscribed = listings.isSubscribed();
                    }

                    String currentLanguage = null;
                    if (listings != null && listings.getProject() != null) {
                        currentLanguage = listings.getProject().getCurrentLanguage();
                    }

                    listings = Enmasse.getGson().fromJson(reader, Listings.class);
                    listings.setSubscribed(isSubscribed);

                    if (currentLanguage != null && listings.getProject() != null) {
                        listings.getProject().setCurrentLanguage(currentLanguage);
                    }

                    // Before the first listings EOC the flag is false, so the event list is only
                    // applied here for listings that arrive after init.
                    if (isSubscribed) {
                        publishEvents(listings.getEvents());
                    }

                    // Passes the preserved subscribed flag, so a settings change is only reported
                    // for listings received after init; the digest is stored either way.
                    checkSettingsDigest(isSubscribed);

                } catch (Exception e) {
                    e.printStackTrace();
                    ELog.d(TAG, "internal error " + e.getMessage());
                }
                break;
            }
            case "snapshot": {
                JsonObject jsonObject = new JsonParser().parse(message.getBody()).getAsJsonObject();

                Element element = ElementFactory2.create(jsonObject);
                // Snapshots built by sendSnapshot carry isHistoryReloaded and action; snapshots
                // without them are treated as plain additions.
                boolean isHistoryReloaded = jsonObject.has("isHistoryReloaded") && jsonObject.get("isHistoryReloaded").getAsBoolean();
                String action = jsonObject.has("action") ? jsonObject.get("action").getAsString() : null;

                Event snapshotEvent = findEventByChannel(message.getChannel());
                // Unlike create, a snapshot for an unknown event is dropped rather than retried.
                if (snapshotEvent == null) {
                    break;
                }
                if (!isHistoryReloaded) {
                    snapshotEvent.addSnapshotElement(element);
                } else {
                    snapshotEvent.reloadSnapshotElement(element, action);
                }
                break;
            }
            case "eoc": {
                if (message.getChannel().equals("l-" + getProjectUuid())) { // receives EOCs from Listings channel only
                    // False on the first listings EOC, which makes this the initial init;
                    // setSubscribed(true) below turns every later listings EOC into a reinit.
                    boolean reinit = listings.isSubscribed();

                    // On first init the listed events are added quietly without publishing; on
                    // reinit publishEvents adds, updates and removes them and notifies.
                    if (!reinit) {
                        for (Event event : listings.getEvents()) {
                            if (!events.contains(event)) {
                                events.add(event);
                            }
                        }
                    }
                    ELog.d(TAG, "onInit  reinit=" + reinit + " events=" + events.size());
                    if (observer != null) {
                        observer.onInit(reinit);
                    }

                    initSubject.onNext(reinit);

                    if (reinit) {
                        publishEvents(listings.getEvents());
                    }

                    listings.setSubscribed(true);

                } else { // receives EOCs from LiveChannels and PollChannels of all Events
                    // Live and poll channel EOCs only mark channel readiness for events not yet
                    // subscribed; an already subscribed event is skipped.
                    for (Event event : events) {
                        if (event.isSubscribed()) {
                            continue;

                        } else if (message.getChannel().equals("l-" + event.getId())) {
                            event.setSubToLiveChannel(true);

                        } else if (message.getChannel().equals("p-" + event.getId())) {
                            event.setSubToPollChannel(true);
                        }
                    }
                }
                break;
            }
            default: {
                if (observer != null) {
                    observer.onMessageReceived(message);
                }

                messagesSubject.onNext(message);
            }
        }
    }

    /**
     * Creation ("p") is retried every 500 ms until the poll's event exists, with one pending retry
     * per poll because the poll is the callback token. Other actions look up the poll in its event
     * and are dropped when the event is unknown.
     */
    public final void handlePollMessage(String pollAction, final Poll poll) {
        if (pollAction == "p") {
            Event event = findEventByChannel(poll.getChannel());
            if (event != null) {
                event.addEnmassePoll(poll);

            } else {
                pollHandler.removeCallbacksAndMessages(poll);
                pollHandler.postAtTime(new Runnable() {
                    @Override
                    public void run() {
                        handlePollMessage(pollAction, poll);
                    }
                }, poll, SystemClock.uptimeMillis() + 500);
            }

            return;
        }

        Event pollEvent = findEventByChannel(poll.getChannel());
        if (pollEvent == null) {
            return;
        }

        if (pollAction == "fb") {
            PollActions.showVotesBreakdown(pollEvent.findPollById(poll.getPollId()));

        } else if (pollAction == "reveal") {
            PollActions.revealAnswer(pollEvent.findPollById(poll.getPollId()), poll.getCorrectOption());

        } else if (pollAction == "stop") {
            PollActions.stopPoll(pollEvent.findPollById(poll.getPollId()));
        }
    }

    /**
     * Brings the local list in line with the given one. For local {A, B} and remote {B, C}, C is
     * added and published, B is updated in place, and A is removed and, if subscribed, set to
     * FINISHED.
     */
    public final void publishEvents(List<Event> events) {
        for (Event event : events) {
            if (!this.events.contains(event)) {
                this.events.add(event);
                ELog.d(TAG, "onEventPublished event=" + event.getName());
                if (observer != null) {
                    observer.onEventPublished(event);
                }
                eventSubject.onNext(event);

            } else {
                updateEvent(event);
            }
        }

        // Removals are collected first and applied afterwards, because removing from this.events
        // while iterating over it would break the loop.
        List<Event> eventsToBeRemoved = new ArrayList<>();
        for (Event event : this.events) {
            if (!events.contains(event)) {
                eventsToBeRemoved.add(event);
            }
        }

        this.events.removeAll(eventsToBeRemoved);

        for (Event event : eventsToBeRemoved) {
            if (event.isSubscribed()) {
                event.setState(Event.State.FINISHED);
            }
        }
    }

    /**
     * A null digest leaves the stored digest untouched. Otherwise the new digest is always saved,
     * so each change is reported at most once, when the flag is true and the digest differs from
     * the saved one.
     */
    public final void checkSettingsDigest(boolean isFirstListing) {
        String newDigest = getProject().getAppSettingsDigest();
        if (newDigest == null) {
            return;
        }

        String currentDigest = LocalStorage.readString("key_settings_digest");
        boolean isDifferentDigest = !newDigest.equals(currentDigest);

        if (isFirstListing && isDifferentDigest) {
            ELog.d(TAG, "onSettingsChanged");

            if (observer != null) {
                observer.onSettingsChanged();
            }

            settingsChangesSubject.onNext(true);
        }

        LocalStorage.writeString("key_settings_digest", newDigest);
    }

    /**
     * Digest comparison and subscribed flag are read before update, since update copies remote
     * values into the local event.
     */
    public final void updateEvent(Event remoteEvent) {
        Event localEvent = findEventById(remoteEvent.getId());

        boolean configChanged = !remoteEvent.getDigest().equals(localEvent.getDigest());
        boolean eventSubscribed = localEvent.isSubscribed();

        localEvent.update(remoteEvent);

        // For a subscribed event whose config changed, markUpdated is called only when the event
        // is already in the state it would move to (ACTIVE if started, else UPCOMING).
        if (eventSubscribed && configChanged) {
            Event.State nextState = localEvent.isStarted() ? Event.State.ACTIVE : Event.State.UPCOMING;
            if (localEvent.getState() == nextState) {
                localEvent.markUpdated();
            }
        }
    }

    /**
     * Matches by suffix, so both "l-E1" and "p-E1" resolve to the event with id "E1".
     */
    public Event findEventByChannel(String channel) {
        for (Event event : events) {
            if (channel.endsWith(event.getId())) {
                return event;
            }
        }
        return null;
    }

    public Event findEventById(String eventId) {
        for (Event event : events) {
            if (event.getId().equals(eventId)) {
                return event;
            }
        }
        return null;
    }

    /*
     * Public API
     */

    @Override
    public List<Event> getAllEvents() {
        return events;
    }

    @Override
    public void loadSettings(ResultCallback callback) {
        Project.loadSettings(callback);
    }

    public String getHost() {
        return host;
    }

    public String getProjectUuid() {
        return projectUuid;
    }

    public Project getProject() {
        return listings != null ? listings.getProject() : null;
    }

    public JsonObject getAssets() {
        return listings != null ? listings.getAssets() : null;
    }

    public String getCacheDirPath() {
        return Enmasse.getInstance().getCacheDirPath();
    }

    @Override
    public void setCacheDir(String path) {
        Enmasse.getInstance().setCacheDir(path);
    }

    @Override
    public void setDelay(int delay) {
        delayQueue.setDelay(delay);
    }

    @Override
    public void setReloadEventsHistorySupport(boolean support) {
        reloadEventsHistorySupport = support;
    }

    @Override
    public void setProject(String host, String projectId) {
        ELog.d(TAG, "setProject " + host + " " + projectId);

        LViS.host = host;
        LViS.projectUuid = projectId;
    }

    /**
     * Only an unsubscribed event with empty history loads history. Its elements are then queued as
     * "create" snapshots and the event subscribed, and the callback succeeds once the event's
     * observer fires. Otherwise success is reported at once, and a load failure leaves the event
     * unsubscribed and reports the reason.
     */
    @Override
    public void subscribe(final Event event, final ResultCallback callback) {
        ELog.d(TAG, "subscribe event=" + event.getName());
        if (!event.isSubscribed() && event.getHistory().isEmpty()) {
            event.loadHistory(new ResultCallback() {

                @Override
                public void onFailure(String reason) {
                    ELog.d(TAG, "event=" + event.getName() + " failed to subscribe reason=" + reason);
                    callback.onFailure(reason);
                }

                @Override
                public void onSuccess(Object object) {
                    // Passing null as current history marks these snapshots as not reloaded, so
                    // each is sent with action "create".
                    sendHistorySnapshots(null, (History) object);

                    event.subscribe(new Observer() {
                        @Override
                        public void update(Observable observable, Object o) {
                            ELog.d(TAG, "event=" + event.getName() + " subscribed");
                            callback.onSuccess(null);
                        }
                    });
                }
            });
        } else {
            callback.onSuccess(null);
        }
    }

    @Override
    public void unsubscribe(Event event) {
        ELog.d(TAG, "unsubscribe event=" + event.getName());
        event.unsubscribe();
    }

    @Override
    public void setWssSupport(boolean wssSupport) {
        Enmasse.getInstance().setWssSupport(wssSupport);
    }

    @Override
    public long getServerTime() {
        return Enmasse.getInstance().getServerTime();
    }

    /*
     * History handling
     */

    public final void reloadEventsHistory() {
        if (eventsToReload == null) return;

        ELog.d(TAG, "reloadEventsHistory " + eventsToReload.size());
        for (final Event event : eventsToReload) {
            if (event.getState() != Event.State.PROLONGED) {
                event.loadHistory(new ResultCallback() {

                    @Override
                    public void onFailure(String reason) {
                        ELog.d(TAG, "reloadEventsHistory event=" + event.getName() + " failed to load history=" + reason);
                    }

                    @Override
                    public void onSuccess(Object object) {
                        History newHistory = (History) object;
                        // The local history is copied when the reload returns, so the comparison
                        // uses a fixed list.
                        List<Element> history = new ArrayList<>(event.getHistory());
                        sendHistorySnapshots(history, newHistory);
                    }
                });
            }
        }

        // Cleared so that the next scheduled reinit can save a new list; a second schedule before
        // this point keeps the first saved list.
        eventsToReload = null;
    }

    public final void saveEventsForReload() {
        if (eventsToReload != null) return;

        // Iterates over a copy of the current events and keeps only subscribed ones.
        List<Event> events = new ArrayList<>(LViS.this.events);
        eventsToReload = new ArrayList<>();
        for (Event event : events) {
            if (event.isSubscribed()) {
                eventsToReload.add(event);
            }
        }
        ELog.d(TAG, "saveEventsToReloadHistory " + eventsToReload.size());
    }

    /**
     * A null currentHistory means a first load, where every timeline element is sent as "create".
     * On reload, an element found in the current history is sent as "update" if its updatedAt is
     * newer or, for frames, its duration differs. Other known elements are skipped, and unknown
     * ones are sent as "create".
     */
    public final void sendHistorySnapshots(List<Element> currentHistory, History history) {
        if (history == null) return;

        boolean isReloaded = currentHistory != null;

        List<Element> allElements = new ArrayList<>();
        for (JsonObject jsonObject : history.getTimeline()) {
            Element element = ElementFactory2.create(jsonObject);
            allElements.add(element);
        }

        for (Element element : allElements) {
            if (isReloaded && currentHistory.contains(element)) {
                Element currentElement = currentHistory.get(currentHistory.indexOf(element));
                if (element.getUpdatedAt() > currentElement.getUpdatedAt()) {
                    sendSnapshot(history, element, isReloaded, "update"); // updated element
                } else {
                    // compareFrameDurations returns null for non-frames, so only two frames with
                    // different durations match Boolean.FALSE, which the autoboxed false result
                    // is.
                    if (compareFrameDurations(currentElement, element) == Boolean.FALSE) {
                        sendSnapshot(history, element, isReloaded, "update"); // frame duration changed
                    }
                }
            } else {
                sendSnapshot(history, element, isReloaded, "create"); // new element
            }
        }
    }

    public final Boolean compareFrameDurations(Element e1, Element e2) {
        if (e1 instanceof Frame && e2 instanceof Frame) {
            Frame f1 = (Frame) e1;
            Frame f2 = (Frame) e2;
            return f1.getDuration() == f2.getDuration();
        } else {
            return null;
        }
    }

    /**
     * Serialises the element with the two flags read by the snapshot case of handleMessage,
     * addresses it to the live channel of the history's event, and hands it to the delay queue's
     * adaptSnapshot rather than add.
     */
    public final void sendSnapshot(History history, Element element, boolean isReloaded, String action) {
        JsonObject jsonObject = Enmasse.getGson().toJsonTree(element).getAsJsonObject();
        jsonObject.addProperty("isHistoryReloaded", isReloaded);
        jsonObject.addProperty("action", action);

        String channel = ChannelPrefix.LIVE + history.getConfig().getId();
        Message message = new Message.Builder()
                .header(channel, "snapshot")
                .body(jsonObject.toString())
                .build();

        DelayMessage delayMessage = new DelayMessage(message);
        delayQueue.adaptSnapshot(delayMessage);
    }
}
