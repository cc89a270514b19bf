/*
 * Holds three player layer settings decoded from JSON, mapping snake_case keys onto properties.
 */
package co.evrato.fancompanion.model.apimodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Empty-string defaults let decoding succeed when a key is absent.
 */
@Serializable
data class PlayerLayerData(
    @SerialName("player_layer_base_url")
    val baseUrl: String = "",

    @SerialName("player_layer_lvis_host")
    val lvisHost: String = "",

    @SerialName("player_layer_project_id")
    val projectId: String = ""
)
