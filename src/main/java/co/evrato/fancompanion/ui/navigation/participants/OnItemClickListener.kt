package co.evrato.fancompanion.ui.navigation.participants

import co.evrato.fc.layout_components.models.ParticipantDataModel

/**
 * Interface to handle click actions on participant items inside the participants list.
 */
public interface OnItemClickListener {
    /**
     * Called when a [ParticipantDataModel] is clicked.
     */
    public fun onParticipantClick(participant: ParticipantDataModel)
}
