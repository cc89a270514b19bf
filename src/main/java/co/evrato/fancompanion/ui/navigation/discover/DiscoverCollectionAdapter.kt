/*
 * Shows a vertical list of discover collections with one row per entry of collection, inflating
 * discover_row for each holder and passing the same see-all text and both click listeners to every
 * bind.
 */
package co.evrato.fancompanion.ui.navigation.discover

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.evrato.fancompanion.R
import co.evrato.fancompanion.ui.navigation.discover.collection.DiscoverCollection

class DiscoverCollectionAdapter(
        val collection: List<DiscoverCollection>,
        private val seeAllText: String,
        private val discoverItemListener: DiscoverListener.OnElementClick,
        private val collectionSeeAllListener: DiscoverListener.OnSeeAllClick
): RecyclerView.Adapter<DiscoverCollectionViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiscoverCollectionViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.discover_row, parent, false)
        return DiscoverCollectionViewHolder(view)
    }

    override fun onBindViewHolder(holder: DiscoverCollectionViewHolder, position: Int) {
        // Position indexes collection directly, so it stays valid only while collection is the
        // same list whose size getItemCount reports.
        holder.bind(collection[position], seeAllText, discoverItemListener, collectionSeeAllListener)
    }

    override fun getItemCount() = collection.size

}
