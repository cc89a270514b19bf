/*
 * Stores single string values, each encrypted with EncryptionTools, inside the map that FileTools
 * reads and writes. Every write reloads the whole map, replaces one key and writes the entire map
 * back, so two writes interleaving could each start from the same copy.
 */
package co.evrato.mercury.tools;

import android.content.Context;
import android.text.TextUtils;

import co.evrato.mercury.MLog;

import java.util.Map;

public class SecureFileTools {

    public static final String logTag = "SecureFileTools";

    public static String readString(Context context, String key) {
        Map obj = FileTools.read(context);
        // An absent key gives null, and null or empty stored values are returned without
        // decryption.
        String encrypted = (obj.containsKey(key)) ? (String) obj.get(key) : null;
        String decrypted = (!TextUtils.isEmpty(encrypted)) ? EncryptionTools.decrypt(encrypted) : encrypted;

        MLog.d(logTag, "readString key=" + key);

        return decrypted;
    }

    public static void setAppContext(Context appContext) {
        FileTools.setAppContext(appContext);
    }

    public static void writeString(Context context, String key, String value) {
        MLog.d(logTag, "writeString key=" + key);

        // Null or empty values are stored as given, without encryption.
        String encrypted = (!TextUtils.isEmpty(value)) ? EncryptionTools.encrypt(value) : value;
        Map obj = FileTools.read(context);
        obj.put(key, encrypted);
        FileTools.write(context, obj);
    }
}
