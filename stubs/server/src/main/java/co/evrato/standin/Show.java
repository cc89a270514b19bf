package co.evrato.standin;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.netty.channel.Channel;
import io.netty.handler.codec.http.websocketx.TextWebSocketFrame;

/**
 * Stand-in for the realtime server's show state and protocol (not served here): the projects'
 * listings, each event's history, the polls and their tallies, and the websocket sessions.
 * Messages are "klass/channel/timestamp/body" (timestamp in seconds); the server percent-encodes
 * "%" and line breaks, and joins the messages of one frame with "\n".
 * Data comes from the class path, data/<host>/..., as loaded on first use.
 */
public class Show {

    public static final int PROTOCOL = 8;
    public static final String SOURCE = "app";

    public final String host;
    public final byte[] secret = new byte[32];

    public final Map<String, JsonObject> listings = new HashMap<>();
    public final Map<String, JsonObject> histories = new HashMap<>();
    public final Map<Long, PollState> polls = new LinkedHashMap<>();
    public final Map<Channel, Session> sessions = new LinkedHashMap<>();

    public Show(String host) {
        this.host = host;
        new SecureRandom().nextBytes(secret);
    }

    public static class Session {
        public final Channel channel;
        public final String uid;
        public final String authChannel;
        public String userId;
        public final Set<String> subscriptions = new LinkedHashSet<>();

        Session(Channel channel, String uid) {
            this.channel = channel;
            this.uid = uid;
            this.authChannel = "a-" + uid;
        }
    }

    public static class PollState {
        public final long id;
        public final String eventId;
        public final String question;
        public final String[] options;
        public final long posted;
        public boolean closed;
        public int revealed;
        public final int[] counters;
        public final Set<String> voters = new LinkedHashSet<>();
        public long total;

        PollState(long id, String eventId, String question, String[] options, long posted, boolean closed) {
            this.id = id;
            this.eventId = eventId;
            this.question = question;
            this.options = options;
            this.posted = posted;
            this.closed = closed;
            this.counters = new int[options.length];
        }
    }

    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * A data file as text, or null when there is none.
     */
    public static String read(String path) {
        byte[] bytes = bytes(path);
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * A data file's bytes as they are (media, images), or null when there is none.
     */
    public static byte[] bytes(String path) {
        if (path.contains("..")) return null;
        try (InputStream in = Show.class.getClassLoader().getResourceAsStream("data/" + path)) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            return null;
        }
    }

    public static String shard(String id) {
        return id.substring(0, Math.min(2, id.length())) + "/" + id;
    }

    public static String message(String klass, String channel, String body) {
        return klass + "/" + channel + "/" + now() + "/" + body;
    }

    // ---- state, loaded on first use

    public synchronized JsonObject listings(String projectUuid) {
        if (!listings.containsKey(projectUuid)) {
            String json = read(host + "/projects/" + shard(projectUuid) + "/listings.json");
            listings.put(projectUuid, json == null ? null : JsonParser.parseString(json).getAsJsonObject());
        }
        return listings.get(projectUuid);
    }

    /**
     * The event's history.json as it stands now: the data file's, with what the operator changed
     * since; null for an unknown event.
     */
    public synchronized JsonObject history(String eventId) {
        if (!histories.containsKey(eventId)) {
            String json = read(host + "/events/" + shard(eventId) + "/history.json");
            JsonObject history = json == null ? null : JsonParser.parseString(json).getAsJsonObject();
            if (history == null) {
                JsonObject config = findListedEvent(eventId);
                if (config != null) {
                    history = new JsonObject();
                    history.add("config", config);
                    history.addProperty("version", 1);
                    history.add("timeline", new JsonArray());
                }
            }
            histories.put(eventId, history);
            if (history != null) {
                for (JsonElement element : history.getAsJsonArray("timeline")) {
                    registerPoll(eventId, element.getAsJsonObject());
                }
            }
        }
        return histories.get(eventId);
    }

    public JsonObject findListedEvent(String eventId) {
        for (JsonObject projectListings : listings.values()) {
            if (projectListings == null) continue;
            JsonArray events = projectListings.getAsJsonArray("events");
            int index = indexOf(events, eventId);
            if (index >= 0) return events.get(index).getAsJsonObject();
        }
        return null;
    }

    /**
     * A poll element (one with data.id) gets its poll; its options are those of the first language.
     */
    /** A question or option: a plain string, or an object whose "text" is the string. */
    public static String text(JsonElement value, String otherwise) {
        if (value.isJsonPrimitive()) return value.getAsString();
        if (value.isJsonObject() && value.getAsJsonObject().has("text")) return value.getAsJsonObject().get("text").getAsString();
        return otherwise;
    }

