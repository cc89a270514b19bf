/*
 * Persists reactions as a single JSON map string under one SharedPreferences key. Storing merges
 * new reactions into the saved map, and missing or unreadable data reads as empty.
 */
package co.evrato.fancompanion.manager

import android.content.SharedPreferences

import co.evrato.fancompanion.core.ReactionStorage
import co.evrato.fancompanion.core.model.ReactionData

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

class DefaultReactionsStorage(
    private val preferences: SharedPreferences) : ReactionStorage {

    private val gson: Gson = GsonBuilder().create()

    override fun clearReactions() {
        preferences.edit().remove(KEY_REACTED_ELEMENTS).apply()
    }

    /**
     * A missing key or any parse failure gives an empty map instead of throwing.
     */
    override fun loadReactions(): Map<String, ReactionData> {
        return try {
            val reactionsElementsString =
                preferences.getString(KEY_REACTED_ELEMENTS, null)
                    ?: return emptyMap()
            return gson.fromJson(
                reactionsElementsString,
                object : TypeToken<Map<String, ReactionData>>() {}.type
            )
        } catch (ex: Exception) {
            emptyMap()
        }
    }

    override fun storeReactions(reactions: Map<String, ReactionData>) {
        // Empty input writes nothing.
        if(reactions.isEmpty())
            return
        val reactionElements: MutableMap<String, ReactionData> = loadReactions().toMutableMap()
        // Incoming entries overwrite stored ones with the same key, and other stored entries are
        // kept. For example, stored {a, b} plus incoming {b, c} saves {a, b, c} with the new b.
        reactions.forEach { reactionElement ->
            reactionElements[reactionElement.key] = reactionElement.value
        }
        val reactionElementsString = gson.toJson(reactionElements)
        preferences.edit().putString(KEY_REACTED_ELEMENTS, reactionElementsString).apply()
    }

    companion object {
        const val KEY_REACTED_ELEMENTS = "key_reacted_elements"
    }
}
