/*
 * Text label for a closed state: it starts hidden with the text "CLOSED", and each element update
 * shows it only when the element is closed, replacing the text with closedTitle.
 */
package co.evrato.fc.layout_components.views.components

import android.content.Context
import android.view.View
import co.evrato.fc.layout_components.models.BaseDataModel
import co.evrato.fc.layout_components.models.ElementDataModel
import co.evrato.fc.layout_components.models.appearance.AppearanceModel
import co.evrato.fc.layout_components.models.appearance.TypographyModel

class StateLabelComponent(context: Context, typography: TypographyModel?, appearance: AppearanceModel?) : BaseTextLabelComponent(context, typography, appearance), BaseComponentInterface {

    init {
        text = "CLOSED"
        visibility = View.GONE
    }

    override fun setElementData(elementDataModel: BaseDataModel) {
        // Other model types leave visibility and text unchanged; any ElementDataModel replaces the
        // text, even when not closed.
        if(elementDataModel is ElementDataModel) {
            visibility = if (elementDataModel.closed) View.VISIBLE else View.GONE
            text = elementDataModel.closedTitle
        }
    }
}
