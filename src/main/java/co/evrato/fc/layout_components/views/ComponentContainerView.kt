/*
 * Wraps one component, created from a ComponentModel reference, in a FrameLayout that takes an
 * equal share of a horizontal LinearLayout row. The overridden addView sets the alignment's
 * gravity on every child and stretches the social header, social caption, title label and element
 * media components to full width.
 */
package co.evrato.fc.layout_components.views

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import co.evrato.fc.layout_components.UIKitBridge
import co.evrato.fc.layout_components.enums.Alignment
import co.evrato.fc.layout_components.models.BaseDataModel
import co.evrato.fc.layout_components.models.ComponentModel
import co.evrato.fc.layout_components.tools.ComponentsHelper
import co.evrato.fc.layout_components.views.components.ElementMediaComponent
import co.evrato.fc.layout_components.views.components.SocialCaptionComponent
import co.evrato.fc.layout_components.views.components.SocialHeaderComponent
import co.evrato.fc.layout_components.views.components.TitleLabelComponent

internal class ComponentContainerView : FrameLayout {

    /**
     * Assigned only by the data constructor; reading it on a view built with the plain constructor
     * throws.
     */
    lateinit var component: View
    /**
     * Must be set before addView runs, because addView reads its gravity; that is why it is
     * assigned on the line before addView.
     */
    private lateinit var alignment: Alignment

    constructor(context: Context) : super(context)

    constructor(context: Context, componentModel: ComponentModel,
                elementData: BaseDataModel, uiKitBridge: UIKitBridge?) : this(context) {

        // Width 0 with weight 1 gives each container an equal share of the row.
        layoutParams = LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
        this.component = ComponentsHelper.getComponentByReference(context, componentModel.component, elementData, uiKitBridge)
        alignment = componentModel.alignment
        addView(this.component)
    }

    /**
     * Only the single-argument addView is overridden; a null child is ignored.
     */
    override fun addView(child: View?) {
        child?.let  {
            val isFullWidth = it is SocialHeaderComponent || it is SocialCaptionComponent
                    || it is TitleLabelComponent || it is ElementMediaComponent
            // Existing params keep their height, and their width unless the component is full
            // width; only the gravity is replaced.
            if(it.layoutParams != null){
                val width = if(isFullWidth) LayoutParams.MATCH_PARENT else (it.layoutParams.width)
                it.layoutParams = LayoutParams(width, (it.layoutParams.height), alignment.gravity)
            }else{
                val width = if(isFullWidth) LayoutParams.MATCH_PARENT else LayoutParams.WRAP_CONTENT
                it.layoutParams = LayoutParams(width, LayoutParams.WRAP_CONTENT, alignment.gravity)
            }
            super.addView(it)
        }
    }
}