    public PollState registerPoll(String eventId, JsonObject element) {
        JsonObject data = element.has("data") ? element.getAsJsonObject("data") : null;
        if (data == null || !data.has("id")) return null;

        long id = data.get("id").getAsLong();
        String question = "";
        if (data.has("question")) {
            for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("question").entrySet()) {
                question = text(entry.getValue(), "");
                break;
            }
        }
        List<String> options = new ArrayList<>();
        if (data.has("options")) {
            for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("options").entrySet()) {
                for (JsonElement option : entry.getValue().getAsJsonArray()) {
                    options.add(text(option, String.valueOf(options.size() + 1)));
                }
                break;
            }
        }
        boolean closed = data.has("state") && "stopped".equals(data.get("state").getAsString());
        PollState poll = new PollState(id, eventId, question, options.toArray(new String[0]),
                element.get("published_at").getAsLong(), closed);
        polls.put(id, poll);
        return poll;
    }

    public String pollMessage(PollState poll) {
        StringBuilder options = new StringBuilder();
        for (String option : poll.options) {
            if (options.length() > 0) options.append(':');
            options.append(option.replaceAll("[:|\\r\\n]", " "));
        }
        return message("p", "p-" + poll.eventId, poll.id + "|0|" + poll.posted + "|"
                + poll.question.replaceAll("[|\\r\\n]", " ") + "|" + options + "||" + (poll.closed ? 1 : 0)
                + "|" + poll.options.length + "|" + poll.total);
    }

    /**
     * "fb": pollId|fin or run|source:voters|counters of that source|total.
     */
    public String breakdownMessage(PollState poll) {
        StringBuilder counters = new StringBuilder();
        for (int counter : poll.counters) {
            if (counters.length() > 0) counters.append(':');
            counters.append(counter);
        }
        return message("fb", "p-" + poll.eventId, poll.id + "|" + (poll.closed ? "fin" : "run") + "|"
                + SOURCE + ":" + poll.voters.size() + "|" + counters + "|" + poll.total);
    }

    // ---- sessions

    public synchronized void open(Channel channel) {
        byte[] bytes = new byte[8];
        new SecureRandom().nextBytes(bytes);
        StringBuilder uid = new StringBuilder();
        for (byte b : bytes) uid.append(String.format("%02x", b));

        Session session = new Session(channel, uid.toString());
        sessions.put(channel, session);
        send(session, message("auth", session.authChannel, session.uid + "|" + PROTOCOL));
    }

    public synchronized void close(Channel channel) {
        sessions.remove(channel);
    }

    public synchronized void receive(Channel channel, String text) {
        Session session = sessions.get(channel);
        if (session == null) return;

        String[] parts = text.split("/", 4);
        if (parts.length < 3) return;
        String klass = parts[0];
        String channelId = parts[1];
        String body = parts.length == 4 ? parts[3] : "";

        if ("authr".equals(klass)) {
            session.userId = body.split("\\|")[0];
            send(session, message("authok", session.authChannel, session.userId));
        } else if (session.userId == null) {
            return;
        } else if ("sub".equals(klass)) {
            session.subscriptions.add(channelId);
            send(session, subscriptionContent(channelId).toArray(new String[0]));
        } else if ("unsub".equals(klass)) {
            session.subscriptions.remove(channelId);
        } else if ("login".equals(klass)) {
            String[] login = body.split("\\|", 3);
            boolean ok = login.length == 3 && login[2].equals(issueToken(login[0], Long.parseLong(login[1])));
            send(session, message(ok ? "login_ok" : "login_fail", session.authChannel, ""));
        } else if ("v".equals(klass)) {
            vote(session, body);
        }
    }

    /**
     * What a new subscriber gets, ending with "eoc": a project's listings, or the polls of an
     * event as they stand.
     */
    public List<String> subscriptionContent(String channelId) {
        List<String> messages = new ArrayList<>();
        String id = channelId.substring(Math.min(2, channelId.length()));
        if (channelId.startsWith("l-") && listings(id) != null) {
            messages.add(message("listings", channelId, listings(id).toString()));
        } else if (channelId.startsWith("p-") && history(id) != null) {
            for (PollState poll : polls.values()) {
                if (!poll.eventId.equals(id)) continue;
                messages.add(pollMessage(poll));
                if (poll.total > 0 || poll.closed) messages.add(breakdownMessage(poll));
                if (poll.revealed > 0) messages.add(revealMessage(poll));
                if (poll.closed) messages.add(message("stop", channelId, poll.id + "|" + now()));
            }
        }
        messages.add(message("eoc", channelId, ""));
        return messages;
    }

    /**
     * Body "pollId|chunks...:votes..." (all chunks, then as many vote counts); chunk n counts for
     * the n-th option. Every tally goes back to the poll's channel as "fb".
     */
    public void vote(Session session, String body) {
        String[] split = body.split("\\|");
        PollState poll = polls.get(Long.parseLong(split[0]));
        if (poll == null || poll.closed || split.length < 2) return;

        String[] values = split[1].split(":");
        int n = values.length / 2;
        for (int i = 0; i < n; i++) {
            int chunk = Integer.parseInt(values[i]);
            int votes = Integer.parseInt(values[n + i]);
            if (chunk < 1 || chunk > poll.counters.length || votes < 1) return;
        }
        for (int i = 0; i < n; i++) {
            int votes = Integer.parseInt(values[n + i]);
            poll.counters[Integer.parseInt(values[i]) - 1] += votes;
            poll.total += votes;
        }
        poll.voters.add(session.userId);
        broadcast("p-" + poll.eventId, breakdownMessage(poll));
    }

    /**
     * The login token of user for time: hex HMAC-SHA256 of "user|time" with this server's key.
     */
    public String issueToken(String user, long time) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret, "HmacSHA256"));
            StringBuilder token = new StringBuilder();
            for (byte b : mac.doFinal((user + "|" + time).getBytes(StandardCharsets.UTF_8))) {
                token.append(String.format("%02x", b));
            }
            return token.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- operator

    /**
     * Index of the object with this "id" in the array, or -1.
     */
    public static int indexOf(JsonArray array, String id) {
        for (int i = 0; i < array.size(); i++) {
            if (id.equals(array.get(i).getAsJsonObject().get("id").getAsString())) return i;
        }
        return -1;
    }

    /**
     * Adds the event to the project's listings, or replaces the one with its id, and sends the
     * listings out again.
     */
    public synchronized void putEvent(String projectUuid, JsonObject event) {
        JsonArray events = listings(projectUuid).getAsJsonArray("events");
        int index = indexOf(events, event.get("id").getAsString());
        if (index >= 0) events.remove(index);
        events.add(event);
        broadcast("l-" + projectUuid, message("listings", "l-" + projectUuid, listings(projectUuid).toString()));
    }

    public synchronized void removeEvent(String projectUuid, String eventId) {
        JsonArray events = listings(projectUuid).getAsJsonArray("events");
        int index = indexOf(events, eventId);
        if (index >= 0) events.remove(index);
        broadcast("l-" + projectUuid, message("listings", "l-" + projectUuid, listings(projectUuid).toString()));
    }

    /**
     * Publishes the element now (unless it says when); a poll element opens its poll.
     */
    public synchronized void publish(String eventId, JsonObject element) {
        JsonObject published = element.deepCopy();
        if (!published.has("published_at")) published.addProperty("published_at", now());
        if (!published.has("updated_at")) published.addProperty("updated_at", published.get("published_at").getAsLong());
        history(eventId).getAsJsonArray("timeline").add(published);

        broadcast("l-" + eventId, message("create", "l-" + eventId, published.toString()));
        PollState poll = registerPoll(eventId, published);
        if (poll != null) broadcast("p-" + eventId, pollMessage(poll));
    }

    /**
     * Replaces the element with the same id; it is updated now, at least a second after its last
     * update, so that clients take it as newer.
     */
    public synchronized void update(String eventId, JsonObject element) {
        JsonArray timeline = history(eventId).getAsJsonArray("timeline");
        int index = indexOf(timeline, element.get("id").getAsString());
        JsonObject old = timeline.get(index).getAsJsonObject();

        JsonObject updated = element.deepCopy();
        updated.add("published_at", old.get("published_at"));
        updated.addProperty("updated_at", Math.max(now(), old.get("updated_at").getAsLong() + 1));
        timeline.set(index, updated);
        broadcast("l-" + eventId, message("create", "l-" + eventId, updated.toString()));
    }

    public synchronized void revoke(String eventId, String elementId) {
        JsonArray timeline = history(eventId).getAsJsonArray("timeline");
        int index = indexOf(timeline, elementId);
        if (index >= 0) timeline.remove(index);
        JsonObject revoke = new JsonObject();
        revoke.addProperty("id", elementId);
        revoke.addProperty("sent_at", now());
        broadcast("l-" + eventId, message("revoke", "l-" + eventId, revoke.toString()));
    }

    public String revealMessage(PollState poll) {
        return message("reveal", "p-" + poll.eventId, poll.id + "|" + poll.revealed + "|" + poll.counters[poll.revealed - 1]);
    }

    /**
     * Reveals the correct option, 1-based.
     */
    public synchronized void reveal(long pollId, int correctOption) {
        PollState poll = polls.get(pollId);
        poll.revealed = correctOption;
        broadcast("p-" + poll.eventId, revealMessage(poll));
    }

    /**
     * Closes the poll: the final breakdown, then "stop".
     */
    public synchronized void stopPoll(long pollId) {
        PollState poll = polls.get(pollId);
        poll.closed = true;
        broadcast("p-" + poll.eventId, breakdownMessage(poll), message("stop", "p-" + poll.eventId, pollId + "|" + now()));
    }

    public synchronized void ping() {
        for (Session session : sessions.values()) {
            send(session, message("ping", session.authChannel, ""));
        }
    }

    public void broadcast(String channelId, String... messages) {
        for (Session session : sessions.values()) {
            if (session.subscriptions.contains(channelId)) send(session, messages);
        }
    }

    /**
     * One frame; each message percent-encoded where it could break the framing.
     */
    public static void send(Session session, String... messages) {
        StringBuilder frame = new StringBuilder();
        for (String message : messages) {
            if (frame.length() > 0) frame.append('\n');
            frame.append(message.replace("%", "%25").replace("\r", "%0D").replace("\n", "%0A"));
        }
        session.channel.writeAndFlush(new TextWebSocketFrame(frame.toString()));
    }
}
