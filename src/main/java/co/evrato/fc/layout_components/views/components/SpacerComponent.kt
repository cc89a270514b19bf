/*
 * Empty text view that only reserves space in a layout and ignores any element data it is given.
 */
package co.evrato.fc.layout_components.views.components

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import co.evrato.fc.layout_components.models.BaseDataModel

class SpacerComponent(context: Context) :
        AppCompatTextView(context), BaseComponentInterface {

    override fun setElementData(elementDataModel: BaseDataModel) { }

    init {
        // These values are pixels, not dp.
        minHeight = 100
        minWidth = 100
    }

}
