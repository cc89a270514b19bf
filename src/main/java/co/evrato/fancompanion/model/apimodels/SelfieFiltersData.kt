/*
 * Serializable bundle of selfie filters with their share, save and hint texts, each read from a
 * snake_case key named by its SerialName.
 */
package co.evrato.fancompanion.model.apimodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Thanks to the defaults, a missing key decodes to an empty list or string.
 */
@Serializable
data class SelfieFiltersData(
    @SerialName("selfie_filters")
    val filters: List<SelfieFilterModel> = emptyList(),
    @SerialName("selfie_filters_share_text")
    val shareText: String = "",
    @SerialName("selfie_filters_share_label_text")
    val shareLabelText: String = "",
    @SerialName("selfie_filters_save_label_text")
    val saveLabelText: String = "",
    @SerialName("selfie_filters_hint_text")
    val selfieFiltersHintText: String = ""
)
