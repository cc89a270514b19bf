/*
 * Holds one filter preview page and looks up its R.id.filter ImageView once, so FilterImageAdapter
 * can bind it and hand its context to Glide.
 */
package co.evrato.mercury.selfie.view.filter.image

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import co.evrato.fc.selfies.R

class FilterImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val filterImageView: ImageView = view.findViewById(R.id.filter)

    /**
     * Read from itemView on each access, not stored.
     */
    internal val context: Context get() = itemView.context
    internal val filterImage: ImageView get() = filterImageView
}
