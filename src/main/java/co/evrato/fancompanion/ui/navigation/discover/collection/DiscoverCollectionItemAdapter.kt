/*
 * Shows a list of discover elements in a RecyclerView, inflating discover_cell for each row and
 * passing that row's element and the shared click listener to
 * DiscoverCollectionItemViewHolder.bind.
 */
package co.evrato.fancompanion.ui.navigation.discover.collection

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.evrato.fancompanion.R
import co.evrato.fancompanion.model.DiscoverElement
import co.evrato.fancompanion.ui.navigation.discover.DiscoverListener

class DiscoverCollectionItemAdapter(private val discoverCollection: List<DiscoverElement>,
                                    private val clickListener: DiscoverListener.OnElementClick) : RecyclerView.Adapter<DiscoverCollectionItemViewHolder>() {

    override fun onBindViewHolder(holder: DiscoverCollectionItemViewHolder, position: Int) {
        holder.bind(discoverCollection[position], clickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiscoverCollectionItemViewHolder {
        // With attachToRoot false the parent only supplies layout params, and RecyclerView
        // attaches the view itself.
        val v = LayoutInflater.from(parent.context).inflate(R.layout.discover_cell, parent, false)
        return DiscoverCollectionItemViewHolder(v)
    }

    override fun getItemCount(): Int {
        // There is one row per element, so an empty list shows no rows.
        return discoverCollection.size
    }
}
