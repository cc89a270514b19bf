/*
 * Drives the LViS singleton end to end against the server from StandInServer.shared(). It covers
 * connecting and reconnecting, settings and event listings, following an event's elements, voting
 * on a poll, and logging in. Asynchronous answers become blocking queues: results wraps a
 * ResultCallback, elementEvents filters an event's callbacks by element id, and next waits up to
 * 30 seconds and fails on timeout. Each test sets the project and subscribes to the init subject
 * before opening, and tearDown closes the shared client.
 */
package uk.co.evrato.lvis.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import co.evrato.standin.StandInServer;
import uk.co.evrato.enmasse.util.ResultCallback;
import uk.co.evrato.lvis.model.Event;
import uk.co.evrato.lvis.model.elements.RegularPoll;
import uk.co.evrato.lvis.model.elements.base.Element;
import uk.co.evrato.lvis.model.elements.base.Frame;
import uk.co.evrato.lvis.util.VotesStorage;

/**
 * The realtime jobs through LViS.getInstance(), as the app drives it, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class LViSTest {

    static final String HOST = "lvis.example";
    static final String PROJECT = "3f1c2a9e-6b7d-4c1e-9a52-1d2e3f4a5b6c";
    static final String EVENT = "e1a4c7d0-3b6e-4f19-8c2d-5a7b9e0f1c23";

    StandInServer server;
    LViS lvis;
    /**
     * Receives the init subject's flag: false after a first open and true after a reinit, as the
     * tests read it.
     */
    final BlockingQueue<Boolean> inits = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.shared();
        lvis = LViS.getInstance();
        lvis.setProject(HOST, PROJECT);
        lvis.setWssSupport(true);
        // Subscribed before any open, so the queue receives the init that open triggers.
        lvis.getInitSubject().subscribe(inits::add);
    }

    @After
    public void tearDown() {
        lvis.close();
    }

    <T> T next(BlockingQueue<T> queue) throws InterruptedException {
        // poll returns null on timeout, and assertNotNull turns that into a failure.
        T value = queue.poll(30, TimeUnit.SECONDS);
        assertNotNull("timed out", value);
        return value;
    }

    void openAndWait() throws InterruptedException {
        lvis.open();
        // false marks a first init, as opposed to a reinit.
        assertEquals(false, next(inits));
    }

    BlockingQueue<Object> results(Consumer<ResultCallback> call) {
        BlockingQueue<Object> queue = new LinkedBlockingQueue<>();
        call.accept(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // A null result is queued as "ok", because LinkedBlockingQueue refuses null.
                queue.add(result == null ? "ok" : result);
            }

            @Override
            public void onFailure(String reason) {
                // A failure is queued as an AssertionError value instead of thrown, so the caller
                // can check its type, as the login test does.
                queue.add(new AssertionError("failed: " + reason));
            }
        });
        return queue;
    }

    /**
     * Events of the element with this id, as "published", "updated", "revoked".
     */
    BlockingQueue<String> elementEvents(Event event, String elementId) {
        BlockingQueue<String> queue = new LinkedBlockingQueue<>();
        event.registerCallback(new Event.Callback() {
            void add(String what, Element element) {
                // Callbacks for the event's other elements are dropped.
                if (element.getId().equals(elementId)) queue.add(what);
            }

            @Override public void onUpdated() {}
            @Override public void onElementPublished(Element element) { add("published", element); }
            @Override public void onElementRevoked(Element element) { add("revoked", element); }
            @Override public void onElementUpdated(Element element) { add("updated", element); }
            @Override public void onStateChanged(Event.State state) {}
        });
        return queue;
    }

    Event subscribedEvent(String elementId, BlockingQueue<String>[] events) throws InterruptedException {
        openAndWait();
        Event event = lvis.findEventById(EVENT);
        // Registered before subscribing, so anything the subscription delivers is caught; the
        // one-slot array hands the queue back alongside the event.
        events[0] = elementEvents(event, elementId);
        // Blocks until the subscription succeeds.
        assertEquals("ok", next(results(callback -> lvis.subscribe(event, callback))));
        return event;
    }

    static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    @Test
    public void connectsThenReconnectsAndResubscribesAfterTheServerRestarts() throws Exception {
        openAndWait();
        // The server clock must agree with the local one within 2 seconds.
        assertTrue(Math.abs(lvis.getServerTime() - System.currentTimeMillis()) < 2000);

        BlockingQueue<Long> reinits = new LinkedBlockingQueue<>();
        lvis.getReinitSubject().subscribe(reinits::add);
        // The restart drops the connection, and a positive backoff on the reinit subject shows
        // that a reconnect was scheduled.
        server.restart();

        assertTrue(next(reinits) > 0);
        // only the listings channel's end of content, after the re-subscription, signals the reinit
        assertEquals(true, next(inits));
    }

    @Test
    public void loadsSettingsAndKeepsTheListingsCurrent() throws Exception {
        // Settings load before open is ever called.
        JsonObject settings = (JsonObject) next(results(lvis::loadSettings));
        assertTrue(settings.has("all"));

        openAndWait();
        assertEquals(PROJECT, lvis.getProject().getUuid());
        assertEquals("https://tracker.example/",
                lvis.getAssets().getAsJsonArray("content-tracker").get(0).getAsJsonObject().get("data").getAsString());
        assertEquals(2, lvis.getAllEvents().size());
        assertEquals("Live show", lvis.findEventById(EVENT).getName());

        BlockingQueue<Event> published = new LinkedBlockingQueue<>();
        lvis.getEventSubject().subscribe(published::add);
        String id = "c3d2e1f0-9a8b-4c7d-8e6f-5a4b3c2d1e0f";
        // The new event reaches the client through the event subject, and the listing grows from 2
        // to 3.
        server.putEvent(PROJECT, json("{'id':'" + id + "','name':'Extra show','start_at':1700000000,'end_at':4102444800,"
                + "'started':true,'digest':'x','custom_fields':{'en':{}}}"));
        assertEquals(id, next(published).getId());
        assertEquals(3, lvis.getAllEvents().size());

        server.removeEvent(PROJECT, id);
        // Removal is checked by polling every 50 ms for up to 30 seconds.
        long deadline = System.currentTimeMillis() + 30_000;
        while (lvis.findEventById(id) != null && System.currentTimeMillis() < deadline) Thread.sleep(50);
        assertEquals(null, lvis.findEventById(id));
    }

    @Test
    public void followsAnEventFromItsHistoryThroughLiveChanges() throws Exception {
        String id = "7e6d5c4b-3a29-4817-9605-f4e3d2c1b0a9";
        @SuppressWarnings("unchecked") BlockingQueue<String>[] events = new BlockingQueue[1];
        Event event = subscribedEvent(id, events);
        // The subscription brings two history elements; the first is a Frame titled Welcome to the
        // show.
        assertEquals(2, event.getHistory().size());
        assertEquals("Welcome to the show", ((Frame) event.getHistory().get(0)).getCustomFields().get("title").getAsString());

        server.publish(EVENT, json("{'id':'" + id + "','type':'data','content_type':'article','duration':0,'fixed':false,"
                + "'custom_fields':{'en':{'title':'Goal/score'}}}"));
        assertEquals("published", next(events[0]));
        server.update(EVENT, json("{'id':'" + id + "','type':'data','content_type':'article','duration':0,'fixed':false,"
                + "'custom_fields':{'en':{'title':'Final score'}}}"));
        assertEquals("updated", next(events[0]));
        // After the update, findElementById returns the element with the new title.
        assertEquals("Final score", ((Frame) event.findElementById(id)).getCustomFields().get("title").getAsString());

        server.revoke(EVENT, id);
        assertEquals("revoked", next(events[0]));
        // The revoke leaves the history at its earlier two elements.
        assertEquals(2, event.getHistory().size());
    }

    @Test
    public void reloadsAFollowedEventsHistoryAfterAReconnect() throws Exception {
        String id = "4d3c2b1a-0f9e-4d8c-b7a6-958473625140";
        @SuppressWarnings("unchecked") BlockingQueue<String>[] events = new BlockingQueue[1];
        subscribedEvent(id, events);
        BlockingQueue<Long> reinits = new LinkedBlockingQueue<>();
        lvis.getReinitSubject().subscribe(reinits::add);

        server.stop();
        // Waits for the reconnect to be scheduled before the server comes back.
        next(reinits);
        server.start();
        // published while the client is away: only the reloaded history brings it
        server.publish(EVENT, json("{'id':'" + id + "','type':'data','content_type':'article','duration':0,'fixed':false,"
                + "'custom_fields':{'en':{'title':'Missed'}}}"));
        assertEquals("published", next(events[0]));
        server.revoke(EVENT, id);
        assertEquals("revoked", next(events[0]));
    }

    @Test
    public void votesOnAPollAndGetsTheTallyBack() throws Exception {
        // A per-run poll id from 5000 up to 70535: the low 16 bits of nanoTime are added to 5000,
        // so low bits 0x00ff give 5255. The id's 12-digit hex form then ends the element id.
        long pollId = 5000 + (System.nanoTime() & 0xffff);
        String id = "9f8e7d6c-5b4a-4392-8170-" + String.format("%012x", pollId);
        @SuppressWarnings("unchecked") BlockingQueue<String>[] events = new BlockingQueue[1];
        Event event = subscribedEvent(id, events);

        server.publish(EVENT, json("{'id':'" + id + "','type':'rpoll','content_type':'poll','duration':0,'fixed':false,"
                + "'custom_fields':{'en':{}},'data':{'id':" + pollId + ",'max_options_per_vote':1,'min_options_per_vote':1,"
                + "'max_votes_per_option':1,'max_votes_per_user':1,'reveal_results_mode':'vote',"
                + "'question':{'en':'Who?'},'options':{'en':['Red','Blue','Green']}}}"));
        assertEquals("published", next(events[0]));
        RegularPoll poll = (RegularPoll) event.findPollById(pollId);

        BlockingQueue<Object> changes = new LinkedBlockingQueue<>();
        poll.registerCallback(new RegularPoll.Callback() {
            @Override public void onVote() {}
            @Override public void onResults() { changes.add("results"); }
            @Override public void onStateChanged(RegularPoll.State state) { changes.add(state); }
        });
        // Refused: the vote names two options, and the poll allows one option per vote.
        assertFalse(poll.vote(new int[]{0, 1}, new int[]{1, 1}));
        // One vote for option 1, Blue.
        assertTrue(poll.vote(new int[]{1}, new int[]{1}));

        assertEquals("results", next(changes));
        // Option 1 holds the only vote, so it has 100 percent and option 0 has none.
        assertEquals(1, poll.getResults().get(1).getAsJsonObject().get("votes").getAsInt());
        assertEquals(100, poll.getResults().get(1).getAsJsonObject().get("percentage").getAsInt());
        assertEquals(0, poll.getResults().get(0).getAsJsonObject().get("votes").getAsInt());
        // The stored vote reads back as {1, 1} for option 1 with one vote.
        assertArrayEquals(new int[]{1, 1}, VotesStorage.readVote(pollId));

        server.stopPoll(pollId);
        while (next(changes) != RegularPoll.State.Stopped) ;
        assertTrue(poll.isFinalBreakdown());
    }

    @Test
    public void logsInWithATokenTheServerIssuedAndIsRefusedOtherwise() throws Exception {
        openAndWait();
        long time = System.currentTimeMillis() / 1000;
        // A token issued for viewer-1 at the current time in seconds.
        String token = server.issueToken("viewer-1", time);

        assertEquals("ok", next(results(callback -> User.login("viewer-1", time, token, callback))));
        // The same token under another user id is refused and arrives as an AssertionError.
        assertTrue(next(results(callback -> User.login("viewer-2", time, token, callback))) instanceof AssertionError);
    }
}
