/*
 * Declares one contract for reading values from three sources: Android resources addressed by
 * integer id, a settings source addressed by string key, and a key-value storage addressed by
 * string key, which is the only source with write methods.
 */
package co.evrato.fancompanion.util.data

interface DataStorageRepository {

	fun getStringFromAndroidResource(key: Int): String
	fun getStringFromAndroidResource(key: Int, vararg args: Any): String
	fun getBooleanFromAndroidResource(key: Int): Boolean

	fun getBooleanFromSettings(key: String): Boolean
	fun getStringFromSettings(key: String): String

	fun getBooleanFromStorage(key: String): Boolean
	fun getIntFromStorage(key: String): Int
	fun getLongFromStorage(key: String): Long
	fun getStringFromStorage(key: String): String
	fun getStringSetFromStorage(key: String): Set<String>

	fun writeBooleanToStorage(key: String, value: Boolean)
	fun writeIntToStorage(key: String, value: Int)
	fun writeStringToStorage(key: String, value: String)
	fun writeStringSetToStorage(key: String, value: Set<String>)

}
