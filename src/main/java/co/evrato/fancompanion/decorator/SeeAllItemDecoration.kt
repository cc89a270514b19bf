/*
 * Sets item offsets for a grid whose column count is fixed by SPAN, adding a top gap only above
 * the first row.
 */
package co.evrato.fancompanion.decorator

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView

class SeeAllItemDecoration(var spacing: Int) :
    RecyclerView.ItemDecoration() {

    // Splits the spacing evenly between the columns of the grid
    override fun getItemOffsets(
        outRect: Rect,
        itemPosition: Int, parent: RecyclerView
    ) {
        val column: Int = itemPosition % SPAN
        // With spacing 10, column 0 gets left 10 and right 5, and column 1 gets left 5 and right
        // 10.
        outRect.left = spacing - column * spacing / SPAN
        outRect.right = (column + 1) * spacing / SPAN
        if (itemPosition < SPAN) {
            outRect.top = spacing
        }
        outRect.bottom = spacing
    }

    companion object {
        const val SPAN = 2
    }
}
