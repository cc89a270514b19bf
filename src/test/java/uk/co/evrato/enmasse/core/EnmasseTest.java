/*
 * Exercises the enmasse core below its public surface. It covers the slash-separated wire form of
 * Message, frame splitting and percent decoding in ConnectionManager, poll creation and vote
 * breakdowns in Enmasse, and reconnect scheduling after a failed connect. The instance initializer
 * installs an observer that records delivered messages and created polls into lists the tests read
 * back. tearDown stops the Enmasse scheduler immediately after each test.
 */
package uk.co.evrato.enmasse.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.evrato.enmasse.EnmasseObserver;
import uk.co.evrato.enmasse.core.transport.websocket.Websocket;
import uk.co.evrato.enmasse.model.Config;
import uk.co.evrato.enmasse.model.Message;
import uk.co.evrato.enmasse.model.Poll;

@RunWith(RobolectricTestRunner.class)
public class EnmasseTest {

    final Enmasse enmasse = new Enmasse();
    final List<Message> received = new ArrayList<>();
    final List<Poll> polls = new ArrayList<>();

    {
        // JUnit builds a new instance for each test method, so this runs per test and the lists
        // start empty.
        enmasse.observer = new EnmasseObserver() {
            @Override public void onInit(boolean reinit) {}
            @Override public void onMessageReceived(Message message) { received.add(message); }
            @Override public void onPollCreated(Poll poll) { polls.add(poll); }
            @Override public void onScheduleReinit(long backoff) {}
        };
    }

    @After
    public void tearDown() {
        enmasse.scheduler.shutdownNow();
    }

    @Test
    public void parsesTheWireFormWithSlashesInTheBody() {
        // The wire form is class/channel/timestamp/body, and only the first three slashes split
        // it, so the slashes in the URL stay in the body.
        Message message = Enmasse.MessageParser.parseMessage("create/l-e1/1700000000/{\"url\":\"https://a.example/b\"}");
        assertEquals("create", message.getKlass());
        assertEquals("l-e1", message.getChannel());
        assertEquals(1700000000L, message.getTimestamp());
        assertEquals("{\"url\":\"https://a.example/b\"}", message.getBody());

        // With no fourth part, the body is an empty string.
        assertEquals("", Enmasse.MessageParser.parseMessage("eoc/l-e1/5").getBody());

        Message sent = new Message.Builder().header("p-e1", "v").body("7|1:1").build();
        // toString puts header's second argument first: header("p-e1", "v") gives
        // v/p-e1/<timestamp>/7|1:1.
        assertEquals("v/p-e1/" + sent.getTimestamp() + "/7|1:1", sent.toString());
        // Parsing the written form returns the same body.
        assertEquals("7|1:1", Enmasse.MessageParser.parseMessage(sent.toString()).getBody());
    }

    @Test
    public void splitsAFrameIntoMessagesAndPercentDecodesEach() {
        // Built with no config because only dispatchMessages runs; the parsed messages go through
        // enmasse.connectionObserver to the recording observer.
        ConnectionManager connectionManager = new ConnectionManager(null, enmasse.connectionObserver);
        // A blank line separates the two messages in the frame; %0A decodes to a newline and %25
        // to a percent sign in each body.
        connectionManager.dispatchMessages("create/l-e1/1/{\"t\":\"a%0Ab\"}\n\nrevoke/l-e1/2/100%25");

        assertEquals(2, received.size());
        assertEquals("{\"t\":\"a\nb\"}", received.get(0).getBody());
        assertEquals("100%", received.get(1).getBody());
    }

    @Test
    public void sumsTheVotesBreakdownOfEverySourceAndIgnoresUnknownPolls() {
        enmasse.handleMessage(Enmasse.MessageParser.parseMessage("p/p-e1/1/7|0|1|Q?|A:B||0|2|0"));
        // The same create twice still makes one poll.
        enmasse.handleMessage(Enmasse.MessageParser.parseMessage("p/p-e1/1/7|0|1|Q?|A:B||0|2|0"));
        assertEquals(1, polls.size());

        // Read through the asserts, the body gives poll 7, fin marking it final, source app with 3
        // voters, web with 2, and chunked counts 1:2:3:4. Web's share is {3, 4} and app's is {1,
        // 2}, so the totals per option are {4, 6}.
        enmasse.handleMessage(Enmasse.MessageParser.parseMessage("fb/p-e1/2/7|fin|app:3:web:2|1:2:3:4|10"));
        Poll poll = polls.get(0);
        assertArrayEquals(new int[]{4, 6}, poll.getCounters());
        assertArrayEquals(new int[]{3, 4}, poll.getCountersPerSource().get("web"));
        assertEquals(Integer.valueOf(3), poll.getVotersPerSource().get("app"));
        assertTrue(poll.isFinalBreakdown());

        // A breakdown listing sources but no chunked votes counts no votes.
        enmasse.handleMessage(Enmasse.MessageParser.parseMessage("fb/p-e1/2/7|run|app:3||10"));
        // Each breakdown replaces the totals instead of adding to them.
        assertArrayEquals(new int[]{0, 0}, poll.getCounters());

        // Poll 8 was never created, so its breakdown and stop add no poll.
        enmasse.handleMessage(Enmasse.MessageParser.parseMessage("fb/p-e1/2/8|run|app:1|1:0|1"));
        enmasse.handleMessage(Enmasse.MessageParser.parseMessage("stop/p-e1/2/8|2"));
        assertEquals(1, polls.size());
    }

    @Test
    public void aFailedConnectSchedulesReconnectsWithAGrowingBackoff() throws Exception {
        int closedPort;
        // Port 0 picks a free port, and closing the socket at once leaves a port that nothing
        // listens on, so every connect is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Config config = Enmasse.getGson().fromJson("{'connectTimeout':2000,'inactivityTimeout':60000,'methods':"
                + "[{'type':'websocket','hosts':['localhost'],'port':" + closedPort + ",'securePort':" + closedPort + "}]}", Config.class);
        BlockingQueue<Long> backoffs = new LinkedBlockingQueue<>();
        ConnectionManager connectionManager = new ConnectionManager(config, new ConnectionManager.Observer() {
            @Override public void onTransportFailedToSendMessage(String message) {}
            @Override public void onTransportMessageReceived(String message) {}
            @Override public void onTransportScheduleReconnect(long backoff) { backoffs.add(backoff); }
        });
        // Both ports point at the closed one, so the connect fails whichever port is used.
        Websocket.setWssSupport(false);
        try {
            connectionManager.connect();
            // The delay doubles between retries: 2000 ms, then 4000, each retry failing again on
            // the closed port.
            assertEquals(Long.valueOf(2000), backoffs.poll(10, TimeUnit.SECONDS));
            assertEquals(Long.valueOf(4000), backoffs.poll(10, TimeUnit.SECONDS));
        } finally {
            // Runs even when an assertion fails.
            connectionManager.disconnect();
        }
    }
}
