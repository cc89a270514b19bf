/*
 * A client for channel-based messaging with polls. open runs InitTask on a single-thread
 * scheduler, which fetches the JSON config (cached per URL), builds a ConnectionManager and
 * connects; a failed fetch, or a send with no connection, schedules InitTask again after the
 * backoff delay. Incoming frames are URL-decoded, parsed as klass/channel/timestamp/body and
 * routed by klass. The auth handshake replies with the session id, and authok resubscribes every
 * stored channel, flushes queued messages and notifies the EnmasseObserver. Poll messages create,
 * reveal, stop or update the vote breakdowns of Poll objects kept in a list.
 */
package uk.co.evrato.enmasse.core;

import android.net.Uri;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import uk.co.evrato.enmasse.EnmasseApi;
import uk.co.evrato.enmasse.EnmasseObserver;
import uk.co.evrato.enmasse.core.transport.websocket.Websocket;
import uk.co.evrato.enmasse.model.Config;
import uk.co.evrato.enmasse.model.Message;
import uk.co.evrato.enmasse.model.Poll;
import uk.co.evrato.enmasse.util.Backoff;
import uk.co.evrato.enmasse.util.ELog;
import uk.co.evrato.enmasse.util.LocalStorage;
import uk.co.evrato.enmasse.util.Misc;
import uk.co.evrato.enmasse.util.ResultCallback;

/**
 * Enmasse api
 */
public class Enmasse implements EnmasseApi {

    public static final String TAG = "Enmasse";

    public static Gson gson = new Gson();

    public static final String VERSION = "22.2.5";

    public String configUrl;
    public String channel;
    public String pollChannel;
    /**
     * Milliseconds to add to local time to get server time; set on each authok.
     */
    public long serverTimeShift;
    /**
     * False until the first authok; every later authok reports reinit=true to the observer.
     */
    public boolean initialized;

    public static Enmasse instance;
    /**
     * Static, so it outlives close(). It is loaded from LocalStorage in setCacheDir and kept once
     * set, so later auth handshakes reuse it.
     */
    public static String sessionId;

    public EnmasseObserver observer;
    public ConnectionManager.Observer connectionObserver = new ConnectionManager.Observer() {

        @Override
        public void onTransportFailedToSendMessage(String message) {
            ELog.d(TAG, "onTransportFailedToSendMessage message=" + message);

            // Queued here and resent in order by sendUnsentMessages after the next authok.
            unsentMessages.add(message);
        }

        @Override
        public void onTransportMessageReceived(String message) {
            // Transport text is URL-decoded before it is split into its slash-separated fields.
            Message msg = MessageParser.decodeMessage(Uri.decode(message));
            handleMessage(msg);
        }

        @Override
        public void onTransportScheduleReconnect(long backoff) {
            ELog.d(TAG, "onScheduleReinit backoff=" + String.format("%.1fs", (float)backoff/1000f));

            if (observer != null) observer.onScheduleReinit(backoff);
        }
    };

    public ResultCallback loginCallback;

    public ConnectionManager connectionManager;

    public ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    public InitTask initTask = new InitTask();
    public Backoff backoff = new Backoff();


    public List<Poll> polls = new ArrayList<>();
    /**
     * Configs keyed by config URL, so a reinit for the same URL skips the download.
     */
    public Map<String, Config> configs = new HashMap<>();
    /**
     * subscribe keeps this free of duplicates, and it is replayed on every authok.
     */
    public Queue<String> subscribedChannels = new LinkedList<>();
    public Queue<String> unsentMessages = new LinkedList<>();

    public static String cacheDir;

    /**
     * Creates the shared instance lazily; close() sets it back to null.
     */
    public static Enmasse getInstance() {
        if (instance == null) instance = new Enmasse();
        return instance;
    }

    public static Gson getGson() {
        return gson;
    }

    @Override
    public void open(String configUrl, EnmasseObserver enmasseObserver) {
        ELog.d(TAG,"open configUrl=" + configUrl);
        this.configUrl = configUrl;
        this.observer = enmasseObserver;
        // Setup runs on the scheduler thread, so open returns before the config is fetched.
        scheduler.execute(initTask);
    }

