/*
 * Declares the single call through which components receive a new data model to display.
 */
package co.evrato.fc.layout_components.views.components

import co.evrato.fc.layout_components.models.BaseDataModel

interface BaseComponentInterface {
    fun setElementData(elementDataModel: BaseDataModel)
}
