package co.evrato.mercury.tools;

import android.content.Context;

import co.evrato.mercury.MLog;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * One key/value map kept as JSON in a private file of the app. A null Context falls back to the
 * one given to setAppContext.
 */
public class FileTools {

    public static final String logTag = "FileTools";
    public static final String FILE_NAME = "mercury_secure_file.json";

    private static Context appContext;

    public static void setAppContext(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * A missing or unreadable file gives an empty map.
     */
    public static Map<String, String> read(Context context) {
        File file = getFile(context);
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                Map<String, String> map = GsonTools.getGson().fromJson(StreamTools.INSTANCE.readTextStream(in),
                        new TypeToken<HashMap<String, String>>() {}.getType());
                if (map != null) {
                    return map;
                }
            } catch (Exception e) {
                MLog.e(logTag, "read error=" + e);
            }
        }
        return new HashMap<>();
    }

    /**
     * Writes the whole map to a temporary file first, then puts it in place.
     */
    public static void write(Context context, Map map) {
        File file = getFile(context);
        File temp = new File(file.getPath() + ".tmp");
        try (OutputStream out = new FileOutputStream(temp)) {
            out.write(GsonTools.getGson().toJson(map).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            MLog.e(logTag, "write error=" + e);
            return;
        }
        if (!temp.renameTo(file)) {
            MLog.e(logTag, "write can't replace " + file);
        }
    }

    private static File getFile(Context context) {
        Context base = context != null ? context : appContext;
        return new File(base.getFilesDir(), FILE_NAME);
    }
}
