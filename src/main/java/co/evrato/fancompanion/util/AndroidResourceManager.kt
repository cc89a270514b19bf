/*
 * Wraps a Resources instance so callers read strings, formatted strings and booleans by resource
 * id.
 */
package co.evrato.fancompanion.util

import android.content.res.Resources

class AndroidResourceManager (private val resources: Resources) {
    fun getString(key: Int): String = resources.getString(key)
    fun getString(key: Int, vararg args: Any): String = resources.getString(key, *args)
    fun getBoolean(key: Int): Boolean = resources.getBoolean(key)
}
