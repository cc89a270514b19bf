/*
 * Stores, loads and clears reaction state as a map from string keys to ReactionData.
 */
package co.evrato.fancompanion.core

import co.evrato.fancompanion.core.model.ReactionData

public interface ReactionStorage {
    public fun storeReactions(reactions: Map<String, ReactionData>)

    public fun loadReactions(): Map<String, ReactionData>

    public fun clearReactions()
}
