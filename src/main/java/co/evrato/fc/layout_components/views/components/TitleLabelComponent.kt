/*
 * A title text view whose constructor sets the text, the optional typography, the gravity from the
 * given Alignment, and an optional line limit and ellipsize mode. setElementData later replaces
 * the title from an element or participant model. The padding helpers take dp values and convert
 * them with toPx.
 */
package co.evrato.fc.layout_components.views.components

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue

import androidx.appcompat.widget.AppCompatTextView

import co.evrato.fc.layout_components.enums.Alignment
import co.evrato.fc.layout_components.models.BaseDataModel
import co.evrato.fc.layout_components.models.ElementDataModel
import co.evrato.fc.layout_components.models.ParticipantDataModel
import co.evrato.fc.layout_components.models.appearance.TypographyModel
import co.evrato.fc.layout_components.tools.DimensionsHelper
import co.evrato.fc.layout_components.tools.toPx

class TitleLabelComponent(
    context: Context,
    title: String,
    typography: TypographyModel?,
    alignmentSetting: Alignment,
    maxLine: Int? = null,
    ellipseSize: TextUtils.TruncateAt? = null
) : AppCompatTextView(context), BaseComponentInterface {

    init {
        text = title
        if (typography != null) {
            typography.font?.let { font ->
                font.getTypeface(context)?.let {
                    typeface = it
                }
            }

            setTextSize(TypedValue.COMPLEX_UNIT_SP, typography.size.toFloat())

            typography.colour?.let {
                setTextColor(it.color)
            }

            if (typography.spacing > 0) {
                // The extra spacing is given in dp, with a multiplier of 1.
                setLineSpacing(DimensionsHelper.toDP(resources, typography.spacing).toFloat(), 1f)
            }
        }
        // The gravity comes from the Alignment, so the text's placement follows the alignment
        // setting.
        gravity = alignmentSetting.gravity

        // A null maxLine or ellipseSize leaves the text view's own defaults unchanged.
        if (maxLine!=null) {
            maxLines = maxLine
        }
        if (ellipseSize!=null) {
            ellipsize = ellipseSize
        }
    }

    override fun setElementData(elementDataModel: BaseDataModel) {
        when(elementDataModel){
            is ElementDataModel -> {
                text = elementDataModel.title
            }
            else ->{
                // Every model that is not an ElementDataModel is cast to ParticipantDataModel, so
                // any other type throws ClassCastException.
                text = (elementDataModel as ParticipantDataModel).title
            }
        }
    }

    fun setHorizontalPadding(padding: Int){
        // Only the left and right padding change; the current top and bottom padding are kept.
        setPadding(padding.toPx(), paddingTop, padding.toPx(), paddingBottom)
    }

    fun setPaddings(padding: Int){
        // All four sides get the same converted value.
        setPadding(padding.toPx(), padding.toPx(), padding.toPx(), padding.toPx())
    }
}
