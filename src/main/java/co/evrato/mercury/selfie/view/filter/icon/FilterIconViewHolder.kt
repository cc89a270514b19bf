/*
 * Holds one filter-icon row and looks up its R.id.icon ImageView once, at construction, so binding
 * never searches the view tree again.
 */
package co.evrato.mercury.selfie.view.filter.icon

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import co.evrato.fc.selfies.R

class FilterIconViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val iconImage: ImageView = view.findViewById(R.id.icon)

    /**
     * Read from itemView on each access, so it is ready to hand to image loaders.
     */
    internal val context: Context get() = itemView.context
    internal val filterImage: ImageView get() = iconImage
}
