/*
 * A titled group of participants, whose list may be null.
 */
package co.evrato.fc.layout_components.models

import java.util.ArrayList

class ParticipantsCategoryModel(
    var title: String,
    var participants: ArrayList<ParticipantDataModel>?
)
