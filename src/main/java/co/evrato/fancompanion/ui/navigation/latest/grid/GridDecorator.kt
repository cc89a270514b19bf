/*
 * Sets no item offsets; it only handles the first grid position, and when an ad scroller holder,
 * phone or tablet, sits there, it asks that holder to remove its top margin.
 */
package co.evrato.fancompanion.ui.navigation.latest.grid

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridDecorator(val margin: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val holder = parent.findContainingViewHolder(view)
        val position = parent.getChildLayoutPosition(view)

        if (position == 0) {
            (holder as? AdScrollerViewHolder)?.removeTopMargin()
            (holder as? TabletAdScrollerViewHolder)?.removeTopMargin()
        }
    }
}
