/*
 * Feeds a list of DiscoverElements to a horizontal rail. It picks an ad/promo cell or a regular
 * cell for each content type and gives each holder its side padding. setRailItems swaps the whole
 * list, and clicks from both cell types go to the same grid listener.
 */
package co.evrato.fancompanion.ui.navigation.latest.grid.content_rail

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.evrato.fancompanion.R
import co.evrato.fancompanion.model.DiscoverElement
import co.evrato.fancompanion.ui.navigation.latest.grid.GridAdapter
import co.evrato.fc.layout_components.models.SpecModel

class ContentRailAdapter(val context: Context, val specModel: SpecModel, val listener: GridAdapter.OnItemClickListener) : RecyclerView.Adapter<BaseRailViewHolder>()
{
    private var railItems = listOf<DiscoverElement>()

    override fun getItemCount(): Int = railItems.size
    // 1 for ad and promo cells, 0 for regular element cells
    override fun getItemViewType(position: Int): Int {
        return when(railItems[position].contentType)
        {
            "mpu" -> 1
            "promo", "promo_tile" -> 1
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: BaseRailViewHolder, position: Int) {
        val globalPadding = 8
        // Only the rail ends use specModel.globalCardPadding, and the inner gaps are 8 on each
        // side. With three items, position 0 gets globalCardPadding on the left and 8 on the
        // right; a single item gets globalCardPadding on both sides.
        val leftPadding = if(position == 0) specModel.globalCardPadding else globalPadding
        val rightPadding = if(position == railItems.size - 1) specModel.globalCardPadding else globalPadding
        holder.bind(railItems[position], leftPadding, rightPadding, specModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRailViewHolder {
        val inflater = LayoutInflater.from(context)
        val view: BaseRailViewHolder
        // viewType comes from getItemViewType: 0 builds the regular element cell, and any other
        // value builds the ad/promo cell.
        if(viewType == 0) {
            view = ElementRailViewHolder(inflater.inflate(R.layout.content_rail_container, parent, false), listener)
        } else {
            view = AdPromoRailViewHolder(inflater.inflate(R.layout.ad_promo_rail_container, parent, false), listener)
        }
        return view
    }

    fun setRailItems(elementList: List<DiscoverElement>) {
        railItems = elementList
        // The whole list is replaced, so cells already shown are rebound too.
        notifyDataSetChanged()
    }
}
