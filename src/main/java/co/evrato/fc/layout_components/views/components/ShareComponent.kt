/*
 * A text view with a minimum size of 100 by 100 pixels that ignores all element data passed to it.
 */
package co.evrato.fc.layout_components.views.components

import android.content.Context

import androidx.appcompat.widget.AppCompatTextView

import co.evrato.fc.layout_components.models.BaseDataModel
import co.evrato.fc.layout_components.models.appearance.TypographyModel

internal class ShareComponent(context: Context, typography: TypographyModel?) :
    AppCompatTextView(context), BaseComponentInterface {

    init {
        minHeight = 100
        minWidth = 100
    }

    override fun setElementData(elementDataModel: BaseDataModel) {
        // nothing
    }

}
