/*
 * Holds the reaction state of one element, with per-set counts read from a JSON result.
 */
package co.evrato.fc.layout_components.views.components

import androidx.compose.runtime.internal.StabilityInferred

import co.evrato.fc.layout_components.tools.ReactionClick

import org.json.JSONObject

@StabilityInferred(parameters = 0)
data class ReactionDataModel(
    val reactionName: String? = null,
    val reactionsEnabled: Boolean = false,
    val reacted: Boolean = false,
    val reactionResult: JSONObject? = null,
    val reactionClick: ReactionClick? = null
)  {
    /**
     * Yields 0 when the result is null or the key is absent.
     */
    fun getCount(setName: String): Int = reactionResult?.optInt(setName, 0) ?: 0
}
