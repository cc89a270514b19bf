/*
 * Tests DelayMessageQueue under Robolectric: how the delay is clamped and defaulted, when a create
 * message falls due and how its published time is shifted on delivery, and that a message without
 * a readable time is dropped instead of holding back the ones behind it. All tests use one
 * anonymous queue whose delivered messages collect in a shared list, and tearDown stops that queue
 * and closes the LViS instance after each test.
 */
package uk.co.evrato.lvis.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.gson.JsonParser;

import uk.co.evrato.enmasse.model.Message;
import uk.co.evrato.enmasse.model.Poll;
import uk.co.evrato.lvis.core.LViS;

@RunWith(RobolectricTestRunner.class)
public class DelayMessageQueueTest {

    /**
     * Synchronized because the last test reads it while waiting for messages the queue delivers on
     * its own after add.
     */
    final List<Message> delivered = Collections.synchronizedList(new ArrayList<>());
    final DelayMessageQueue queue = new DelayMessageQueue() {
        @Override public void onDelayedMessage(Message message) { delivered.add(message); }
        @Override public void onDelayedPollMessage(String klass, Poll poll) {}
    };

    @After
    public void tearDown() {
        queue.stop();
        LViS.getInstance().close();
    }

    /**
     * The header time and the body's published_at and updated_at all carry the same value, in
     * seconds.
     */
    static DelayMessage create(long publishedAt) {
        return new DelayMessage(new Message.Builder().header("create", "l-e1", publishedAt)
                .body("{\"id\":\"x\",\"published_at\":" + publishedAt + ",\"updated_at\":" + publishedAt + "}").build());
    }

    @Test
    public void clampsTheDelayAndTakesTheDefaultOnlyWhileNoneIsSet() {
        queue.setMaxDelay(30000);
        queue.setDefaultDelay(5000);
        // The first default becomes the delay, and the later default of 8000 is ignored because a
        // delay is already set.
        assertEquals(5000, queue.getDelay());
        queue.setDefaultDelay(8000);
        assertEquals(5000, queue.getDelay());

        // 45000 is clamped down to the 30000 maximum, and -1 is raised to 0.
        queue.setDelay(45000);
        assertEquals(30000, queue.getDelay());
        queue.setDelay(-1);
        assertEquals(0, queue.getDelay());
    }

    @Test
    public void holdsACreateUntilItsPublishTimePlusTheDelayThenShiftsIt() {
        // Server time is divided by 1000 so that it compares with published_at in seconds, while
        // the delay is in milliseconds.
        long now = LViS.getInstance().getServerTime() / 1000;
        queue.setDelay(60000);
        DelayMessage recent = create(now - 30);
        DelayMessage old = create(now - 90);
        // With a 60 s delay, a message published 30 s ago falls due 30 s from now, while one
        // published 90 s ago fell due 30 s ago.
        assertFalse(queue.isDue(recent));
        assertTrue(queue.isDue(old));

        queue.applyDelayToMessage(old);
        queue.deliver(old);
        // The published time moves forward by the delay: (now - 90) + 60 = now - 30.
        assertEquals(now - 30, JsonParser.parseString(delivered.get(0).getBody()).getAsJsonObject()
                .get("published_at").getAsLong());
    }

    @Test
    public void dropsAMessageItCannotReadAndDeliversTheOnesBehindIt() throws InterruptedException {
        long now = LViS.getInstance().getServerTime() / 1000;
        queue.setDelay(60000);
        // Its body has no published_at, and it is added first so that it sits ahead of the
        // readable message.
        queue.add(new DelayMessage(new Message.Builder().header("create", "l-e1", now).body("{\"id\":\"y\"}").build()));
        queue.add(create(now - 90));
        // Waits at most 50 × 100 ms = 5 s, stopping as soon as anything is delivered.
        for (int i = 0; i < 50 && delivered.isEmpty(); i++) {
            Thread.sleep(100);
        }
        // Only the readable message arrives, and the empty queue shows that the unreadable one was
        // removed rather than kept.
        assertEquals(1, delivered.size());
        assertTrue(queue.isEmpty());
    }
}
