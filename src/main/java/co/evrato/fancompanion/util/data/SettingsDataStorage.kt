/*
 * Loads the setting list from a bundled JSON asset with Gson and answers topic queries from it.
 * Each call rereads and reparses the asset, because nothing is cached.
 */
package co.evrato.fancompanion.util.data

import android.content.res.AssetManager
import co.evrato.fancompanion.ui.topics.model.SettingList
import co.evrato.fancompanion.ui.topics.model.Topic
import co.evrato.mercury.tools.GsonTools
import co.evrato.mercury.tools.StreamTools

class SettingsDataStorage(private val assets: AssetManager) : SettingsStorageRepository {

	override fun getSettings(): SettingList? {
		var settings: String? = null
		var list: SettingList? = null

		// Only errors from opening or reading the asset are caught here. Such an error leaves
		// settings null, so getSettings returns null and getTopics returns an empty list.
		try {
			settings = StreamTools.readTextStream(assets.open("builder_setting_list.json"))
		} catch (e: Exception) {
			e.printStackTrace()
		}

		if (settings != null)
			list = GsonTools.getGson().fromJson(settings, SettingList::class.java)

		return list
	}

	override fun getTopicById(topicId: String): Topic? {
		return this.getSettings()?.topics?.firstOrNull { it.id.contentEquals(topicId) }
	}

	override fun getTopics(): List<Topic> {
		return this.getSettings()?.topics ?: emptyList()
	}

}
