package co.evrato.mercury.tools;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

/**
 * One shared Gson and JsonParser for the whole app.
 */
public class GsonTools {

    private static final Gson gson = new Gson();
    @SuppressWarnings("deprecation")
    private static final JsonParser jsonParser = new JsonParser();

    public static Gson getGson() {
        return gson;
    }

    public static JsonParser getJsonParser() {
        return jsonParser;
    }
}
