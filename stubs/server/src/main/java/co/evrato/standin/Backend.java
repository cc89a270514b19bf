package co.evrato.standin;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpMethod;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpUtil;
import io.netty.handler.codec.http.HttpVersion;
import io.netty.handler.codec.http.QueryStringDecoder;

/**
 * Stand-in for the app's backend (not served here), on the HTTPS port of StandInServer:
 * - the content tracker (https://tracker.example/): GET ?query={...} and POST {"query":"mutation{...}"}
 *   in the GraphQL-like form the app sends; reactions and views are counted in memory, getElements
 *   with tags searches the elements of the project's events as the show holds them;
 * - the analytics tracker (PUT https://analytics.companion.example/v1/track): records each event;
 * - the short-link resolver (POST https://dynalinks.app/api/v1/short_links/resolve {"url"}): answers
 *   {"path"} from data/backend/short_links.json and from the links that the shortener made;
 * - the link shortener (POST https://firebasedynamiclinks.example/v1/shortLinks {"longDynamicLink"});
 * - Amazon SNS in eu-west-1 (AWS Query protocol, form POST, XML answers): CreatePlatformEndpoint,
 *   SetEndpointAttributes, Subscribe, Unsubscribe; endpoints and subscriptions kept in memory.
 * Requests for other hosts go on to the next handler.
 */
public class Backend {

    public static final String TRACKER_HOST = "tracker.example";
    public static final String ANALYTICS_HOST = "analytics.companion.example";
    public static final String LINKS_HOST = "dynalinks.app";
    public static final String SHORTENER_HOST = "firebasedynamiclinks.example";
    public static final String SNS_HOST = "sns.eu-west-1.amazonaws.com";
    public static final String SNS_XMLNS = "http://sns.amazonaws.com/doc/2010-03-31/";

    public final StandInServer server;
    /** "project|event|element" to reaction name to count */
    public final Map<String, Map<String, Integer>> reactions = new LinkedHashMap<>();
    /** "project|event|element" to views */
    public final Map<String, Integer> views = new LinkedHashMap<>();
    public final List<JsonObject> tracked = new ArrayList<>();
    public final Map<String, String> shortLinks = new LinkedHashMap<>();
    /** endpoint ARN to its attributes (Token, Enabled) */
    public final Map<String, Map<String, String>> endpoints = new LinkedHashMap<>();
    /** subscription ARN to {topic ARN, endpoint ARN} */
    public final Map<String, String[]> subscriptions = new LinkedHashMap<>();

    public Backend(StandInServer server) {
        this.server = server;
        String links = Show.read("backend/short_links.json");
        if (links != null) {
            for (Map.Entry<String, JsonElement> link : JsonParser.parseString(links).getAsJsonObject().entrySet()) {
                shortLinks.put(link.getKey(), link.getValue().getAsString());
            }
        }
    }

    public static class Answer {
        final HttpResponseStatus status;
        final String contentType;
        final String body;

        Answer(HttpResponseStatus status, String contentType, String body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Answer json(JsonElement body) {
            return new Answer(HttpResponseStatus.OK, "application/json; charset=utf-8", body.toString());
        }
    }

