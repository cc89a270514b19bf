/*
 * Item decoration that insets the first item on its left and the last item on its right by half
 * the space left beside that item, so either end item can scroll to the center. Middle items get
 * no offset.
 */
package co.evrato.mercury.selfie.view.filter.icon

import android.content.Context
import android.graphics.Rect
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.WindowManager

import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Decorator used for spacing out filter icons, so that the first and last items can be centered.
 */
class FilterIconDecorator(context: Context, val framePadding: Int) : RecyclerView.ItemDecoration() {

    private val screenOffset = run {
        val metrics = DisplayMetrics()
        context.getSystemService(WindowManager::class.java).defaultDisplay.getMetrics(metrics)
        metrics.widthPixels / 2
    }.also { Log.d("FilterDeco", "screenOffset = $it") }

    /**
     * Reads the declared layout width, not the measured one: a total space of 1080 and a width of
     * 200 give (1080 - 200) / 2 = 440.
     */
    private fun centerOffset(parent: RecyclerView, view: View) : Int {
        val helper = OrientationHelper.createHorizontalHelper(parent.layoutManager)
        val totalSpace = helper.totalSpace
        val viewWidth = view.layoutParams.width
        return (totalSpace - viewWidth).div(2)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Views with no adapter position return early and leave outRect untouched.
        if (position == RecyclerView.NO_POSITION)
            return

        val itemCount = parent.adapter?.itemCount ?: 0

        // With a single item, position 0 matches the first branch, so that item gets only the left
        // inset.
        when (position) {
            0 -> outRect.set(centerOffset(parent, view), 0, 0, 0)
            itemCount - 1 -> outRect.set(0, 0, centerOffset(parent, view), 0)
            else -> outRect.set(0, 0, 0, 0)
        }
    }


}
