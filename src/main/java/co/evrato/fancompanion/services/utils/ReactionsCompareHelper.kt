package co.evrato.fancompanion.services.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

internal object ReactionsCompareHelper {
    fun maxFrom(first: JSONObject?, second: JSONObject?): JSONObject? {
        if (first == null && second == null) return null
        if (first == null) return second
        if (second == null) return first

        // The TypeToken keeps the generic Map<String, Int> type for Gson, which a plain class
        // literal would lose.
        val type = object : TypeToken<Map<String, Int>>() {}.type
        val firstMap: Map<String, Int> = Gson().fromJson(first.toString(), type)
        val secondMap: Map<String, Int> = Gson().fromJson(second.toString(), type)

        // if one of the values in the first reaction is less than the same value in the second reaction,
        // the second one is returned as the first is out-of-date compared to it;
        // in any other case the first one is more recent
        val takeSecond = firstMap.any { (name, count) ->
            val anotherCount = secondMap[name]
            // Keys present only in the second object are ignored. Equal counts keep the first. For
            // example, first {like:3} and second {like:5} returns the second.
            anotherCount != null && count < anotherCount
        }

        return if (takeSecond) second else first
    }
}
