/*
 * Snaps a filter-icon strip so the icon nearest the middle of the list settles in the centre, and
 * reports each chosen icon's adapter position to registered listeners with source ICONS. Vertical
 * layouts use the stock LinearSnapHelper search, and horizontal layouts use findCenterView with a
 * cached horizontal OrientationHelper. Listeners live in an insertion-ordered set, so adding the
 * same listener twice still notifies it once.
 */
package co.evrato.mercury.selfie.view.filter.icon

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import co.evrato.mercury.selfie.view.filter.OnFilterSnappedListener

class FilterIconSnapHelper : LinearSnapHelper() {
    /**
     * Built lazily by getHorizontalHelper; findCenterView must not read it before that call.
     */
    private lateinit var helper: OrientationHelper
    private val snapListeners = mutableSetOf<OnFilterSnappedListener>()

    fun addSnapListener(listener: OnFilterSnappedListener) {
        this.snapListeners.add(listener)
    }

    fun removeSnapListener(listener: OnFilterSnappedListener) {
        this.snapListeners.remove(listener)
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        // A layout manager that scrolls neither way yields null and notifies no one.
        val view = if (layoutManager.canScrollVertically()) {
            super.findSnapView(layoutManager)
        } else if (layoutManager.canScrollHorizontally()) {
            findCenterView(layoutManager, getHorizontalHelper(layoutManager))
        } else {
            null
        }

        view?.let {
            val position = layoutManager.getPosition(it)
            Log.d("FilterSnap", " View position selected for snapping = ${layoutManager.getPosition(it)}")

            // Each listener gets the same adapter position in both position arguments.
            this.snapListeners.forEach {
                it.onFilterSnapped(position, layoutManager.getPosition(view), OnFilterSnappedListener.SnapSource.ICONS)
            }

            return view

        } ?: return view
    }

    private fun getHorizontalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        // Recreate the helper when the layout manager has changed
        if (!::helper.isInitialized || helper.getLayoutManager() != layoutManager) {
            helper =  OrientationHelper.createHorizontalHelper(layoutManager)
        }
        return helper
    }

    private fun findCenterView(layoutManager: RecyclerView.LayoutManager, helper: OrientationHelper): View? {
        val childCount = layoutManager.getChildCount()
        if (childCount == 0) {
            return null
        }

        var closestChild: View? = null
        // The midpoint inside the padding: with 16 px start padding and 1000 px of space, the
        // centre is 16 + 500 = 516.
        val center = helper.getStartAfterPadding() + helper.getTotalSpace() / 2
        var absClosest = Integer.MAX_VALUE

        for (i in 0 until childCount) {
            val child = layoutManager.getChildAt(i)
            if (child == null)
                continue

            var dLeft = layoutManager.getLeftDecorationWidth(child)
            val left = helper.getDecoratedStart(child) + dLeft
            // A child whose decorated start is 480, with an 8 px left decoration and a width of
            // 40, starts at 488 and centres at 508, so its distance is 8.
            val childCenter = left + child.getWidth() / 2
            val absDistance = Math.abs(childCenter - center)

            Log.d("FilterSnap", "Child #${i}: dLeft = ${dLeft} left = ${left} center = ${childCenter} dist = ${absDistance}")

            // if child center is closer than previous closest, set it as closest
            if (absDistance < absClosest) {
                absClosest = absDistance
                closestChild = child
            }
        }
        return closestChild
    }
}
