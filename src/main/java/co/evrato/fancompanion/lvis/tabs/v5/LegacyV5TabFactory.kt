/*
 * Converts a legacy JSON payload into Tab objects. create reads the tabs array plus three shared
 * values: latest_menu, the explore title and the more title. For each legacy tab it builds the
 * sub-navigation list with prepareSubNavigation and keeps the tab only if that list is non-empty.
 * Errors are handled at two levels: a bad tab is logged and skipped, while failing to read the
 * shared values logs and returns an empty list.
 */
package co.evrato.fancompanion.lvis.tabs.v5

import android.util.Log

import co.evrato.fancompanion.lvis.tabs.TabFactory
import co.evrato.fancompanion.model.apimodels.LegacyTab
import co.evrato.fancompanion.model.apimodels.SubNavigationTab
import co.evrato.fancompanion.model.apimodels.SubNavigationType
import co.evrato.fancompanion.model.apimodels.Tab

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

internal class LegacyV5TabFactory(
    private val gson: Gson
) : TabFactory {

    /**
     * Latest and Discover give one entry per object in latestMenu, More gives two fixed entries,
     * and any other type gives one default entry from the tab's own caption and uri.
     */
    private fun prepareSubNavigation(
        subType: SubNavigationType,
        caption: String,
        uri: String?,
        webviewUrl: String?,
        latestMenu: JsonArray,
        exploreTitle: String,
        moreMenuTitle: String
    ): List<SubNavigationTab> {
        return when (subType) {
            SubNavigationType.Latest, SubNavigationType.Discover -> {
                latestMenu.objects().map {
                    // A missing or non-string title or type throws here, which drops the whole tab
                    // in create.
                    val menuCaption = requireNotNull(it["title"].asString)
                    val menuType = requireNotNull(it["type"].asString)
                    val isDefault = it["default"].asBoolean
                    // Only entries whose type equals Latest.key get the tab's uri. For example,
                    // menu types Latest.key, A and B give three entries, and only the first
                    // carries uri.
                    val subWebviewUrl = if (menuType == SubNavigationType.Latest.key) uri else null
                    SubNavigationTab(
                        menuType,
                        menuCaption,
                        subWebviewUrl,
                        webviewUrl,
                        webviewUrl,
                        isDefault
                    )
                }.toList()
            }
            // Explore comes first, with exploreTitle and no uri, then More with the tab's uri;
            // neither is marked default.
            SubNavigationType.More -> listOf(
                SubNavigationTab(
                    SubNavigationType.Explore.key, exploreTitle,
                    null, null, webviewUrl, false
                ),
                SubNavigationTab(subType.key, moreMenuTitle, uri, null, webviewUrl, false)
            )
            else -> listOf(
                SubNavigationTab(subType.key, caption, uri, webviewUrl, webviewUrl, true)
            )
        }
    }

    /**
     * Walks the array by index and skips elements that are not JSON objects, so primitives or
     * nulls in latest_menu are ignored.
     */
    private fun JsonArray.objects(): Sequence<JsonObject> {
        return (0 until size())
            .asSequence()
            .mapNotNull { if (get(it).isJsonObject) get(it).asJsonObject else null }
    }

    override fun create(data: JsonObject): List<Tab> {
        val tabs = mutableListOf<Tab>()
        try {
            val legacyTabs: List<LegacyTab> = gson.fromJson(requireNotNull(data.getAsJsonArray("tabs")), object : TypeToken<List<LegacyTab>>() {}.type)
            // A missing key makes get return null, so this call throws and the outer catch returns
            // an empty list.
            val latestMenu = requireNotNull(data["latest_menu"].asJsonArray)
            val exploreTitle = requireNotNull(data["theme_localizable_menu_xplore_string"].asString)
            val moreMenuTitle = requireNotNull(data["theme_localizable_menu_more_string"].asString)

            // Tabs are only added when they have sub-navigation elements
            legacyTabs.forEach { tab ->
                val parsedTab = try {
                    val type = requireNotNull(tab.type)
                    val caption = requireNotNull(tab.caption)
                    val subNavigationType = SubNavigationType.forKey(type)
                    val uri = tab.uri
                    val subNavigationTabs = prepareSubNavigation(subNavigationType, caption, uri, tab.webviewUrl, latestMenu, exploreTitle, moreMenuTitle)
                    // An empty list, such as Latest with an empty latest_menu, throws here, so the
                    // tab is logged and omitted.
                    require(subNavigationTabs.isNotEmpty())

                    Tab().apply {
                        this.caption = caption
                        this.icon = tab.icon
                        this.selected_icon = tab.selected_icon
                        this.subNavigationTabs = subNavigationTabs
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "Exception while creating v6 tab from legacy tab { type = ${tab.type} uri = ${tab.uri} caption = ${tab.caption} icon = ${tab.icon} selected_icon = ${tab.selected_icon} webviewUrl = ${tab.webviewUrl} baseUrl = ${tab.baseUrl} }", e)
                    null
                }
                parsedTab?.let { tabs += it }
            }
            return tabs
        } catch (e: Exception) {
            Log.e(TAG, "Exception while parsing legacy tabs", e)
            return emptyList<Tab>()
        }
    }

    companion object {
        private const val TAG = "LegacyV5TabFactory"
    }
}
