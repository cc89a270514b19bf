/*
 * Binds one icon per filter. An empty iconUrl shows the bundled clear icon, which matches the
 * factory's leading entry; otherwise Glide loads the URL into the holder's image.
 */
package co.evrato.mercury.selfie.view.filter.icon

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.evrato.fc.selfies.R
import co.evrato.mercury.selfie.model.filter.Filter

import com.bumptech.glide.Glide

class FilterIconAdapter(private val filters: List<Filter>) : RecyclerView.Adapter<FilterIconViewHolder>() {

    init {
        // Stable ids come from getItemId, which hashes the whole Filter including its random id,
        // so filters that look the same still get separate ids.
        setHasStableIds(true)
    }

    override fun onBindViewHolder(holder: FilterIconViewHolder, position: Int) {
        val filter = filters[position]
        if (filter.iconUrl.isEmpty())
            holder.filterImage.setImageResource(R.drawable.clear_filter_icon)
        else
            Glide.with(holder.context).load(filter.iconUrl).into(holder.filterImage)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = FilterIconViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_filter_icon, parent, false))

    override fun onViewRecycled(holder: FilterIconViewHolder) {
        // Clears Glide work tied to the item view when its holder is recycled.
        Glide.with(holder.context).clear(holder.itemView)
    }

    override fun getItemCount() = filters.size

    override fun getItemId(position: Int) = filters[position].hashCode().toLong()
}