    /**
     * The answer to a request for one of the backend's hosts, or null when the host isn't one.
     */
    public synchronized Answer answer(String host, HttpMethod method, String uri, String body) {
        QueryStringDecoder query = new QueryStringDecoder(uri);
        try {
            switch (host) {
                case TRACKER_HOST:
                    if (HttpMethod.GET.equals(method) && query.parameters().containsKey("query")) {
                        return Answer.json(tracker(query.parameters().get("query").get(0)));
                    }
                    if (HttpMethod.POST.equals(method)) {
                        return Answer.json(tracker(JsonParser.parseString(body).getAsJsonObject().get("query").getAsString()));
                    }
                    return notFound();
                case ANALYTICS_HOST:
                    if (!HttpMethod.PUT.equals(method) || !"/v1/track".equals(query.path())) return notFound();
                    tracked.add(JsonParser.parseString(body).getAsJsonObject());
                    return Answer.json(new JsonObject());
                case LINKS_HOST:
                    if (!HttpMethod.POST.equals(method) || !"/api/v1/short_links/resolve".equals(query.path())) return notFound();
                    String path = shortLinks.get(JsonParser.parseString(body).getAsJsonObject().get("url").getAsString());
                    if (path == null) return notFound();
                    JsonObject resolved = new JsonObject();
                    resolved.addProperty("path", path);
                    return Answer.json(resolved);
                case SHORTENER_HOST:
                    if (!HttpMethod.POST.equals(method) || !"/v1/shortLinks".equals(query.path())) return notFound();
                    return Answer.json(shorten(JsonParser.parseString(body).getAsJsonObject().get("longDynamicLink").getAsString()));
                case SNS_HOST:
                    // Unlike Amazon SNS, which rejects a request without a valid AWS signature,
                    // this stub never looks at the Authorization header or any credentials before
                    // acting on the form parameters.
                    return HttpMethod.POST.equals(method) ? sns(new QueryStringDecoder(body, false).parameters()) : notFound();
                case VoteSigner.HOST:
                    return server.signer.answer(method, query.path(), body);
                default:
                    return null;
            }
        } catch (RuntimeException e) {
            return new Answer(HttpResponseStatus.BAD_REQUEST, "text/plain; charset=utf-8", String.valueOf(e));
        }
    }

    static Answer notFound() {
        return new Answer(HttpResponseStatus.NOT_FOUND, "text/plain; charset=utf-8", "");
    }

    // ---- content tracker

    /**
     * Answers a query "{field...}" or "mutation{field...}": {"data":{alias or name: result}}.
     */
    public JsonObject tracker(String text) {
        Graph graph = new Graph(text.trim());
        boolean mutation = graph.text.startsWith("mutation");
        if (mutation) graph.at = "mutation".length();
        JsonObject data = new JsonObject();
        for (Graph.Field field : graph.selection()) {
            data.add(field.alias, mutation ? mutate(field) : query(field));
        }
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }

    static String key(Map<String, Object> args) {
        return args.get("projectId") + "|" + args.get("eventId") + "|" + args.get("elementId");
    }

    JsonElement mutate(Graph.Field field) {
        String key = key(field.args);
        switch (field.name) {
            case "updateElementReactions": {
                Map<String, Integer> counts = reactions.computeIfAbsent(key, k -> new LinkedHashMap<>());
                Object added = field.args.get("newReaction");
                Object removed = field.args.get("oldReaction");
                if (added != null) counts.merge(added.toString(), 1, Integer::sum);
                if (removed != null) counts.computeIfPresent(removed.toString(), (k, n) -> Math.max(0, n - 1));
                return counts(counts);
            }
            case "updateElementViews":
                return new JsonPrimitive(views.merge(key, 1, Integer::sum));
            default:
                throw new IllegalArgumentException("unknown mutation " + field.name);
        }
    }

    JsonElement query(Graph.Field field) {
        Map<String, Object> args = field.args;
        switch (field.name) {
            case "getElement": {
                JsonObject element = new JsonObject();
                element.addProperty("views", views.getOrDefault(key(args), 0));
                return element;
            }
            case "getElements": {
                String project = String.valueOf(args.get("projectId"));
                List<JsonObject[]> found = new ArrayList<>();
                if (args.containsKey("elementsIds")) {
                    List<?> ids = args.get("elementsIds") instanceof List ? (List<?>) args.get("elementsIds")
                            : List.of(args.get("elementsIds"));
                    JsonObject event = new JsonObject();
                    event.addProperty("id", String.valueOf(args.get("eventId")));
                    for (Object id : ids) {
                        JsonObject element = findElement(event.get("id").getAsString(), id.toString());
                        if (element != null) found.add(new JsonObject[]{element, event});
                    }
                } else {
                    found.addAll(searchTags(project, (List<?>) args.get("tags")));
                }
                sort(found, String.valueOf(args.get("sortBy")));
                int limit = args.containsKey("limit") ? ((Number) args.get("limit")).intValue() : found.size();
                int page = args.containsKey("page") ? ((Number) args.get("page")).intValue() : 0;
                JsonArray result = new JsonArray();
                for (int i = page * limit; i < Math.min(found.size(), (page + 1) * limit); i++) {
                    result.add(fields(project, found.get(i), field.selection));
                }
                return result;
            }
            default:
                throw new IllegalArgumentException("unknown query " + field.name);
        }
    }

