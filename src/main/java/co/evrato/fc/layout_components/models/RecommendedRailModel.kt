/*
 * A media rail that passes fixed 0L and null to the base element.
 */
package co.evrato.fc.layout_components.models

import java.util.ArrayList

class RecommendedRailModel(
    title: String,
    media: ArrayList<MediaModel>?,
    type: String
) : ElementDataModel(title, media, type, 0L, null)
