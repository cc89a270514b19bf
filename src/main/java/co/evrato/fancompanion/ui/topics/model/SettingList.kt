/*
 * Gson-mapped wrapper holding the list of topics read from settings JSON.
 */
package co.evrato.fancompanion.ui.topics.model

import com.google.gson.annotations.SerializedName

data class SettingList(@SerializedName("theme_settings_topics_setting_list")
                       val topics: List<Topic>)