    JsonObject findElement(String eventId, String elementId) {
        JsonObject history = server.show.history(eventId);
        if (history == null) return null;
        JsonArray timeline = history.getAsJsonArray("timeline");
        int index = Show.indexOf(timeline, elementId);
        return index < 0 ? null : timeline.get(index).getAsJsonObject();
    }

    /**
     * Elements of the project's events tagged with any of the tags, each with its event.
     */
    List<JsonObject[]> searchTags(String project, List<?> tags) {
        List<JsonObject[]> found = new ArrayList<>();
        JsonObject listings = server.show.listings(project);
        if (listings == null) return found;
        for (JsonElement event : listings.getAsJsonArray("events")) {
            JsonObject history = server.show.history(event.getAsJsonObject().get("id").getAsString());
            if (history == null) continue;
            for (JsonElement element : history.getAsJsonArray("timeline")) {
                for (String tag : tags(element.getAsJsonObject())) {
                    if (tags.contains(tag)) {
                        found.add(new JsonObject[]{element.getAsJsonObject(), event.getAsJsonObject()});
                        break;
                    }
                }
            }
        }
        return found;
    }

    /**
     * The custom fields of the element's first language.
     */
    static JsonObject customFields(JsonObject element) {
        return element.has("custom_fields") ? firstLanguage(element.getAsJsonObject("custom_fields")) : new JsonObject();
    }

    /**
     * The first object among the values of a per-language object.
     */
    static JsonObject firstLanguage(JsonObject localized) {
        for (Map.Entry<String, JsonElement> locale : localized.entrySet()) {
            if (locale.getValue().isJsonObject()) return locale.getValue().getAsJsonObject();
        }
        return new JsonObject();
    }

    static List<String> tags(JsonObject element) {
        List<String> tags = new ArrayList<>();
        JsonElement list = customFields(element).get("tags");
        if (list != null && list.isJsonArray()) {
            for (JsonElement tag : list.getAsJsonArray()) tags.add(tag.getAsJsonObject().get("tag").getAsString());
        }
        return tags;
    }

    static String text(JsonObject fields, String... keys) {
        for (String key : keys) {
            JsonElement value = fields.get(key);
            if (value != null && value.isJsonPrimitive() && !value.getAsString().isEmpty()) return value.getAsString();
        }
        return "";
    }

    /**
     * The element's title custom field, or a poll's question in its first language.
     */
    static String title(JsonObject element) {
        String title = text(customFields(element), "title_text", "name", "title");
        if (title.isEmpty() && element.has("data") && element.getAsJsonObject("data").has("question")) {
            title = text(firstLanguage(element.getAsJsonObject("data").getAsJsonObject("question")), "text");
        }
        return title;
    }

    /**
     * title, customOrder (custom field "order", ascending), publishedAt (newest first) or
     * reversePublishedAt (oldest first).
     */
    static void sort(List<JsonObject[]> found, String sortBy) {
        Comparator<JsonObject[]> published = Comparator.comparingLong(e -> e[0].get("published_at").getAsLong());
        switch (sortBy) {
            case "title":
                found.sort(Comparator.comparing(e -> title(e[0])));
                break;
            case "customOrder":
                found.sort(Comparator.comparingDouble(e -> {
                    JsonElement order = customFields(e[0]).get("order");
                    return order == null ? Double.MAX_VALUE : order.getAsDouble();
                }));
                break;
            case "publishedAt":
                found.sort(published.reversed());
                break;
            case "reversePublishedAt":
                found.sort(published);
                break;
            default:
        }
    }

