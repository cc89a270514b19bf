/*
 * Adapts SharedPreferences to DefaultLocalStorage, storing only String and Long values and writing
 * each change with apply(), which updates memory at once and saves to disk in the background.
 */
package co.evrato.fancompanion.manager

import android.content.SharedPreferences

class TagsLocalStorage<T : Any> (private val sharedPrefs: SharedPreferences) :
    DefaultLocalStorage<T> {
    override fun clear() {
        sharedPrefs.edit().clear().apply()
    }

    @Suppress("UNCHECKED_CAST")
    override fun getValue(key: String?, defValue: T): T {
        // The runtime type of defValue chooses the reader; for any other type the default is
        // returned without reading storage.
        return when (defValue) {
            is String -> sharedPrefs.getString(key, defValue as String?) as T
            is Long -> sharedPrefs.getLong(key, (defValue as Long)) as T
            else -> defValue
        }
    }
    override fun putValue(key: String, value: T) {
        // Values other than String or Long are dropped without being stored.
        when (value) {
            is String -> {
                sharedPrefs.edit().putString(key, value).apply()
            }
            is Long -> {
                sharedPrefs.edit().putLong(key, value).apply()
            }
        }
    }

    override fun removeValue(key: String) {
        sharedPrefs.edit().remove(key).apply()
    }

    override fun contains(key: String): Boolean {
        return sharedPrefs.contains(key)
    }

    override val size: Int
        get() = sharedPrefs.all.size

    @Suppress("UNCHECKED_CAST")
    override fun getAll(): Map<String, T> {
        // The cast is unchecked, so every stored value is assumed to be a T.
        return sharedPrefs.all as Map<String, T>
    }
}