    @Override
    public void close() {
        ELog.d(TAG, "close");

        polls.clear();
        unsentMessages.clear();
        subscribedChannels.clear();

        // A shut-down executor accepts no further tasks, so the instance is dropped below and
        // getInstance builds a new one on next use.
        scheduler.shutdownNow();

        if (connectionManager != null) connectionManager.disconnect();
        instance = null;
    }

    @Override
    public void login(String username, long time, String token, ResultCallback callback) {
        loginCallback = callback;
        // The body is username, time and token joined by '|', for example user|42|abc. It is sent
        // on the channel learned from the server's auth message.
        String auth = username + "|" + time + "|" + token;

        Message msg = new Message.Builder()
                .header(channel, "login")
                .body(auth)
                .build();

        send(msg);
    }

    @Override
    public void send(Message msg) {
        sendRaw(msg.toString());
    }

    @Override
    public void setCacheDir(String path) {
        cacheDir = path;
        // Loading the stored id here lets handleAuth reuse it instead of taking the server's uid.
        sessionId = LocalStorage.readString("key_session_id");
    }

    @Override
    public void setWssSupport(boolean wssSupport) {
        Websocket.setWssSupport(wssSupport);
    }

    @Override
    public void subscribe(String channelId) {
        ELog.d(TAG, "subscribe channelId=" + channelId);
        // The contains check keeps each channel once, so resubscribeToChannels sends one sub per
        // channel.
        if (!subscribedChannels.contains(channelId)) subscribedChannels.add(channelId);

        // Held polls for the channel are dropped before subscribing, so poll messages that arrive
        // after subscribing are added anew instead of being ignored as already held.
        removePollsForChannel(channelId);
        sendSubscription(channelId);
    }

