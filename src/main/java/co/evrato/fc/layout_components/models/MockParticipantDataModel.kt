/*
 * Participant record from JSON with names, a media list and an optional chromeless URL; it is open
 * and can be used wherever a BaseDataModel is expected.
 */
package co.evrato.fc.layout_components.models

import com.google.gson.annotations.SerializedName

open class MockParticipantDataModel(@SerializedName("first_name") val firstName: String,
                               @SerializedName("last_name") val lastName: String,
                               @SerializedName("media") val _photo: ArrayList<MediaModel>,
                               @SerializedName("chromeless_url") val chromeless_url: String?)
    : BaseDataModel
