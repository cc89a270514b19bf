/*
 * Reshapes a JSON array of menu entries so the base list serializer can decode it: each object is
 * decoded leniently, rebuilt with tabs built from numbered "tab_<n>_*" keys, and re-encoded.
 */
package co.evrato.fancompanion.model.apimodels

import co.evrato.fancompanion.lvis.parser.toStringAndTrim
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonTransformingSerializer
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.jsonArray

@ExperimentalSerializationApi
object MenuListSerializer : JsonTransformingSerializer<List<MenuItem>>(ListSerializer(MenuItem.serializer())) {

    /**
     * Matches whole keys such as "tab_2_type", capturing the number.
     */
    private val PATTERN by lazy {
        Regex("^tab_([0-9]+)_type$")
    }

    // Collects the flat "tab_<n>_*" keys of each menu entry into its tabs list.
    override fun transformDeserialize(element: JsonElement): JsonElement {
        // ignoreUnknownKeys lets the flat tab keys pass, since MenuItem has no such properties.
        val json = Json { ignoreUnknownKeys = true }
        return Json.encodeToJsonElement(element.jsonArray.map {
            // Any tabs array already present in the input is discarded; the constructor below
            // receives the rebuilt list instead.
            val item = json.decodeFromString(MenuItem.serializer(), it.toString())
            val map = it as JsonObject
            // Only "_type" keys create sub-items; tabs lacking one are skipped.
            val typeEntries = map.filter { e -> e.key.matches(PATTERN) }
            MenuItem(item.type,
                item.uri,
                item.caption,
                item.target,
                item.title,
                item.webviewUrl,
                item.secret,
                typeEntries.mapNotNull { e ->
                    PATTERN.matchEntire(e.key)?.run {
                        // For "tab_02_type" the index is 2, so lookups use "tab_2_*" keys.
                        val index = groups[1]?.value?.toInt() ?: 0
                        MenuSubItem(
                            type = map["tab_${index}_type"]?.toStringAndTrim(),
                            uri = map["tab_${index}_uri"]?.toStringAndTrim(),
                            caption = map["tab_${index}_caption"]?.toStringAndTrim(),
                            webViewUrl = map["tab_${index}_url"]?.toStringAndTrim()
                        )
                    }
                }.toMutableList())
        })
    }
}
