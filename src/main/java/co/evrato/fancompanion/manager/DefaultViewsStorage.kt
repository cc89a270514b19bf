/*
 * Records which elements have been viewed by saving their ids as a JSON string set under one
 * SharedPreferences key.
 */
package co.evrato.fancompanion.manager

import android.content.SharedPreferences

import co.evrato.fancompanion.core.ViewsStorage
import co.evrato.fancompanion.core.model.Element

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

class DefaultViewsStorage(
    val preferences: SharedPreferences) : ViewsStorage {

    private val gson: Gson = GsonBuilder().create()

    /**
     * Reloads and parses the whole stored set on every call.
     */
    override fun isElementViewed(element: Element): Boolean {
        return loadViewedStates().contains(element.id)
    }

    /**
     * Missing or unparseable data gives a fresh empty set rather than an error.
     */
    override fun loadViewedStates(): MutableSet<String> {
        return try {
            val viewedElementsString =
                preferences.getString(KEY_VIEWED_ELEMENTS, null)
                    ?: return mutableSetOf()
            return gson.fromJson(
                viewedElementsString,
                object : TypeToken<Set<String>>() {}.type
            )
        } catch (ex: Exception) {
            mutableSetOf()
        }
    }

    override fun storeViewedStates(element: Element) {
        // Each store loads the full set and rewrites it, so the cost grows with the number of
        // viewed ids.
        val viewedElements: MutableSet<String> = loadViewedStates().toMutableSet()
        val result = viewedElements.add(element.id)
        // If the id is already present, add returns false and the preferences are not rewritten.
        if(!result) return
        val viewedElementsString = gson.toJson(viewedElements)
        preferences.edit().putString(KEY_VIEWED_ELEMENTS, viewedElementsString).apply()
    }

    companion object {
        const val KEY_VIEWED_ELEMENTS = "key_viewed_elements"
    }
}
