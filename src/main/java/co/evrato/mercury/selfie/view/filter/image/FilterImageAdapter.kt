/*
 * Feeds full-size filter previews to a RecyclerView, one R.layout.item_filter page per Filter,
 * with Glide loading each filter's phoneUrl into the holder's image. Ids come from each filter's
 * hashCode, so filters with equal hash codes share an id. Holders drop their Glide request when
 * recycled.
 */
package co.evrato.mercury.selfie.view.filter.image

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.evrato.fc.selfies.R
import co.evrato.mercury.selfie.model.filter.Filter
import com.bumptech.glide.Glide

class FilterImageAdapter(
    private val filters: List<Filter>
) : RecyclerView.Adapter<FilterImageViewHolder>() {

    init {
        // Set here because RecyclerView refuses to change this flag once the adapter has
        // observers.
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterImageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_filter, parent, false)
        return FilterImageViewHolder(view)
    }

    override fun onBindViewHolder(holder: FilterImageViewHolder, position: Int) {
        val filter = filters[position]

        // A recycled holder may still show the last filter's picture, so an empty URL clears the
        // drawable instead of leaving it.
        if (filter.phoneUrl.isEmpty()) {
            holder.filterImage.setImageDrawable(null)
        } else {
            Glide.with(holder.context).load(filter.phoneUrl).into(holder.filterImage)
        }
    }

    override fun onViewRecycled(holder: FilterImageViewHolder) {
        // Stops a pending Glide load for this item view so it cannot finish into a holder now
        // bound to another filter.
        Glide.with(holder.context).clear(holder.itemView)
    }

    override fun getItemCount(): Int {
        return filters.size
    }

    override fun getItemId(position: Int): Long {
        return filters[position].hashCode().toLong()
    }
}
