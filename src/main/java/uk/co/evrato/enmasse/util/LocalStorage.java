/*
 * One shared Properties set serves every caller. It loads the file from Enmasse.cacheDir the first
 * time a dir appears or changes, and each write saves the whole set back. All access is
 * synchronized on the class.
 */
package uk.co.evrato.enmasse.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import uk.co.evrato.enmasse.core.Enmasse;

/**
 * String values kept in a properties file in Enmasse's cache dir. Until a cache dir is set they
 * live in memory only.
 */
public class LocalStorage {

    public static final String FILE_NAME = "enmasse.properties";

    private static final Properties values = new Properties();
    /**
     * This stays null until a cache dir is seen, and while it is null writes stay in memory.
     */
    private static String loadedDir;

    /**
     * null when the key was never written.
     */
    public static synchronized String readString(String key) {
        load();
        return values.getProperty(key);
    }

    public static synchronized void writeString(String key, String value) {
        load();
        values.setProperty(key, value);
        if (loadedDir != null) {
            try (OutputStream out = new FileOutputStream(new File(loadedDir, FILE_NAME))) {
                // The whole set is rewritten on each write, not only the changed key.
                values.store(out, null);
            } catch (Exception e) {
                ELog.d("LocalStorage", "failed to write " + e.getMessage());
            }
        }
    }

    private static void load() {
        String dir = Enmasse.cacheDir;
        // The file is read at most once for each distinct dir.
        if (dir == null || dir.equals(loadedDir)) return;

        // The dir is recorded before the read, so a missing or unreadable file is not retried.
        loadedDir = dir;
        File file = new File(dir, FILE_NAME);
        if (!file.exists()) return;

        try (InputStream in = new FileInputStream(file)) {
            // The file's keys merge into the values already held, and they override any that were
            // written before the dir was known.
            values.load(in);
        } catch (Exception e) {
            ELog.d("LocalStorage", "failed to read " + e.getMessage());
        }
    }
}
