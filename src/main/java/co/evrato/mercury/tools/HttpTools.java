/*
 * Wraps HttpURLConnection for GET, JSON POST and cached downloads. Every connection is made
 * through open, which sets 10-second timeouts. The GET and POST calls share readBody, which either
 * throws on a status of 400 or more or reads the error stream instead, and they disconnect in
 * finally. downloadAndCache runs on ThreadTools' worker and names each file from the URL's hash,
 * so a repeated URL maps to the same file.
 */
package co.evrato.mercury.tools;

import android.util.Pair;

import co.evrato.mercury.MLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Observer;

/**
 * Blocking HTTP(S) calls; run them off the main thread.
 */
public class HttpTools {

    public static final String logTag = "HttpTools";
    /**
     * Used separately for connecting and for each read, so a slow server can take longer than 10 s
     * in total.
     */
    private static final int TIMEOUT_MS = 10000;

    /**
     * Returns the body of a GET; an answer of 400 or above throws an IOException.
     */
    public static String httpGet(String url) throws Exception {
        HttpURLConnection connection = open(url, "GET");
        try {
            return readBody(connection, true);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * POSTs a JSON body and returns the answer's body; an answer of 400 or above throws.
     */
    public static String httpPost(String url, String body) throws Exception {
        HttpURLConnection connection = post(url, body);
        try {
            return readBody(connection, true);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * POSTs a JSON body and returns the status code with the body, error bodies included.
     */
    public static Pair<Integer, String> httpPostExtra(String url, String json) throws Exception {
        HttpURLConnection connection = post(url, json);
        try {
            // The status is read before the body, so callers can tell an error answer from a
            // success even though both bodies are returned.
            int code = connection.getResponseCode();
            return new Pair<>(code, readBody(connection, false));
        } finally {
            connection.disconnect();
        }
    }

    public static void downloadAndCache(File dir, String url) {
        downloadAndCache(dir, url, "", null);
    }

    /**
     * Downloads url into dir once, on the worker thread; later calls reuse the file. The observer,
     * if any, gets the file's path, or null when the download failed.
     */
    public static void downloadAndCache(File dir, String url, String ext, Observer observer) {
        ThreadTools.getWorker().execute(() -> {
            // The name depends only on url and ext, so a repeat call finds the existing file and
            // skips the network.
            File file = new File(dir, Integer.toHexString(url.hashCode()) + ext);
            String path = null;
            try {
                if (!file.exists()) {
                    // The data is copied into a .part file and renamed only after a full copy, so
                    // the final name appears only for complete downloads. A failed copy leaves
                    // only the .part file.
                    File part = new File(dir, file.getName() + ".part");
                    HttpURLConnection connection = open(url, "GET");
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                        copy(in, out);
                    } finally {
                        connection.disconnect();
                    }
                    if (!part.renameTo(file)) {
                        throw new IOException("Can't store " + file);
                    }
                }
                path = file.getAbsolutePath();
            } catch (Exception e) {
                MLog.e(logTag, "downloadAndCache url=" + url + " error=" + e);
            }
            if (observer != null) {
                // Called on the worker thread with a null Observable. The path is null after any
                // failure.
                observer.update(null, path);
            }
        });
    }

    private static HttpURLConnection open(String url, String method) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        return connection;
    }

    private static HttpURLConnection post(String url, String body) throws IOException {
        HttpURLConnection connection = open(url, "POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        // The body is written and the stream closed before the connection is returned. Reading the
        // response code afterwards completes the request.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return connection;
    }

    private static String readBody(HttpURLConnection connection, boolean failOnError) throws IOException {
        int code = connection.getResponseCode();
        if (code >= 400 && failOnError) {
            throw new IOException("HTTP " + code + " for " + connection.getURL());
        }
        // An error answer's body comes from getErrorStream, which can be null when there is none;
        // that case returns "".
        InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
        if (in == null) {
            return "";
        }
        try {
            return StreamTools.INSTANCE.readTextStream(in);
        } finally {
            in.close();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // Copies in 8 KB chunks until read returns -1 at the end of the stream.
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
