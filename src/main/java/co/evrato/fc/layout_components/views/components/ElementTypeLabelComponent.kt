/*
 * Text label for an element type: it starts with the text passed in, and once it is given an
 * ElementDataModel it shows the label ThemeGlobalHelper returns for that model's type.
 */
package co.evrato.fc.layout_components.views.components

import android.content.Context
import co.evrato.fc.layout_components.models.BaseDataModel
import co.evrato.fc.layout_components.models.ElementDataModel
import co.evrato.fc.layout_components.models.appearance.AppearanceModel
import co.evrato.fc.layout_components.models.appearance.TypographyModel
import co.evrato.fc.layout_components.tools.ThemeGlobalHelper

class ElementTypeLabelComponent(context: Context, labelText: String,
                                typography: TypographyModel?, appearance: AppearanceModel?):
        BaseTextLabelComponent(context, typography, appearance), BaseComponentInterface {

    init {
        text = labelText
    }

    override fun setElementData(elementDataModel: BaseDataModel) {
        // Any other model kind leaves the current text as it is.
        if (elementDataModel is ElementDataModel) {
            text = ThemeGlobalHelper.getLabelTextByType(elementDataModel.type)
        }
    }
}