    JsonObject fields(String project, JsonObject[] found, List<Graph.Field> selection) {
        JsonObject element = found[0];
        JsonObject fields = customFields(element);
        String eventId = found[1].get("id").getAsString();
        JsonObject result = new JsonObject();
        for (Graph.Field field : selection) {
            switch (field.name) {
                case "elementId":
                    result.addProperty(field.alias, element.get("id").getAsString());
                    break;
                case "eventId":
                    result.addProperty(field.alias, eventId);
                    break;
                case "contentType":
                    result.addProperty(field.alias, element.get("content_type").getAsString());
                    break;
                case "title":
                    result.addProperty(field.alias, title(element));
                    break;
                case "shortTitle":
                    result.addProperty(field.alias, text(fields, "short_title_text"));
                    break;
                case "heroImageUrl":
                    result.addProperty(field.alias, text(fields, "title_image", "image"));
                    break;
                case "tags": {
                    JsonArray tags = new JsonArray();
                    tags(element).forEach(tags::add);
                    result.add(field.alias, tags);
                    break;
                }
                case "topics": {
                    JsonArray topics = new JsonArray();
                    for (Map.Entry<String, JsonElement> entry : fields.entrySet()) {
                        if (entry.getKey().startsWith("topic_") && entry.getValue().isJsonPrimitive()
                                && entry.getValue().getAsBoolean()) {
                            topics.add(entry.getKey().substring("topic_".length()));
                        }
                    }
                    result.add(field.alias, topics);
                    break;
                }
                case "reactions":
                    result.add(field.alias, counts(reactions.getOrDefault(
                            project + "|" + eventId + "|" + element.get("id").getAsString(), Map.of())));
                    break;
                default:
                    result.add(field.alias, null);
            }
        }
        return result;
    }

    static JsonObject counts(Map<String, Integer> counts) {
        JsonObject json = new JsonObject();
        counts.forEach(json::addProperty);
        return json;
    }

    /**
     * The GraphQL-like text the app sends: a selection "{alias:name(arg:value, ...){field ...} ...}",
     * values being "text", 'text', numbers, [lists] or bare words.
     */
    public static class Graph {
        final String text;
        int at;

        Graph(String text) {
            this.text = text;
        }

        public static class Field {
            String alias;
            String name;
            final Map<String, Object> args = new LinkedHashMap<>();
            List<Field> selection = new ArrayList<>();
        }

        void skip() {
            while (at < text.length() && (Character.isWhitespace(text.charAt(at)) || text.charAt(at) == ',')) at++;
        }

        boolean take(char c) {
            skip();
            if (at < text.length() && text.charAt(at) == c) {
                at++;
                return true;
            }
            return false;
        }

        void expect(char c) {
            if (!take(c)) throw new IllegalArgumentException("expected " + c + " at " + at + " in " + text);
        }

        String word() {
            skip();
            int start = at;
            while (at < text.length() && (Character.isLetterOrDigit(text.charAt(at)) || "_-.".indexOf(text.charAt(at)) >= 0)) at++;
            if (start == at) throw new IllegalArgumentException("expected a name at " + at + " in " + text);
            return text.substring(start, at);
        }

        List<Field> selection() {
            List<Field> fields = new ArrayList<>();
            expect('{');
            while (!take('}')) {
                Field field = new Field();
                field.alias = field.name = word();
                if (take(':')) field.name = word();
                if (take('(')) {
                    while (!take(')')) {
                        String name = word();
                        expect(':');
                        field.args.put(name, value());
                    }
                }
                skip();
                if (at < text.length() && text.charAt(at) == '{') field.selection = selection();
                fields.add(field);
            }
            return fields;
        }

