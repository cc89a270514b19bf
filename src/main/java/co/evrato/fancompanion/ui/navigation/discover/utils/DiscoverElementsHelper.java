/*
 * Builds query URLs for the content service, fetches tagged discover elements and hands them back
 * to the UI. loadDiscoverElementsByTag submits fetchElements to a worker thread. fetchElements
 * builds the URL with getRequest, downloads it with HttpTools, parses the JSON with Gson and posts
 * a DataLoadedRunnable to the main looper. getKeyForTag supplies the alias under which each query
 * names its result, and parsing reads the result back under that same alias, so both sides must
 * derive it the same way. The remaining helpers map sort names, filter content types and look up
 * LViS events.
 */
package co.evrato.fancompanion.ui.navigation.discover.utils;

import android.os.Handler;
import android.os.Looper;

import co.evrato.fancompanion.model.DiscoverElement;
import co.evrato.fancompanion.model.apimodels.DiscoverCategory;
import co.evrato.fancompanion.services.ContentTracker;
import co.evrato.fancompanion.util.EncodeHelper;
import co.evrato.mercury.tools.GsonTools;
import co.evrato.mercury.tools.HttpTools;
import co.evrato.mercury.tools.ThreadTools;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.List;

import uk.co.evrato.lvis.core.LViS;
import uk.co.evrato.lvis.model.Event;

public class DiscoverElementsHelper {
    /**
     * Upper bound on elements per request; the unpaged getRequest clamps to it and the paged
     * overload always sends it.
     */
    public static final int MAX_ITEM_LIMIT = 20;

    /**
     * Builds a URL, without percent encoding, whose query asks for up to the clamped number of
     * elements carrying tag, sorted by the mapped sort field; the project id comes from the LViS
     * singleton.
     */
    public static String getRequest(String tag, String orderBy, int limit) {
        String projectId = "\"" + LViS.getInstance().getProjectUuid() + "\"";
        String url = ContentTracker.getBaseUrl() + "?query=";
        String key = getKeyForTag(tag);
        // Out-of-range limits fall back to 20: a limit of 0 or -3 gives 20, 5 stays 5, 50 becomes
        // 20, and 20 itself also yields 20.
        int valLimit = (limit <= 0 || limit >= MAX_ITEM_LIMIT) ? 20 : limit;
        String value = "\"" + tag + "\"";
        // The tag is quoted as a string literal, and the alias from getKeyForTag prefixes
        // getElements, so the response field carries that alias.
        url += "{" + key + ":getElements(projectId:" + projectId + ", tags: [" + value + "], limit: " + valLimit + ", sortBy:" + toSortField(orderBy) + "){tags, contentType, title, heroImageUrl, eventId, elementId, topics}";
        url += "}";
        return url;
    }

    // The limit argument is ignored; paged requests always ask for MAX_ITEM_LIMIT elements.
    public static String getRequest(String tag, String orderBy, int limit, int page) {
        String projectId = "\"" + LViS.getInstance().getProjectUuid() + "\"";
        String url = ContentTracker.getBaseUrl() + "?query=";
        String key = getKeyForTag(tag);
        String value = "\"" + tag + "\"";
        // Same query as the unpaged form plus a page argument; page is inserted as given, with no
        // bounds check.
        url += "{" + key + ":getElements(projectId:" + projectId + ", tags: [" + value + "], limit: " + MAX_ITEM_LIMIT + ", page:" + page + ", sortBy:" + toSortField(orderBy) + "){tags, contentType, title, heroImageUrl, eventId, elementId, topics}";
        url += "}";
        return url;
    }

    /**
     * Maps the app's order names to query sort fields: custom_field gives customOrder,
     * element_title gives title, and any other value, including an unknown one, gives publishedAt;
     * a null orderBy throws NullPointerException from the string switch.
     */
    public static String toSortField(String orderBy) {
        switch (orderBy) {
            case "custom_field":
                return "customOrder";
            case "element_title":
                return "title";
            default:
                return "publishedAt";
        }
    }

