/*
 * Parcelable reaction flag plus a JSON reactions object, which is parcelled as text through
 * JSONObjectParceler; the defaults are false and an empty object.
 */
package co.evrato.fancompanion.core.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler
import org.json.JSONObject

@Parcelize
data class ReactionData(
    val isReacted: Boolean = false,
    @TypeParceler<JSONObject, JSONObjectParceler>()
    val reactions: JSONObject = JSONObject()
) : Parcelable
