/*
 * Shows an element's type icon as a square image view whose size comes from the component
 * reference. The constructor picks the size, fixes square layout params, then calls
 * setElementData, which passes the model to setIcon. setIcon uses a drawable resource id from the
 * model or has Glide load an image URL for the type.
 */
package co.evrato.fc.layout_components.views.components

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import co.evrato.fancompanion.extensions.fixUrl
import co.evrato.fc.layout_components.enums.ComponentReference
import co.evrato.fc.layout_components.models.BaseDataModel
import co.evrato.fc.layout_components.models.ElementDataModel
import co.evrato.fc.layout_components.tools.DimensionsHelper
import co.evrato.fc.layout_components.tools.ThemeGlobalHelper
import com.bumptech.glide.Glide

@SuppressLint("ViewConstructor")
class ElementTypeIconComponent(context: Context, elementData: BaseDataModel,
                               elementTypeIcon: ComponentReference) : AppCompatImageView(context), BaseComponentInterface {

    var size = IconSizeEnum.ICON_MEDIUM.value

    init {
        // The size must be set before setElementData runs, because setIcon reads it for the Glide
        // override. Any reference other than the three listed falls back to large, 48.
        size = when (elementTypeIcon) {
            ComponentReference.ELEMENT_TYPE_ICON_SMALL -> IconSizeEnum.ICON_SMALL.value
            ComponentReference.ELEMENT_TYPE_ICON_MEDIUM -> IconSizeEnum.ICON_MEDIUM.value
            ComponentReference.ELEMENT_TYPE_ICON -> IconSizeEnum.ICON_LARGE.value
            else -> IconSizeEnum.ICON_LARGE.value
        }

        layoutParams = ViewGroup.LayoutParams(DimensionsHelper.toDP(context.resources, size), DimensionsHelper.toDP(context.resources, size))

        elementData.let {
            setElementData(it)
        }
    }

    @SuppressLint("ResourceType")
    private fun setIcon(elementDataModel: BaseDataModel) {

        if (elementDataModel !is ElementDataModel) return

        // A non-zero typeLabel is used as a drawable resource id. Zero means there is none, so the
        // URL ThemeGlobalHelper gives for the type is loaded instead, at the same scaled size as
        // the view.
        if (elementDataModel.typeLabel != 0) {
            setImageResource(elementDataModel.typeLabel)
        } else {
            val labelIcon = ThemeGlobalHelper.getLabelIconByType(elementDataModel.type)
            Glide.with(context)
                    .load(labelIcon.fixUrl())
                    .override(DimensionsHelper.toDP(context.resources, size))
                    .into(this)
        }
    }

    override fun setElementData(elementDataModel: BaseDataModel) {
        setIcon(elementDataModel)
    }
}
