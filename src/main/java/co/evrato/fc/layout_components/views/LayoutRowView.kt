/*
 * Builds one horizontal row from a RowModel and gives each component an equal share of the width.
 * The secondary constructor collects the inner view of every ComponentContainerView in
 * componentViews. setPadding and setSpacing each store one value and then reapply both, so the
 * bottom edge always carries padding plus spacing.
 */
package co.evrato.fc.layout_components.views

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.LinearLayout

import co.evrato.fc.layout_components.UIKitBridge
import co.evrato.fc.layout_components.models.BaseDataModel
import co.evrato.fc.layout_components.models.RowModel
import co.evrato.fc.layout_components.tools.DimensionsHelper

@SuppressLint("ViewConstructor")
class LayoutRowView(context: Context) : LinearLayout(context) {
    /**
     * Assigned only in the secondary constructor, so reading stickyBottom on a row made with the
     * single-argument constructor throws.
     */
    private lateinit var rowModel: RowModel
    val componentViews = ArrayList<View>()

    private var spacings: Int = 0
    private var paddings: Int = 0

    val stickyBottom get() = rowModel.stickyBottom

    constructor(
        context: Context,
        rowModel: RowModel,
        elementData: BaseDataModel,
        uiKitBridge: UIKitBridge?
    ) : this(context) {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )

        orientation = HORIZONTAL

        this.rowModel = rowModel

        rowModel.components?.forEach { component ->
            val container = ComponentContainerView(context, component, elementData, uiKitBridge)
            // Every container gets weight 1, so all components in the row end up the same width.
            addView(container, LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT,
                1f
            ))
            componentViews.add(container.component)
        }
    }

    fun setPadding (padding: Int) {
        this.paddings = padding
        setSpacing()
    }

    fun setSpacing (spacing: Int) {
        this.spacings = spacing
        setSpacing()
    }

    /**
     * Values go through DimensionsHelper.toDP. For example, padding 4 and spacing 8 give toDP(4)
     * on the left, top and right and toDP(12) on the bottom.
     */
    fun setSpacing() {
        setPadding(
            DimensionsHelper.toDP(resources, paddings),
            DimensionsHelper.toDP(resources, paddings),
            DimensionsHelper.toDP(resources, paddings),
            DimensionsHelper.toDP(resources, paddings + spacings)
        )
        requestLayout()
    }

}
