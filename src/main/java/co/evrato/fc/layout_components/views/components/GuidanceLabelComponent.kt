/*
 * Text label for an element's guidance text, shown or collapsed by the model's guidance flag.
 */
package co.evrato.fc.layout_components.views.components

import android.content.Context
import android.view.View
import co.evrato.fc.layout_components.models.BaseDataModel
import co.evrato.fc.layout_components.models.ElementDataModel
import co.evrato.fc.layout_components.models.appearance.AppearanceModel
import co.evrato.fc.layout_components.models.appearance.TypographyModel

class GuidanceLabelComponent(context: Context, typography: TypographyModel?, appearance: AppearanceModel?):
        BaseTextLabelComponent(context, typography, appearance), BaseComponentInterface {

    init {
        // Until data arrives the label is invisible rather than gone, so it keeps its place in the
        // layout while showing nothing.
        text = "GUIDANCE"
        visibility = View.INVISIBLE
    }

    override fun setElementData(elementDataModel: BaseDataModel) {
        if (elementDataModel is ElementDataModel) {
            // The text is set even when the label is hidden. A model that is not an
            // ElementDataModel also collapses it with GONE.
            visibility = if (elementDataModel.guidance) View.VISIBLE else View.GONE
            text = elementDataModel.guidanceText
        } else {
            visibility = View.GONE
        }
    }
}