    @Override
    public void unsubscribe(String channelId) {
        ELog.d(TAG, "unsubscribe channelId=" + channelId);
        subscribedChannels.remove(channelId);

        Message message = new Message.Builder()
                .header(channelId, "unsub")
                .body("")
                .build();
        send(message);

        removePollsForChannel(channelId);
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public long getServerTime() {
        // For example, a shift of 500 ms makes a local clock of 1000000 ms report 1000500.
        return System.currentTimeMillis() + serverTimeShift;
    }

    public class InitTask implements Runnable {

        public InitTask() {}

        @Override
        public void run() {
            loadConfigAndConnect();
        }
    }

    public final void loadConfigAndConnect() {
        // A cached config skips the HTTP fetch; only a failed fetch schedules another attempt.
        Config config = configs.get(configUrl);
        if (config == null) {
            config = loadConfig();
            if (config != null) {
                configs.put(configUrl, config);
                connectWith(config);
            } else {
                // Runs this whole method again after the current backoff delay, through InitTask.
                scheduleReinit();
            }
        } else {
            ELog.d(TAG, "config already downloaded");
            connectWith(configs.get(configUrl));
        }
    }

    public final Config loadConfig() {
        Config config = null;
        try {
            ELog.d(TAG, "loadConfig url=" + configUrl);
            String body = Misc.httpGet(configUrl, 5000);
            ELog.d(TAG, "config=" + body);

            // Keeps the text from the first '{' to the last '}', so cb({"a":1}); becomes {"a":1}.
            // A body without braces makes substring throw, which is caught and gives null.
            body = body.substring(body.indexOf("{"), body.lastIndexOf("}")+1);

            config = gson.fromJson(body, Config.class);
            // Success and failure feed the backoff that scheduleReinit uses.
            backoff.trackSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            backoff.trackFailure();
            ELog.d(TAG, "failed to load config " + e.getMessage());
        }
        return config;
    }

    public final void connectWith(Config config) {
        ELog.d(TAG, "connect");
        // Disconnecting clears the old manager's connected flag, so its transport stops scheduling
        // reconnects.
        if (connectionManager != null) connectionManager.disconnect();
        connectionManager = new ConnectionManager(config, connectionObserver);
        connectionManager.connect();

    }

    public final void resubscribeToChannels() {
        ELog.d(TAG, "resubscribeToChannels count=" + subscribedChannels.size());

        Iterator<String> it = subscribedChannels.iterator();
        while (it.hasNext()) {
            String channel = it.next();
            sendSubscription(channel);
        }
    }

    public final void sendUnsentMessages() {
        ELog.d(TAG, "sendUnsentMessages count=" + unsentMessages.size());

        Iterator<String> it = unsentMessages.iterator();
        while (it.hasNext()) {
            String message = it.next();
            sendRaw(message);
            // Each message is removed right after sendRaw hands it on. A send that the transport
            // later reports as failed is queued again through connectionObserver.
            it.remove();
        }
    }

    public final void sendSubscription(String channelId) {
        Message msg = new Message.Builder()
                .header(channelId, "sub")
                .body("")
                .build();
        send(msg);
    }

    public final void sendRaw(String message) {
        ELog.d(TAG, "send message=" + message);
        if (connectionManager != null) {
            connectionManager.send(message);
        } else {
            ELog.d(TAG, "failed to send mConnectionManager=" + connectionManager);
            // With no ConnectionManager yet, loading the config and connecting are scheduled
            // again.
            scheduleReinit();
        }
    }

    public final void handleMessage(Message message) {
        ELog.d(TAG, "onMessageReceived message=" + message);

        // Routing goes by the first slash field: poll kinds, the auth handshake, ignored pings and
        // login results are handled here, and everything else is forwarded to the observer.
        switch (message.getKlass()) {
            case "reveal":
            case "fb":
            case "stop":
            case "p": {
                handlePollMessage(message);
                break;
            }

            case "auth":
            case "authok": {
                handleAuth(message);
                break;
            }

            case "ping": {
                break;
            }

            case "login_ok":
            case "login_fail": {
                // Both results pass null; the callback tells them apart only by which method is
                // called.
                if (loginCallback != null) {
                    if (message.getKlass().equals("login_ok")) {
                        loginCallback.onSuccess(null);
                    } else {
                        loginCallback.onFailure(null);
                    }
                }
                break;
            }

            default: {
                    if (observer != null) {
                        observer.onMessageReceived(message);
                    }
            }
        }

    }

    public final void handleAuth(Message message) {
        switch (message.getKlass()) {

            case "auth": {
                // Remembered as the channel for later login messages.
                channel = message.getChannel();
                // The body is uid|protocol, and split[1] must parse as an integer.
                final String[] split = message.getBody().split(Pattern.quote("|"));
                String uid = split[0];
                // A stored or earlier id wins; the server's uid is taken and persisted only when
                // none exists.
                if (sessionId == null) {
                    sessionId = uid;
                    LocalStorage.writeString("key_session_id", uid);
                }
                int protocol = Integer.valueOf(split[1]);

                // send auth response
                String body = sessionId + "|8|android_" + Enmasse.VERSION;

                // The reply goes back on the channel the auth came from, with the body
                // sessionId|8|android_ followed by VERSION, for example abc|8|android_22.2.5.
                Message authResponse = new Message.Builder()
                        .header(message.getChannel(),"authr").body(body).build();

                send(authResponse);
                break;
            }

            case "authok": {

                // Captured before being set, so only the first authok reports reinit=false.
                boolean reinit = initialized;
                initialized = true;

                ELog.d(TAG, "onInit reinit=" + String.valueOf(reinit));

                updateServerTimeShift(message.getTimestamp());
                // we're connected! let's send subscriptions
                resubscribeToChannels();
                // Runs after resubscribing, so queued messages go out once the subscriptions are
                // re-sent.
                sendUnsentMessages();

                if (observer != null) observer.onInit(reinit);
                break;
            }
        }
    }

    public final void updateServerTimeShift(long serverTime) {
        // The server timestamp is in seconds and local time in milliseconds; for example, a server
        // time of 1000 s with a local time of 999600 ms gives a shift of 400 ms.
        serverTimeShift = (serverTime * 1000L) - System.currentTimeMillis();
        ELog.d(TAG, "updateServerLocalTimeShift " + String.format("timeShift=%.2fs", (float)serverTimeShift / 1000f));
    }

    public final void handlePollMessage(Message message) {
        switch (message.getKlass()) {
            case "p": {
                Poll poll = MessageParser.createPoll(message);
                // contains uses Poll.equals, so a repeat of a poll already held is logged and
                // ignored.
                if (!polls.contains(poll)) {
                    polls.add(poll);

                    // Votes go to the channel of the most recently created poll.
                    pollChannel = message.getChannel();
                    ELog.d(TAG, "onPollCreated poll=" + poll.getPollId());
                    if (observer != null) observer.onPollCreated(poll);
                } else {
                    ELog.d(TAG, "poll=" + poll.getPollId() + " ignore update");
                }


                break;
            }

            case "reveal": {
                final String[] split = message.getBody().split(Pattern.quote("|"));
                // Body "pollId|option|votes". A poll this client doesn't hold (its channel was left
                // or cleared) is ignored.
                final long pollId = Long.valueOf(split[0]);
                final int option = Integer.valueOf(split[1]);
                final long votes = Long.valueOf(split[2]);
                Poll poll = findPollById(pollId);
                if (poll == null) break;
                poll.reveal(option, votes);
                break;
            }

            case "stop": {
                // The body is pollId|stopTime; unknown polls are ignored.
                final String[] split = message.getBody().split(Pattern.quote("|"));
                final long pollId = Long.valueOf(split[0]);
                final long stopTime = Long.valueOf(split[1]);
                Poll poll = findPollById(pollId);
                if (poll == null) break;
                poll.stop(stopTime);
                break;
            }

            case "fb": {
                // The body is pollId|state|optionIds|chunkedVotes|votesTotal, where a state of fin
                // marks the poll closed.
                final String[] split = message.getBody().split(Pattern.quote("|"));
                Poll poll = findPollById(Long.valueOf(split[0]));
                // A body that names an unknown poll is ignored before the rest of it is parsed.
                if (poll == null) break;
                final boolean closed = "fin".equals(split[1]);
                final String optionIdsString = split[2];
                final String chunkedVotesString = split[3];
                final long votesTotal = Long.valueOf(split[4]);

                Map<String, Integer> optionsMap = new LinkedHashMap<>();
                if (optionIdsString.length() > 0) {
                    // Option ids arrive as id:count pairs: each even index is an id and the entry
                    // after it is its count, so a:2:b:3 gives {a=2, b=3} in message order.
                    String[] options = optionIdsString.split(":");
                    for (int i = 0; i < options.length; i++) {
                        if (i % 2 == 0) {
                            optionsMap.put(options[i], Integer.valueOf(options[i + 1]));
                        }
                    }
                }

                Map<String, int[]> map = new HashMap<>();
                // A zero-filled default with one row per option id, used when either string is
                // empty, so every total below is 0.
                int[][] twoDimensionalArray = new int[optionsMap.size()][poll.getOptions().length];
                if (chunkedVotesString.length() > 0 && optionIdsString.length() > 0) {
                    String[] chunkedVotes = chunkedVotesString.split(":");
                    int[] votesArray = new int[chunkedVotes.length];
                    for (int i = 0; i < chunkedVotes.length; i++) {
                        votesArray[i] = Integer.valueOf(chunkedVotes[i]);
                    }
                    // The loops below read the result as one row per option id and one column per
                    // poll option.
                    twoDimensionalArray = Misc.chunkArray(votesArray, poll.getOptions().length);
                }

                // There is a hidden dependency here between the array of chunkedVotes and the votesTotals.
                // We pair them in the map, in order of appearance in the message body.
                int i =0;
                for (Map.Entry<String, Integer> entry : optionsMap.entrySet()) {
                    map.put(entry.getKey(), twoDimensionalArray[i]);
                    i++;
                }

                int[] votesArray = new int[poll.getOptions().length];
                // Column sums give the per-option totals; for example, rows [1,2] and [3,4] give
                // [4,6].
                for (int optionIndex = 0; optionIndex < poll.getOptions().length; optionIndex++) {
                    int accumulator = 0;
                    for (int j = 0; j < twoDimensionalArray.length; j++) {
                        accumulator = accumulator + twoDimensionalArray[j][optionIndex];
                    }
                    votesArray[optionIndex] = accumulator;
                }

                poll.votesBreakdown(votesArray, map, optionsMap, closed, votesTotal);
                break;
            }
        }
    }

    public final void removePollsForChannel(String channelId) {
        // Only channels prefixed p- hold polls here. Matches are collected first, so the list is
        // not changed while it is being iterated.
        if (channelId.startsWith("p-")) {
            List<Poll> toRemove = new ArrayList<>();
            for (Poll poll : polls) {
                if (poll.getChannel().equals(channelId)) {
                    toRemove.add(poll);
                }
            }
            polls.removeAll(toRemove);
        }
    }

    public String getCacheDirPath() {
        return cacheDir;
    }

    public final void scheduleReinit() {
        long backoff = Enmasse.this.backoff.getBackoff();
        String format = String.format("%.1fs", (float)backoff/1000f);
        ELog.d(TAG, "onScheduleReinit backoff=" + format);
        // The scheduler is single-threaded, so a rescheduled InitTask never runs alongside another
        // task on it.
        scheduler.schedule(initTask, backoff, TimeUnit.MILLISECONDS);
        if (observer != null) observer.onScheduleReinit(backoff);
    }

    public Poll findPollById(long pollId) {
        for (Poll p : polls) {
            if (p.getPollId() == pollId) {
                return p;
            }
        }
        return null;
    }

    public void vote(long pollId, int[] chunks, int[] votes) {
        // With no pollChannel, which is set when the first poll arrives, no vote is sent.
        if (pollChannel != null) {

            final String joinedVotes = Misc.concatWithSeparator(chunks, votes, ":");
            // The body is the poll id, then '|', then the string Misc.concatWithSeparator builds
            // from chunks and votes using ':'.
            final String body = pollId + "|" + joinedVotes;

            Message message = new Message.Builder()
                        .header(pollChannel, "v")
                        .body(body)
                        .build();
            send(message);

            ELog.d(TAG, "Enmasse vote is called. mPollChannel: " + message.getChannel());
        } else {
            ELog.d(TAG, "failed to vote, mPollChannel is null");
        }
    }

    public static class MessageParser {

        public static Message decodeMessage(String message) {
            return parseMessage(message);
        }
        public static Poll createPoll(Message message) {
            return parsePoll(message);
        }

        /**
         * The body holds nine '|' fields: pollId, expires, posted (-1 when it is not an integer),
         * question, ':'-separated options, hashtag, the closed flag ('1' means closed), the
         * options count and the votes count. Any missing or malformed field makes the result null.
         */
        public static Poll parsePoll(Message msg) {
            Poll result = null;
            try {
                String[] split = msg.getBody().split(Pattern.quote("|"));
                long pollId = Long.valueOf(split[0]);
                long expires = Long.valueOf(split[1]);
                int posted = Misc.isInteger(split[2]) ? Integer.valueOf(split[2]) : -1;
                String question = split[3];
                String[] options = split[4].split(":");
                String hashtag = split[5];
                boolean closed = "1".equals(split[6]);
                int optionsCount = Integer.valueOf(split[7]);
                int votesCount = Integer.valueOf(split[8]);

                result = new Poll(msg.getChannel(), pollId, expires, posted, question, options, hashtag, closed, optionsCount, votesCount);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        /**
         * The format is klass/channel/timestamp/body. The body is everything after the third '/',
         * so it may contain slashes itself; for example, p/p-1/100/a/b gives the body a/b. Fewer
         * than three fields or a bad timestamp gives null.
         */
        public static Message parseMessage(String message) {

            Message result = null;
            try {
                String[] split = message.split(Pattern.quote("/"));
                String klass = split[0];
                String channel = split[1];
                long timestamp = Long.valueOf(split[2]);

                String body = "";
                // With only three fields, the body stays empty.
                if (split.length >= 4) {
                    body = message.substring(Misc.nthIndexOf(message, "/".charAt(0), 3) + 1);
                }

                result = new Message.Builder()
                        .header(klass, channel, timestamp)
                        .body(body)
                        .build();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

    }

}
