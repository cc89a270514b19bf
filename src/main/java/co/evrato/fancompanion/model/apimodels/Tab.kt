package co.evrato.fancompanion.model.apimodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents an individual tab in the navigation bar.
 */
@Serializable
data class Tab(
    var type: String? = null,
    var uri: String? = "",
    var caption: String? = null,
    var icon: String? = null,
    var selected_icon: String? = null,
    var webviewUrl: String? = "",
    @Serializable(with = SubNavigationTabSerializer::class)
    @SerialName("sub_navigation")
    var subNavigationTabs: List<SubNavigationTab>? = null
)
