/*
 * Horizontal LinearLayoutManager that rescales its children after each horizontal scroll, based on
 * how far each one is from the viewport center. The gap between the right edges of the first two
 * children sets the distance over which scale falls from 1 to 0.85, and children farther away than
 * that stay at 0.85.
 */
package co.evrato.mercury.selfie

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlin.math.abs

class ScaleLayoutManager(context: Context) : LinearLayoutManager(context, HORIZONTAL, false) {

    companion object {
        /**
         * Maximum shrink: children at or beyond one item spacing from the center sit at 1 - 0.15 =
         * 0.85.
         */
        private const val SCALE = .15f
    }

    private fun applyScale(child: View, scale: Float) {
        child.scaleX = scale
        child.scaleY = scale
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state:
    RecyclerView.State): Int {
        if (orientation == HORIZONTAL) {
            return super.scrollHorizontallyBy(dx, recycler, state).also {
                setScales()
            }

        } else
            return 0
    }

    /**
     * Assumes even spacing: right edges 100 and 300 give a range of 200, and fewer than two
     * children give 0.
     */
    fun getConstantRange(): Float {
        if (childCount < 2)
            return 0f

        val firstView: View? = getChildAt(0)
        val firstViewRightEdge = firstView?.right
        val secondView: View? = getChildAt(1)
        val secondViewRightEdge = secondView?.right
        return if (firstViewRightEdge != null && secondViewRightEdge != null)
            (secondViewRightEdge - firstViewRightEdge).toFloat() else 0f
    }

    fun setScales() {
        if (childCount < 2)
            return

        val parentHalf = (width / 2f)
        for (i in 0 until childCount) {
            val v = getChildAt(i)
            if (v != null) {
                val childHalf = (v.right - (v.width / 2)).toFloat()
                val delta = abs(parentHalf - childHalf)
                if (delta < getConstantRange()) {
                    // Example: width 1000 gives parentHalf 500; with range 200 and a child center
                    // at 400, delta is 100 and scale is 1 - 0.15 * 0.5 = 0.925.
                    val scale = 1 - SCALE * (delta / getConstantRange())
                    if (childHalf == parentHalf) {
                        applyScale(v, 1.0f)
                    } else
                        applyScale(v, scale)
                } else
                    applyScale(v, 1 - SCALE)
            }
        }
    }
}
