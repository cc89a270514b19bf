package co.evrato.standin;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.netty.handler.codec.http.HttpMethod;
import io.netty.handler.codec.http.HttpResponseStatus;

/**
 * Stand-in for the vote registration's signing service (a sign-in service, not served here), on
 * the HTTPS port of StandInServer: POST https://api.example/vote/<projectUuid>/sign {"ticket"}
 * answers {"user_id","timestamp","signature"}, the realtime login of the ticket's user signed by
 * the show (Show.issueToken), for a ticket that issueTicket gave out; any other ticket gets 401
 * {"code":"16","message"} (registration expired).
 */
public class VoteSigner {

    public static final String HOST = "api.example";
    public static final Pattern SIGN_PATH = Pattern.compile("/vote/([^/]+)/sign");
    public static final String EXPIRED = "16";

    public final StandInServer server;
    /** ticket to user id */
    public final Map<String, String> tickets = new ConcurrentHashMap<>();

    public VoteSigner(StandInServer server) {
        this.server = server;
    }

    /** What the registration (the phone check) hands the user: a new ticket for userId. */
    public String issueTicket(String userId) {
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        StringBuilder ticket = new StringBuilder();
        for (byte b : bytes) ticket.append(String.format("%02x", b));
        tickets.put(ticket.toString(), userId);
        return ticket.toString();
    }

    public Backend.Answer answer(HttpMethod method, String path, String body) {
        Matcher sign = SIGN_PATH.matcher(path);
        if (!HttpMethod.POST.equals(method) || !sign.matches() || server.show.listings(sign.group(1)) == null) {
            return Backend.notFound();
        }
        JsonObject request = JsonParser.parseString(body).getAsJsonObject();
        String userId = request.has("ticket") ? tickets.get(request.get("ticket").getAsString()) : null;
        JsonObject answer = new JsonObject();
        if (userId == null) {
            answer.addProperty("code", EXPIRED);
            answer.addProperty("message", "Your registration has expired. Please register again.");
            return new Backend.Answer(HttpResponseStatus.UNAUTHORIZED, "application/json; charset=utf-8", answer.toString());
        }
        long timestamp = Show.now();
        answer.addProperty("user_id", userId);
        answer.addProperty("timestamp", timestamp);
        answer.addProperty("signature", server.show.issueToken(userId, timestamp));
        return Backend.Answer.json(answer);
    }
}
