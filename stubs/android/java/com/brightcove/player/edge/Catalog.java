/*
 * Stand-in for the Brightcove Player SDK, not served here: only the members the app calls. Looks a video up in the backend stand-in of the Playback API:
 * GET https://edge.brightcove.example/playback/v1/accounts/<account>/videos/<id> (or
 * videos/ref:<reference id>) with the policy key in the Accept header (the system property
 * "brightcove.edge.base" sets the base). The answer reaches the listener on the main thread.
 */
package com.brightcove.player.edge;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.brightcove.player.captioning.BrightcoveCaptionFormat;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.model.Video;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class Catalog {
    private static final Executor WORKER = Executors.newSingleThreadExecutor();

    private final String accountId;
    private final String policy;

    Catalog(String accountId, String policy) {
        this.accountId = accountId;
        this.policy = policy;
    }

    public void findVideoByID(String videoId, VideoListener listener) {
        find(Uri.encode(videoId), listener);
    }

    public void findVideoByReferenceID(String referenceId, VideoListener listener) {
        find("ref:" + Uri.encode(referenceId), listener);
    }

    private void find(String videoPath, VideoListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        WORKER.execute(() -> {
            String base = System.getProperty("brightcove.edge.base", "https://edge.brightcove.example/playback/v1");
            HttpURLConnection connection = null;
            try {
                URL url = new URL(base + "/accounts/" + Uri.encode(accountId) + "/videos/" + videoPath);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestProperty("Accept", "application/json;pk=" + policy);
                int code = connection.getResponseCode();
                InputStream stream = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                JsonElement body = null;
                if (stream != null) {
                    try (Reader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
                        body = JsonParser.parseReader(reader);
                    }
                }
                if (code == HttpURLConnection.HTTP_OK && body != null && body.isJsonObject()) {
                    Video video = toVideo(body.getAsJsonObject());
                    main.post(() -> listener.onVideo(video));
                } else {
                    List<CatalogError> errors = toErrors(code, body);
                    main.post(() -> listener.onError(errors));
                }
            } catch (Exception e) {
                List<CatalogError> errors = Collections.singletonList(new CatalogError(String.valueOf(e.getMessage())));
                main.post(() -> listener.onError(errors));
            } finally {
                if (connection != null) connection.disconnect();
            }
        });
    }

    private static Video toVideo(JsonObject json) {
        Map<String, Object> properties = new HashMap<>();
        if (json.has("economics")) properties.put("economics", json.get("economics").getAsString());
        List<Pair<Uri, BrightcoveCaptionFormat>> captions = new ArrayList<>();
        for (JsonElement element : array(json, "text_tracks")) {
            JsonObject track = element.getAsJsonObject();
            String kind = string(track, "kind", "captions");
            if (!kind.equals("captions") && !kind.equals("subtitles")) continue;
            captions.add(new Pair<>(Uri.parse(string(track, "src", "")), new BrightcoveCaptionFormat(
                    string(track, "mime_type", "text/vtt"), string(track, "srclang", ""), string(track, "label", ""))));
        }
        properties.put("captionSources", captions);
        String source = null;
        // This stub keeps a single source URL for the Video: the first source, which is replaced
        // by each later source containing ".m3u8", so sources a.mp4, b.m3u8, c.m3u8 give c.m3u8.
        // The SDK's Video instead keeps every source, grouped by delivery type, in its source
        // collections.
        for (JsonElement element : array(json, "sources")) {
            String src = string(element.getAsJsonObject(), "src", null);
            // An HLS source is preferred, then whatever comes first.
            if (src != null && (source == null || src.contains(".m3u8"))) source = src;
        }
        long duration = json.has("duration") && !json.get("duration").isJsonNull() ? json.get("duration").getAsLong() : 0;
        return new Video(string(json, "id", ""), string(json, "name", ""), duration, source, properties);
    }

    private static List<CatalogError> toErrors(int code, JsonElement body) {
        List<CatalogError> errors = new ArrayList<>();
        if (body != null && body.isJsonArray()) {
            for (JsonElement element : body.getAsJsonArray()) {
                JsonObject error = element.getAsJsonObject();
                errors.add(new CatalogError(string(error, "error_code", "") + ": " + string(error, "message", "")));
            }
        }
        if (errors.isEmpty()) errors.add(new CatalogError("HTTP " + code));
        return errors;
    }

    private static JsonArray array(JsonObject json, String key) {
        return json.has(key) && json.get(key).isJsonArray() ? json.getAsJsonArray(key) : new JsonArray();
    }

    private static String string(JsonObject json, String key, String fallback) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : fallback;
    }

    public static class Builder {
        private final String accountId;
        private String policy = "";

        public Builder(EventEmitter eventEmitter, String accountId) {
            this.accountId = accountId;
        }

        public Builder setPolicy(String policy) {
            this.policy = policy;
            return this;
        }

        public Catalog build() {
            return new Catalog(accountId, policy);
        }
    }
}
