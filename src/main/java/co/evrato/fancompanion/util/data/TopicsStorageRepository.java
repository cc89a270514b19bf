/*
 * Reads and writes string sets by key, and accepts a SharedPreferences change listener for
 * updates.
 */
package co.evrato.fancompanion.util.data;

import android.content.SharedPreferences;

import java.util.Set;

/**
 * The topics the user subscribed to.
 */
public interface TopicsStorageRepository {

	Set<String> getStringSetFromStorage(String key);

	void setListener(SharedPreferences.OnSharedPreferenceChangeListener listener);

	void writeStringSetToStorage(String key, Set<String> value);
}
