/*
 * Wraps one list row as either a header title or a participant data model, tagged by type.
 * Equality and hashing use title, participant data and type, so two rows with the same content are
 * equal even though their ids differ.
 */
package co.evrato.fancompanion.ui.navigation.participants

import co.evrato.fc.layout_components.models.ParticipantDataModel

import java.util.UUID

class ParticipantsAdapterModel(
        var title: String? = null,
        var participantDataModel: ParticipantDataModel? = null,
        val type: AdapterModelType
) {
    /**
     * Random per instance and left out of equals and hashCode.
     */
    val id = UUID.randomUUID().toString()

    enum class AdapterModelType {
        HEADER,
        CONTENT
    }

    override fun equals(other: Any?): Boolean {
        if (other !is ParticipantsAdapterModel) {
            return false
        }
        // contentEquals treats two null titles as equal.
        if (!title.contentEquals(other.title)) {
            return false
        }
        if (type != other.type) {
            return false
        }
        if (participantDataModel != other.participantDataModel) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (participantDataModel?.hashCode() ?: 0)
        result = 31 * result + type.hashCode()
        return result
    }
}
