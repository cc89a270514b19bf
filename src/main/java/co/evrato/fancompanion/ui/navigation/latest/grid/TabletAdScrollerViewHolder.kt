/*
 * Binds a grid cell with one image that reports its element through onSSTOClick when tapped. Each
 * bind sets the image's aspect ratio (square for hero elements, 16:9 otherwise), restores the top
 * and bottom margins to padding, loads the image and replaces the click listener. removeTopMargin
 * clears only the top margin, and the next bind puts it back.
 */
package co.evrato.fancompanion.ui.navigation.latest.grid

import android.app.Activity
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import co.evrato.fancompanion.R
import co.evrato.fancompanion.core.model.Element
import co.evrato.fancompanion.extensions.image
import co.evrato.fancompanion.extensions.isHero

class TabletAdScrollerViewHolder(itemView: View,
                                 private val padding: Int,
                                 mContext: Activity,
                                 private val itemClickListener: GridAdapter.OnItemClickListener)
    : GridViewHolder(itemView) {

    private val activity = mContext
    private val rootLayout: ConstraintLayout = itemView.findViewById(R.id.rootLayout)
    private val imageView: ImageView = itemView.findViewById(R.id.image)

    override fun bind(element: Element, position: Int, adapter: GridAdapter) {
        // With a leading "H" the height follows the width: a width of 320 gives 180 for 16:9, or
        // 320 for 1:1.
        val ratio = if (element.isHero) "H, 1:1" else "H, 16:9"
        // The constraints are copied from the layout, changed and applied again, so the other
        // constraints stay as they were.
        ConstraintSet().let {
            it.clone(rootLayout)
            it.setDimensionRatio(imageView.id, ratio)
            it.applyTo(rootLayout)
        }

        // Restores the top margin that an earlier removeTopMargin may have cleared on this
        // recycled view.
        applyTopMargin()

        val imageUrl = element.image()
        setImage(activity, imageView, imageUrl)

        // Set on every bind so the click reports the element now bound, not a recycled one.
        itemView.setOnClickListener {
            itemClickListener.onSSTOClick(element)
        }
    }

    private fun applyTopMargin() {
        val params = itemView.layoutParams as RecyclerView.LayoutParams
        params.setMargins(0, padding, 0, padding)
        itemView.layoutParams = params
    }

    /**
     * Only the top margin goes to zero; the bottom margin stays at padding.
     */
    override fun removeTopMargin() {
        val params = itemView.layoutParams as RecyclerView.LayoutParams
        params.setMargins(0, 0, 0, padding)
        itemView.layoutParams = params
    }

    companion object
}
