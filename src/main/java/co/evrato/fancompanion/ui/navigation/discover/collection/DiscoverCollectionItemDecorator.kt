package co.evrato.fancompanion.ui.navigation.discover.collection

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the cells of a horizontal collection: a gap after every cell but the last.
 */
class DiscoverCollectionItemDecorator : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return

        val last = (parent.adapter?.itemCount ?: 0) - 1
        outRect.right = if (position < last) (SPACING_DP * parent.resources.displayMetrics.density).toInt() else 0
    }

    companion object {
        private const val SPACING_DP = 8
    }
}
