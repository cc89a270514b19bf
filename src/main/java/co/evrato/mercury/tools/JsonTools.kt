/*
 * Lists a JSON object's keys to one level of nesting, keeping duplicates.
 */
package co.evrato.mercury.tools

import org.json.JSONObject

object JsonTools {
    fun findAllKeysByJSONObject(json: JSONObject): ArrayList<String> {
        val list = ArrayList<String>()

        // For {"a":{"b":1},"c":2} this gives a, b, c; keys nested deeper than one object are
        // skipped.
        for (key in json.keys()) {
            list.add(key)

            if (json.get(key) is JSONObject) {
                val innerJson = json.get(key) as JSONObject
                for (key2 in innerJson.keys()) {
                    list.add(key2)
                }
            }
        }
        return list
    }
}
