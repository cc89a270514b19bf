/*
 * Wraps the default SharedPreferences of appContext for reading, writing, clearing and watching
 * typed values. setAppContext must run before any other method, because each method fetches the
 * preferences from that shared field on every call. Reads return a fixed default when the key is
 * missing. Writes are queued with apply, and only clearAll blocks until the change is on disk.
 */
package co.evrato.mercury.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashSet;
import java.util.Set;

public class PrefsTools {

    /**
     * Shared by every method and left null until setAppContext is called.
     */
    public static Context appContext;

    public static void clearAll() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(appContext);
        // commit writes synchronously, so the clear is finished on disk when this returns, unlike
        // the apply-based writes below.
        sharedPref.edit()
                .clear()
                .commit();
    }

    public static Boolean readBoolean(String key) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(appContext);
        // A missing key gives false, which is autoboxed into the returned Boolean.
        return sharedPref.getBoolean(key, false);
    }

    public static int readInt(String key) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(appContext);
        return sharedPref.getInt(key, 0);
    }

    public static long readLong(String key) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(appContext);
        return sharedPref.getLong(key, 0);
    }

    public static Set<String> readSet(String key) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(appContext);
        // A missing key yields a new empty HashSet rather than null.
        return sharedPref.getStringSet(key, new HashSet<>());
    }

    public static String readString(String key) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(appContext);
        // A missing key gives an empty string, so a stored empty string and an absent key look the
        // same to callers.
        return sharedPref.getString(key, "");
    }

    public static void setAppContext(Context appContext) {
        PrefsTools.appContext = appContext;
    }

    public static void setListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(appContext);
        sharedPref.registerOnSharedPreferenceChangeListener(listener);
    }

    /**
     * value is unboxed for putBoolean, so passing null throws NullPointerException.
     */
    public static void writeBoolean(String key, Boolean value) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(appContext);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(key, value);
        // apply updates the in-memory values at once and writes them to disk in the background.
        editor.apply();
    }

    public static void writeInt(String key, int value) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(appContext);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void writeLong(String key, long value) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(appContext);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static void writeSet(String key, Set<String> set) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(appContext);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putStringSet(key, set);
        editor.apply();
    }

    public static void writeString(String key, String value) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(appContext);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(key, value);
        editor.apply();
    }


}
