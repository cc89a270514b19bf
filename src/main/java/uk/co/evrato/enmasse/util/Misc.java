package uk.co.evrato.enmasse.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class Misc {

    /**
     * Regex between the messages of one frame. Messages arrive percent-encoded, so none holds a
     * raw line break.
     */
    public static final String MESSAGES_DIVIDER = "\r?\n";

    /**
     * GET with connect and read timeouts in milliseconds. A status other than 200 throws.
     */
    public static String httpGet(String url, int timeout) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Rows of chunkSize values, e.g. {1,2,3,4} by 2 gives {{1,2},{3,4}}; a short last row keeps
     * what is left.
     */
    public static int[][] chunkArray(int[] array, int chunkSize) {
        int[][] chunks = new int[(array.length + chunkSize - 1) / chunkSize][];
        for (int i = 0; i < chunks.length; i++) {
            int from = i * chunkSize;
            chunks[i] = Arrays.copyOfRange(array, from, Math.min(from + chunkSize, array.length));
        }
        return chunks;
    }

    public static boolean isInteger(String value) {
        try {
            Integer.parseInt(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Index of the n-th (1-based) occurrence of c, or -1 when there are fewer.
     */
    public static int nthIndexOf(String text, char c, int n) {
        int index = -1;
        for (int i = 0; i < n; i++) {
            index = text.indexOf(c, index + 1);
            if (index == -1) break;
        }
        return index;
    }

    /**
     * All of a, then all of b, joined by separator: {1,3} and {2,1} with ":" give "1:3:2:1".
     */
    public static String concatWithSeparator(int[] a, int[] b, String separator) {
        StringBuilder builder = new StringBuilder();
        for (int value : a) {
            if (builder.length() > 0) builder.append(separator);
            builder.append(value);
        }
        for (int value : b) {
            if (builder.length() > 0) builder.append(separator);
            builder.append(value);
        }
        return builder.toString();
    }
}