        Object value() {
            skip();
            char c = text.charAt(at);
            if (c == '"' || c == '\'') {
                int end = text.indexOf(c, at + 1);
                String value = text.substring(at + 1, end);
                at = end + 1;
                return value;
            }
            if (take('[')) {
                List<Object> values = new ArrayList<>();
                while (!take(']')) values.add(value());
                return values;
            }
            String word = word();
            return word.matches("-?\\d+") ? (Object) Long.parseLong(word) : word;
        }
    }

    // ---- links

    /**
     * A short link of the app's link domain for the long link; its path is the long link's appUri.
     */
    JsonObject shorten(String longLink) {
        // Unlike the Firebase Dynamic Links REST API, this stub needs no API key. It always builds
        // the short link on companion.example instead of the long link's own domain. It answers
        // only shortLink, without the previewLink the service also returns.
        String link = new QueryStringDecoder(URI.create(longLink)).parameters().get("link").get(0);
        List<String> appUri = new QueryStringDecoder(URI.create(link)).parameters().get("appUri");
        String shortLink = "https://companion.example/s" + (shortLinks.size() + 1);
        shortLinks.put(shortLink, appUri.get(0).replaceFirst("^/", ""));
        JsonObject answer = new JsonObject();
        answer.addProperty("shortLink", shortLink);
        return answer;
    }

    // ---- SNS

    static String xml(String action, String result) {
        return "<" + action + "Response xmlns=\"" + SNS_XMLNS + "\">"
                + (result == null ? "" : "<" + action + "Result>" + result + "</" + action + "Result>")
                + "<ResponseMetadata><RequestId>" + UUID.randomUUID() + "</RequestId></ResponseMetadata></" + action + "Response>";
    }

    static Answer snsError(HttpResponseStatus status, String code, String message) {
        return new Answer(status, "text/xml", "<ErrorResponse xmlns=\"" + SNS_XMLNS + "\"><Error><Type>Sender</Type><Code>"
                + code + "</Code><Message>" + message.replace("&", "&amp;").replace("<", "&lt;") + "</Message></Error><RequestId>"
                + UUID.randomUUID() + "</RequestId></ErrorResponse>");
    }

    static String param(Map<String, List<String>> params, String name) {
        List<String> values = params.get(name);
        if (values == null || values.isEmpty() || values.get(0).isEmpty()) throw new MissingParameter(name);
        return values.get(0);
    }

    static class MissingParameter extends RuntimeException {
        MissingParameter(String name) {
            super(name);
        }
    }

