/*
 * Serializable group of participant models listed under a title.
 */
package co.evrato.fancompanion.model.apimodels

import co.evrato.fc.layout_components.models.ParticipantDataModel
import kotlinx.serialization.Serializable

/**
 * Decoding requires a title, while a missing participants field falls back to an empty list.
 */
@Serializable
data class ParticipantsCategoryData(
    var title: String,
    var participants: List<ParticipantDataModel> = listOf()
)
