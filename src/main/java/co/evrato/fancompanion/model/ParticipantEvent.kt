package co.evrato.fancompanion.model

import co.evrato.fancompanion.ui.navigation.participants.ParticipantsAdapterModel

/**
 * An event that carries a list of participants
 */
open class ParticipantEvent(participants: List<ParticipantsAdapterModel>) {
    /**
     * The wrapper is built once, at construction.
     */
    val data = DataEvent(participants)
}
