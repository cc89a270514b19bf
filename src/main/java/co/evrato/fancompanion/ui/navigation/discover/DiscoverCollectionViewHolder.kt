/*
 * Binds one discover row: it fills the title and the see-all text, sets up a horizontal nested
 * list of the category's elements, and sends taps on the see-all container to the listener along
 * with that category.
 */
package co.evrato.fancompanion.ui.navigation.discover

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.evrato.fancompanion.R
import co.evrato.fancompanion.ui.navigation.discover.collection.DiscoverCollection
import co.evrato.fancompanion.ui.navigation.discover.collection.DiscoverCollectionItemAdapter
import co.evrato.fancompanion.ui.navigation.discover.collection.DiscoverCollectionItemDecorator

class DiscoverCollectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val label: TextView = itemView.findViewById(R.id.label)
    private val seeAll: TextView = itemView.findViewById(R.id.see_all)
    private val seeAllContainer: RelativeLayout = itemView.findViewById(R.id.see_all_container)
    private val collectionList: RecyclerView = itemView.findViewById(R.id.discover_collection)

    fun bind(
        item: DiscoverCollection,
        seeAllText: String,
        discoverItemListener: DiscoverListener.OnElementClick,
        collectionSeeAllListener: DiscoverListener.OnSeeAllClick
    ) {
        // A fresh item adapter and layout manager are built on each bind, so a recycled holder
        // shows only the new category's elements.
        val adapter = DiscoverCollectionItemAdapter(item.elements, discoverItemListener)
        val layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        label.text = item.category.categoryTitle
        seeAll.text = seeAllText
        collectionList.layoutManager = layoutManager
        collectionList.setHasFixedSize(true)
        collectionList.adapter = adapter
        // Holders are reused, and a decoration added on every bind would stack up, so the
        // decorator is added only while none is attached.
        if (collectionList.itemDecorationCount == 0) {
            collectionList.addItemDecoration(DiscoverCollectionItemDecorator())
        }
        // Setting the listener replaces the one from an earlier bind, so a tap reports the
        // category that is shown now.
        seeAllContainer.setOnClickListener { collectionSeeAllListener.onClick(item.category) }

    }

}
