package uk.co.evrato.lvis.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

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

/**
 * The realtime jobs through LViS.getInstance(), as the app drives it, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class LViSTest {

    static final String HOST = "lvis.example";
    static final String PROJECT = "5f0c2a9e-7b1d-4c3e-9a8f-1d2e3f4a5b6c";
    static final String EVENT = "e1a4c7d0-3b6e-4f19-8c2d-5a7b9e0f1c23";

    StandInServer server;
    LViS lvis;
    final BlockingQueue<Boolean> inits = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.shared();
        lvis = LViS.getInstance();
        lvis.setProject(HOST, PROJECT);
        lvis.setWssSupport(true);
        lvis.getInitSubject().subscribe(inits::add);
    }

    @After
    public void tearDown() {
        lvis.close();
    }

    <T> T next(BlockingQueue<T> queue) throws InterruptedException {
        T value = queue.poll(30, TimeUnit.SECONDS);
        assertNotNull("timed out", value);
        return value;
    }

    void openAndWait() throws InterruptedException {
        lvis.open();
        assertEquals(false, next(inits));
    }

    BlockingQueue<Object> results(java.util.function.Consumer<ResultCallback> call) {
        BlockingQueue<Object> queue = new LinkedBlockingQueue<>();
        call.accept(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                queue.add(result == null ? "ok" : result);
            }

            @Override
            public void onFailure(String reason) {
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
        events[0] = elementEvents(event, elementId);
        assertEquals("ok", next(results(callback -> lvis.subscribe(event, callback))));
        return event;
    }

    static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    @Test
    public void connectsThenReconnectsAndResubscribesAfterTheServerRestarts() throws Exception {
        openAndWait();
        assertTrue(Math.abs(lvis.getServerTime() - System.currentTimeMillis()) < 2000);

        BlockingQueue<Long> reinits = new LinkedBlockingQueue<>();
        lvis.getReinitSubject().subscribe(reinits::add);
        server.restart();

        assertTrue(next(reinits) > 0);
        // only the listings channel's end of content, after the re-subscription, signals the reinit
        assertEquals(true, next(inits));
    }
}
