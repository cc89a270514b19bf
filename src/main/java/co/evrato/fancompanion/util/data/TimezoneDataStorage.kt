/*
 * Stores two values in a private preferences file: the last known offset, which reads as 0 until
 * first written, and a flag that setInitialStart sets.
 */
package co.evrato.fancompanion.util.data

import android.content.Context
import androidx.core.content.edit

class TimezoneDataStorage(context: Context) : TimezoneStorageRepository {

	private val prefs = context.getSharedPreferences("timezone_shared_prefs", Context.MODE_PRIVATE)

	private val lastKnownOffsetKey = "timezone_last_known_offset"
	private val initialStartKey = "timezone_initial_start"

	override fun getLastKnownOffset(): Int {
		return prefs.getInt(lastKnownOffsetKey, 0)
	}

	/**
	 * Inverted: the stored flag marks the initial start as done, so this is true until
	 * setInitialStart runs.
	 */
	override fun isInitialStart(): Boolean {
		return !prefs.getBoolean(initialStartKey, false)
	}

	override fun setInitialStart() {
		prefs.edit {
			putBoolean(initialStartKey, true)
		}
	}

	override fun writeLastKnownOffset(value: Int) {
		prefs.edit {
			putInt(lastKnownOffsetKey, value)
		}
	}

}
