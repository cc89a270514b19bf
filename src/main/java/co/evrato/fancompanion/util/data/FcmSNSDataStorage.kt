/*
 * Keeps strings and string sets in a private SharedPreferences file. Set updates are
 * read-modify-write: a copy of the stored set is read, changed, and written back under the same
 * key in one edit.
 */
package co.evrato.fancompanion.util.data

import android.content.Context
import androidx.core.content.edit

class FcmSNSDataStorage(context: Context) : FcmSNSStorageRepository {

	private val prefs = context.getSharedPreferences("fcm_sns_shared_prefs", Context.MODE_PRIVATE)

	override fun addStringAsSetToStorage(key: String, value: String) {
		// Works on the copy; adding a value that is already present leaves the set unchanged.
		val update = this.getStringSetFromStorage(key)
		update.add(value)
		prefs.edit {
			remove(key)
			putStringSet(key, update)
		}
	}

	override fun addStringToStorage(key: String, value: String?) {
		prefs.edit {
			remove(key)
			putString(key, value)
		}
	}

	override fun getStringFromStorage(key: String): String {
		return prefs.getString(key, "") as String
	}

	override fun getStringSetFromStorage(key: String): MutableSet<String> {
		// A copy: the set that preferences hand out must not be changed.
		return prefs.getStringSet(key, null)?.toMutableSet() ?: mutableSetOf()
	}

	override fun removeStringOfSetFromStorage(key: String, value: String) {
		val update = this.getStringSetFromStorage(key)
		update.remove(value)
		prefs.edit {
			remove(key)
			putStringSet(key, update)
		}
	}

}
