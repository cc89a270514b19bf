/*
 * Process-wide in-memory string map: store logs only the key and overwrites any earlier value, and
 * get returns null when a key is absent.
 */
package co.evrato.fc.session

import android.util.Log

object SessionDataHolder {

    private val values = mutableMapOf<String, String>()

    fun store(key: String, value: String) {
        Log.i("SessionDataHolder", "Setting: $key")
        values[key] = value
    }

    fun get(key: String) = values[key]

    fun clear(key: String) {
        Log.i("SessionDataHolder", "Clearing: $key")
        values.remove(key)
    }

}