    Answer sns(Map<String, List<String>> params) {
        String action = params.containsKey("Action") ? params.get("Action").get(0) : "";
        try {
            switch (action) {
                case "CreatePlatformEndpoint": {
                    // Real SNS fails for a platform application that doesn't exist, but here any
                    // non-empty PlatformApplicationArn is taken.
                    String application = param(params, "PlatformApplicationArn");
                    String token = param(params, "Token");
                    // Real SNS returns the existing endpoint only when its attributes match the
                    // request, and it fails with InvalidParameter when the same token has other
                    // attributes. This stub ignores any Attributes or CustomUserData sent and
                    // returns a match on the token alone.
                    for (Map.Entry<String, Map<String, String>> endpoint : endpoints.entrySet()) {
                        if (endpoint.getKey().startsWith(application.replace(":app/", ":endpoint/") + "/")
                                && token.equals(endpoint.getValue().get("Token"))) {
                            return ok(xml(action, "<EndpointArn>" + endpoint.getKey() + "</EndpointArn>"));
                        }
                    }
                    String arn = application.replace(":app/", ":endpoint/") + "/" + UUID.randomUUID();
                    Map<String, String> attributes = new LinkedHashMap<>();
                    attributes.put("Token", token);
                    attributes.put("Enabled", "true");
                    endpoints.put(arn, attributes);
                    return ok(xml(action, "<EndpointArn>" + arn + "</EndpointArn>"));
                }
                case "SetEndpointAttributes": {
                    Map<String, String> attributes = endpoints.get(param(params, "EndpointArn"));
                    if (attributes == null) return snsError(HttpResponseStatus.NOT_FOUND, "NotFound", "Endpoint does not exist");
                    // Any attribute key is stored here, while SNS accepts only its known endpoint
                    // attributes, such as Token, Enabled and CustomUserData.
                    for (int i = 1; params.containsKey("Attributes.entry." + i + ".key"); i++) {
                        attributes.put(param(params, "Attributes.entry." + i + ".key"), params.get("Attributes.entry." + i + ".value").get(0));
                    }
                    return ok(xml(action, null));
                }
                case "Subscribe": {
                    String topic = param(params, "TopicArn");
                    String protocol = param(params, "Protocol");
                    String endpoint = param(params, "Endpoint");
                    // SNS also subscribes other protocols, such as http, https, email, sqs and
                    // lambda, and fails for a topic that doesn't exist. This stub accepts only the
                    // application protocol with one of its own endpoints and keeps no topics, so
                    // any TopicArn is taken.
                    if (!"application".equals(protocol) || !endpoints.containsKey(endpoint)) {
                        return snsError(HttpResponseStatus.BAD_REQUEST, "InvalidParameter", "Invalid parameter: Endpoint");
                    }
                    for (Map.Entry<String, String[]> subscription : subscriptions.entrySet()) {
                        if (subscription.getValue()[0].equals(topic) && subscription.getValue()[1].equals(endpoint)) {
                            return ok(xml(action, "<SubscriptionArn>" + subscription.getKey() + "</SubscriptionArn>"));
                        }
                    }
                    String arn = topic + ":" + UUID.randomUUID();
                    subscriptions.put(arn, new String[]{topic, endpoint});
                    return ok(xml(action, "<SubscriptionArn>" + arn + "</SubscriptionArn>"));
                }
                case "Unsubscribe":
                    if (subscriptions.remove(param(params, "SubscriptionArn")) == null) {
                        return snsError(HttpResponseStatus.NOT_FOUND, "NotFound", "Subscription does not exist");
                    }
                    return ok(xml(action, null));
                default:
                    return snsError(HttpResponseStatus.BAD_REQUEST, "InvalidAction", "Unknown action " + action);
            }
        } catch (MissingParameter e) {
            return snsError(HttpResponseStatus.BAD_REQUEST, "InvalidParameter", "Invalid parameter: " + e.getMessage());
        }
    }

    static Answer ok(String xml) {
        return new Answer(HttpResponseStatus.OK, "text/xml", xml);
    }

    // ---- Netty

    public ChannelHandler handler() {
        return new Handler();
    }

    @ChannelHandler.Sharable
    public class Handler extends ChannelInboundHandlerAdapter {

        @Override
        public void channelRead(ChannelHandlerContext ctx, Object msg) {
            if (!(msg instanceof FullHttpRequest)) {
                ctx.fireChannelRead(msg);
                return;
            }
            FullHttpRequest request = (FullHttpRequest) msg;
            String host = String.valueOf(request.headers().get(HttpHeaderNames.HOST)).replaceFirst(":\\d+$", "");
            Answer answer = answer(host, request.method(), request.uri(), request.content().toString(StandardCharsets.UTF_8));
            if (answer == null) {
                ctx.fireChannelRead(msg);
                return;
            }
            boolean keepAlive = HttpUtil.isKeepAlive(request);
            request.release();
            FullHttpResponse response = new DefaultFullHttpResponse(HttpVersion.HTTP_1_1, answer.status,
                    Unpooled.copiedBuffer(answer.body, StandardCharsets.UTF_8));
            response.headers().set(HttpHeaderNames.CONTENT_TYPE, answer.contentType);
            HttpUtil.setContentLength(response, response.content().readableBytes());
            HttpUtil.setKeepAlive(response, keepAlive);
            if (keepAlive) {
                ctx.writeAndFlush(response);
            } else {
                ctx.writeAndFlush(response).addListener(ChannelFutureListener.CLOSE);
            }
        }
    }
}
