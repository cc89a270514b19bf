/*
 * Keeps string sets in a private preferences file and lets callers register a change listener on
 * that file.
 */
package co.evrato.fancompanion.util.data

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

class TopicsDataStorage(context: Context) : TopicsStorageRepository {

	private val prefs = context.getSharedPreferences("topics_shared_prefs", Context.MODE_PRIVATE)

	override fun getStringSetFromStorage(key: String): MutableSet<String> {
		// A copy: the set that preferences hand out must not be changed.
		return prefs.getStringSet(key, null)?.toMutableSet() ?: mutableSetOf()
	}

	override fun setListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
		prefs.registerOnSharedPreferenceChangeListener(listener)
	}

	override fun writeStringSetToStorage(key: String, value: Set<String>) {
		prefs.edit {
			// clear() empties the whole file before the put in the same edit, so after any write
			// only this key remains.
			clear()
			putStringSet(key, value)
		}
	}

}