    /**
     * Runs on the calling thread and reports only success. The listener is called, via the main
     * looper, only when it is non-null and the parsed list is non-empty. Any exception, such as a
     * missing data object or a non-array result, is printed and swallowed, so callers get no
     * callback on failure or on empty results.
     */
    public static void fetchElements(String tag, String orderBy, int limit, DiscoverElementsLoadingListener listener) {
        try {
            String request = getRequest(tag, orderBy, limit);
            String httpResponse = HttpTools.httpGet(request);

            JsonParser parser = GsonTools.getJsonParser();
            JsonElement element = parser.parse(httpResponse);
            JsonElement data = element.getAsJsonObject().get("data");
            String key = getKeyForTag(tag);
            // Reads the result back under the alias getRequest put in the query; for example, tag
            // "top-news" is looked up as "topnews".
            JsonElement elementsArray = data.getAsJsonObject().get(key);

            List<DiscoverElement> discoverElements;


            Gson gson = new Gson();
            JsonArray array = elementsArray.getAsJsonArray();
            discoverElements = gson.fromJson(array, new ElementListTypeToken().getType());

            if (listener != null && discoverElements != null && discoverElements.size() > 0) {
                // The listener then runs on the main thread rather than on the thread that did the
                // fetch and parse.
                new Handler(Looper.getMainLooper()).post(new DataLoadedRunnable(listener, discoverElements));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like getRequest, but the tag and order come from the category and the limit arrives as a
     * ready-made string that is inserted without clamping; here page follows sortBy.
     */
    public static String getCategoryRequest(DiscoverCategory category, String limit, int page) {

        String projectId = "\"" + LViS.getInstance().getProjectUuid() + "\"";
        String url = ContentTracker.getBaseUrl() + "?query=";
        String key = getKeyForTag(category.getFilterByTag());
        String orderBy = toSortField(category.getOrderBy());
        String value = "\"" + category.getFilterByTag() + "\"";
        String query = "{" + key + ":getElements(projectId:" + projectId + ", tags: [" + value + "], limit: " + limit + ", sortBy:" + orderBy + ", page:" + page + "){tags, contentType, title, heroImageUrl, eventId, elementId, topics}";

        // Apply percent encoding to the query part only
        return url + EncodeHelper.applyPercentEncoding(query + "}");
    }

    /**
     * Strips every character that is not an ASCII letter or digit, so "Top News!" becomes
     * "TopNews"; tags that differ only in punctuation or spaces map to the same key.
     */
    public static String getKeyForTag(String tag) {
        return tag
                .replaceAll("[^a-zA-Z0-9]", "");
    }

    /**
     * Helper method to get event from local LViS event list with a given event id.
     *
     * @param eventId Id of the event to find
     * @return null if event cannot be found, event if found
     */
    public static Event getEvent(String eventId) {
        List<Event> events = LViS.getInstance().getAllEvents();
        Event matchedEvent = null;

        // Linear scan over all locally known events; break keeps the first match if ids repeat.
        for (Event event : events) {
            if (event.getId().contentEquals(eventId)) {
                matchedEvent = event;
                break;
            }
        }

        return matchedEvent;
    }

    /**
     * Returns false for the seven listed content types and true for everything else, so unknown
     * types count as supported; a null contentType throws NullPointerException.
     */
    public static boolean isElementSupportedByContentType(String contentType) {
        switch (contentType) {
            case "ad_scroller":
            case "stweet":
            case "mpu":
            case "instagram":
            case "promo":
            case "live_play_results":
            case "promo_tile":
                return false;
            default:
                return true;
        }
    }

    /**
     * Returns at once and runs fetchElements on ThreadTools' worker; the parameter order here
     * (limit before orderBy) differs from fetchElements.
     */
    public static void loadDiscoverElementsByTag(String tag, int limit, String orderBy, DiscoverElementsLoadingListener listener) {
        ThreadTools.getWorker().submit(new Runnable() {
            @Override
            public void run() {
                fetchElements(tag, orderBy, limit, listener);
            }
        });
    }

    /**
     * Called on the main thread, and only with non-empty lists, since fetchElements posts nothing
     * otherwise.
     */
    public interface DiscoverElementsLoadingListener {

        void onDataLoaded(List<DiscoverElement> discoverElementList);
    }

}
