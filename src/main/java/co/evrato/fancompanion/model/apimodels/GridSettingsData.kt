/*
 * Holds grid background, pinned-element and update-mode settings decoded with
 * kotlinx.serialization.
 */
package co.evrato.fancompanion.model.apimodels

import co.evrato.fancompanion.enum_.UpdateSettingsType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property reads the JSON key in its SerialName, and a missing key falls back to the
 * constructor default.
 */
@Serializable
data class GridSettingsData(
    @SerialName("grid_background_image") val gridBackgroundImage: String = "",
    @SerialName("tablet_grid_right_columt_background_image") val tabletGridRightColumnBackgroundImage: String = "",
    @SerialName("pinned_elements_event_id") val pinnedElementsEventId: String = "",
    @SerialName("pinned_element_id") val pinnedElementId: String = "",
    @SerialName("new_items_updates_toggle") val newItemsUpdatesToggle: UpdateSettingsType = UpdateSettingsType.MANUAL
) {
    /**
     * Computed on every read and never serialized; it is true when the payload omits the toggle.
     */
    val isManualUpdatesOn: Boolean get() = newItemsUpdatesToggle == UpdateSettingsType.MANUAL
}
