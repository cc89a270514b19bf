/*
 * Keeps one process-wide JSON array of timestamped vote log lines and persists it as a single
 * string in secure preferences. log writes to the debug log and queues an append on a
 * single-thread executor, so appends run one at a time in call order. The first append loads the
 * stored array, trimmed to the newest 1000 entries, and each append rewrites the whole array to
 * storage. Readers such as getLogs get that same shared array, which is null until the first load.
 */
package co.evrato.fancompanion.ui.navigation.vote.evrato.utils;

import co.evrato.mercury.MLog;
import co.evrato.mercury.tools.SecurePrefsTools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;

public class VoteLogger {

    /**
     * The trailing space in the pattern separates the timestamp from the message that is appended
     * straight after it.
     */
    public final static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ", Locale.getDefault());

    /**
     * One worker thread runs appends in order, so the read, add and save steps in appendLogEntry
     * never overlap each other.
     */
    public static ExecutorService executor = Executors.newSingleThreadExecutor();

    public static JSONArray logs;

    public static SimpleDateFormat getDateFormat() {
        return dateFormat;
    }

    public static JSONArray getLogs() {
        return logs;
    }

    // Keeps only the newest 1000 entries
    public static JSONArray trimLogs(JSONArray ja) throws Exception {
        // With 1005 entries, the loop copies indexes 5 to 1004 and drops the five oldest; 1000 or
        // fewer are returned unchanged.
        if (ja.length() > 1000) {
            JSONArray temp = new JSONArray();
            for (int i = ja.length() - 1000; i < ja.length(); i++) {
                temp.put(ja.get(i));
            }
            ja = temp;
        }
        return ja;
    }

    public static void writeLogsToPrefs(JSONArray logs) {
        SecurePrefsTools.writeString("key_vote_logs_storage", logs.toString());
    }

    public static String readStoredLogs() {
        return SecurePrefsTools.readString("key_vote_logs_storage");
    }

    public static void loadLogsFromPrefs() {
        try {
            // Any failure reading or parsing the stored text leaves an empty array in place of
            // null.
            logs = new JSONArray(readStoredLogs());
            logs = trimLogs(logs);
        } catch (Exception e) {
            e.printStackTrace();
            logs = new JSONArray();
        }
    }

    public static void saveLogs(JSONArray logs) {
        VoteLogger.writeLogsToPrefs(logs);
    }

    public static JSONArray getCachedLogs() {
        return logs;
    }

    public static void loadLogs() {
        loadLogsFromPrefs();
    }

    public static void appendLogEntry(String log) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                JSONArray logs = VoteLogger.getCachedLogs();
                // Loading is lazy on the first append, and trimming happens only at that load.
                if (logs == null) {
                    VoteLogger.loadLogs();
                    logs = VoteLogger.getCachedLogs();
                }
                logs.put(dateFormat.format(new Date()) + log);
                VoteLogger.saveLogs(logs);
            }
        });
    }

    public static void log(String header, String message) {
        MLog.d(header, message);
        appendLogEntry(message);
    }

}
