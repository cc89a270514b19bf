/*
 * Fills a RecyclerView with DiscoverElement cells. Each cell inflated from see_all_cell shows a
 * Glide-loaded image, a title, a type label and two overlay drawables chosen by the element's
 * kind. setElements replaces the backing list, and getItemCount and onBindViewHolder read from
 * that list by position. onCreateViewHolder hands each holder the shared clickListener, and bind
 * attaches it so that a tap sends back the element shown in that cell.
 */
package co.evrato.fancompanion.ui.navigation.seeall

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.evrato.fancompanion.R
import co.evrato.fancompanion.extensions.isEditorial
import co.evrato.fancompanion.extensions.isVideo
import co.evrato.fancompanion.model.DiscoverElement
import co.evrato.fancompanion.util.LabelsHelper
import co.evrato.fancompanion.extensions.fixUrl
import co.evrato.mercury.views.ImageScaleView
import com.bumptech.glide.Glide

class SeeAllAdapter(
    private val context: Context,
    private val clickListener: (DiscoverElement) -> Unit
) : RecyclerView.Adapter<SeeAllAdapter.DiscoverSeeAllElementViewHolder>() {

    companion object {
        const val COUNT_SPAN = 2
        const val FIRST_INDEX = 0
    }

    /**
     * Starts empty, so getItemCount reports 0 until setElements is called.
     */
    private var elements: List<DiscoverElement> = emptyList()

    override fun onBindViewHolder(holder: DiscoverSeeAllElementViewHolder, position: Int) {
        val element = elements[position]
        holder.bind(context, element)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DiscoverSeeAllElementViewHolder {
        return DiscoverSeeAllElementViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.see_all_cell, parent, false),
            clickListener
        )
    }

    override fun getItemCount(): Int = elements.size

    fun setElements(seeAllElement: List<DiscoverElement>) {
        // The whole new list is reported as an insertion at positions 0 to size-1. For example, 6
        // elements are reported as inserted at positions 0 through 5.
        elements = seeAllElement
        notifyItemRangeInserted(FIRST_INDEX, seeAllElement.size)
    }

    /**
     * A holder is reused across positions, so bind sets every view again each time, including the
     * overlays and the click listener.
     */
    class DiscoverSeeAllElementViewHolder(
        itemView: View,
        private val clickListener: (DiscoverElement) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {

        private val image: ImageView = itemView.findViewById(R.id.cell_image)
        private val typeLabel: ImageView = itemView.findViewById(R.id.cell_type_label)
        private val text: TextView = itemView.findViewById(R.id.cell_text)
        private val creativeLayerTop: ImageScaleView =
            itemView.findViewById(R.id.discover_creative_layer_top)
        private val creativeLayerBottom: ImageScaleView =
            itemView.findViewById(R.id.discover_creative_layer_bottom)

        fun bind(context: Context, discoverElement: DiscoverElement) {
            // Destructuring is positional: it takes the second, fourth and sixth components as
            // title, imageUrl and labelText. Reordering DiscoverElement's properties would change
            // what these names get.
            val (_, title, _, imageUrl, _, labelText ) = discoverElement
            Glide.with(context).load(imageUrl.fixUrl()).into(image)
            text.text = title

            applyCreativeLayers(discoverElement)

            LabelsHelper.setElementLabel(labelText, typeLabel)
            // The listener is replaced on each bind, so a tap reports the element bound most
            // recently and not one from an earlier position.
            itemView.setOnClickListener { clickListener.invoke(discoverElement) }
        }

        private fun applyCreativeLayers(discoverElement: DiscoverElement) {
            // Video is tested before editorial, so an element that matches both gets the video
            // layers. Anything that matches neither gets the default element layers.
            when {
                discoverElement.isVideo() -> {
                    creativeLayerTop.setImageResource(R.drawable.theme_discover_video_creative_top_image)
                    creativeLayerBottom.setImageResource(R.drawable.theme_discover_video_creative_bottom_image)
                }

                discoverElement.isEditorial() -> {
                    creativeLayerTop.setImageResource(R.drawable.theme_discover_editorial_creative_top_image)
                    creativeLayerBottom.setImageResource(R.drawable.theme_discover_editorial_creative_bottom_image)
                }

                else -> {
                    creativeLayerTop.setImageResource(R.drawable.theme_discover_element_creative_top_image)
                    creativeLayerBottom.setImageResource(R.drawable.theme_discover_element_creative_bottom_image)
                }
            }
        }
    }
}
