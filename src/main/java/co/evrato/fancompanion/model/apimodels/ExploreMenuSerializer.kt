package co.evrato.fancompanion.model.apimodels

import co.evrato.fancompanion.lvis.parser.toStringAndTrim
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonTransformingSerializer
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.serializer

@ExperimentalSerializationApi
object ExploreMenuSerializer : JsonTransformingSerializer<List<XploreMenuItem>>(ListSerializer(XploreMenuItem.serializer())) {
    /**
     * Decodes each menu item of the input Json array and, for sub menus,
     * collects their tabs from the flat sub_menu_tab_(id)_* keys
     */
    override fun transformDeserialize(element: JsonElement): JsonElement {
        // Unknown keys are skipped rather than failing the per-item decode.
        val json = Json { ignoreUnknownKeys = true }
        // Throws IllegalArgumentException when the input is not a Json array.
        val array = element.jsonArray
        // Parse all object inside the array
        val menuItems = array.map { xploreMap ->
            val childItem = json.decodeFromString(json.serializersModule.serializer<XploreMenuItem>(), xploreMap.toString())

            // We have to force map into [String, Any]
            val mapx = (xploreMap as Map<String, Any>)

            // Find sub menu items
            if (childItem.type == SUB_MENU_TYPE) {
                // Count all sub menu tabs to parse
                val subMenuCount = countSubMenuTabs(mapx)

                val subMenuItems = mutableListOf<MenuItem>()
                // Tab ids are 1-based; a count of 0 leaves the loop empty.
                for (j in 1..subMenuCount) {
                    val menuItem = MenuItem(
                        caption = mapx["sub_menu_tab_${j}_caption"]?.toStringAndTrim(),
                        type = mapx["sub_menu_tab_${j}_type"]?.toStringAndTrim(),
                        uri = mapx["sub_menu_tab_${j}_uri"]?.toStringAndTrim(),
                        target = mapx["sub_menu_tab_${j}_target"]?.toStringAndTrim()
                    )
                    // Tabs lacking type, caption or uri, including gaps in the id range, are
                    // dropped; target is optional.
                    if (!menuItem.type.isNullOrEmpty() && !menuItem.caption.isNullOrEmpty() && !menuItem.uri.isNullOrEmpty()) {
                        subMenuItems.add(menuItem)
                    }
                }
                // An empty list when no tab qualifies.
                childItem.subItems = subMenuItems
            }
            childItem
        }
        // Re-encoded with default Json, then decoded by the list serializer.
        return Json.encodeToJsonElement(menuItems)
    }

    /**
     * Every non-digit is stripped, so "sub_menu_tab_3_caption" gives 3; a prefixed key without
     * digits throws NumberFormatException.
     */
    fun countSubMenuTabs(map: Map<String, *>): Int {
        // Filter only keys that start with the sub menu tab prefix,
        // e.g. sub_menu_tab_(id)_type, and map them to a list of keys
        val keys = map.filterKeys { it.startsWith(SUB_MENU_TAB_PREFIX) }
            .entries
            .map { it.key }

        // Highest tab id found in the keys, 0 when there are none
        return keys.maxOfOrNull {
            "[^0-9]".toRegex().replace(it, "").toInt()
        } ?: 0
    }

    private const val SUB_MENU_TYPE = "submenu"
    private const val SUB_MENU_TAB_PREFIX = "sub_menu_tab_"
}
