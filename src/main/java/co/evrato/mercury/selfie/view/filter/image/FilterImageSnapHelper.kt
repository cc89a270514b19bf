/*
 * Pages filter previews one at a time with PagerSnapHelper's own snap search, and reports each
 * chosen page's adapter position to the listeners in an insertion-ordered set. The source is
 * tagged IMAGES, so a listener also fed by the icon strip can tell the two lists apart.
 */
package co.evrato.mercury.selfie.view.filter.image

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import co.evrato.mercury.selfie.view.filter.OnFilterSnappedListener

class FilterImageSnapHelper : PagerSnapHelper() {
    private val snapListeners = mutableSetOf<OnFilterSnappedListener>()

    fun addSnapListener(listener: OnFilterSnappedListener) {
        this.snapListeners.add(listener)
    }

    fun removeSnapListener(listener: OnFilterSnappedListener) {
        this.snapListeners.remove(listener)
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        // Null when no page is laid out, and then no listener is called.
        val view = super.findSnapView(layoutManager)

        view?.let {
            val position = layoutManager.getPosition(view)
            Log.d("FilterSnap", " View position selected for snapping = ${layoutManager.getPosition(it)}")

            this.snapListeners.forEach {
                // Both position arguments receive the same adapter position.
                it.onFilterSnapped(position, layoutManager.getPosition(view), OnFilterSnappedListener.SnapSource.IMAGES)
            }

            return view

        } ?: return view
    }

}
