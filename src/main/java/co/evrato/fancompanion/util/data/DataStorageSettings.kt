/*
 * Implements the storage contract by handing each call to one backend. Resource lookups go to the
 * resource manager, settings lookups read fields of the setup view model's settingsJson, and
 * storage reads and writes go to the static PrefsTools helpers. It holds no state of its own, so
 * every call reaches its backend anew.
 */
package co.evrato.fancompanion.util.data

import co.evrato.fancompanion.ui.AppSetupViewModel
import co.evrato.fancompanion.util.AndroidResourceManager
import co.evrato.mercury.tools.PrefsTools

class DataStorageSettings(private val resources: AndroidResourceManager,
						  private val setupViewModel: AppSetupViewModel
) : DataStorageRepository {

	override fun getStringFromAndroidResource(key: Int): String {
		return resources.getString(key)
	}

	override fun getStringFromAndroidResource(key: Int, vararg args: Any): String {
		// The spread operator passes args on as separate format arguments; without it the whole
		// array would arrive as a single argument.
		return resources.getString(key, *args)
	}

	override fun getBooleanFromAndroidResource(key: Int): Boolean {
		return resources.getBoolean(key)
	}

	override fun getBooleanFromSettings(key: String): Boolean {
		// Looks the key up in the view model's settingsJson on each call, so the result follows
		// whatever that object holds at that moment.
		return setupViewModel.settingsJson[key].asBoolean
	}

	override fun getBooleanFromStorage(key: String): Boolean {
		return PrefsTools.readBoolean(key)
	}

	override fun getIntFromStorage(key: String): Int {
		return PrefsTools.readInt(key)
	}

	override fun getLongFromStorage(key: String): Long {
		return PrefsTools.readLong(key)
	}

	override fun getStringFromSettings(key: String): String {
		return setupViewModel.settingsJson[key].asString as String
	}

	override fun getStringFromStorage(key: String): String {
		return PrefsTools.readString(key)
	}

	override fun getStringSetFromStorage(key: String): Set<String> {
		return PrefsTools.readSet(key)
	}

	override fun writeBooleanToStorage(key: String, value: Boolean) {
		PrefsTools.writeBoolean(key, value)
	}

	override fun writeIntToStorage(key: String, value: Int) {
		PrefsTools.writeInt(key, value)
	}

	override fun writeStringToStorage(key: String, value: String) {
		PrefsTools.writeString(key, value)
	}

	override fun writeStringSetToStorage(key: String, value: Set<String>) {
		PrefsTools.writeSet(key, value)
	}

}
