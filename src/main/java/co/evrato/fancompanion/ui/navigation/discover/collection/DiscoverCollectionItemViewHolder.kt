/*
 * Fills one discover cell from a DiscoverElement: Glide loads the hero image after
 * UrlTools.fixUrl, the title fills the text view, and the content type selects the creative layer
 * drawables and the type label. Each bind resets all of these, so a recycled cell shows nothing
 * from its previous element.
 */
package co.evrato.fancompanion.ui.navigation.discover.collection

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.evrato.fancompanion.R
import co.evrato.fancompanion.model.DiscoverElement
import co.evrato.fancompanion.ui.navigation.discover.DiscoverListener
import co.evrato.fancompanion.util.LabelsHelper
import co.evrato.mercury.tools.UrlTools
import co.evrato.mercury.views.ImageScaleView
import com.bumptech.glide.Glide

class DiscoverCollectionItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val cellImage: ImageView = itemView.findViewById(R.id.cell_image)
    val cellText: TextView = itemView.findViewById(R.id.cell_text)
    val typeLabelView: ImageView = itemView.findViewById(R.id.cell_type_label)
    private val creativeLayerTop: ImageScaleView = itemView.findViewById(R.id.discover_creative_layer_top)
    private val creativeLayerBottom: ImageScaleView = itemView.findViewById(R.id.discover_creative_layer_bottom)

    /**
     * Glide loads into cellImage, which replaces any request still pending on that view from an
     * earlier element.
     */
    fun bind(element: DiscoverElement,
             clickListener: DiscoverListener.OnElementClick) {

        //Image setup
        Glide
            .with(itemView.context)
            .load(UrlTools.fixUrl(element.heroImageUrl))
            .into(cellImage)

        //Text setup
        cellText.text = element.title

        // Putting the literal first makes a null contentType compare as false instead of throwing.
        val isVideo = "video" == element.contentType
        val isEditorial = "article" == element.contentType || "image_gallery" == element.contentType

        // Video is checked before editorial, so "image_gallery" gets the editorial layers, while
        // any other type, or null, falls through to the element layers.
        when {
            isVideo -> {
                creativeLayerTop.setImageResource(R.drawable.theme_discover_video_creative_top_image)
                creativeLayerBottom.setImageResource(R.drawable.theme_discover_video_creative_bottom_image)
            }
            isEditorial -> {
                creativeLayerTop.setImageResource(R.drawable.theme_discover_editorial_creative_top_image)
                creativeLayerBottom.setImageResource(R.drawable.theme_discover_editorial_creative_bottom_image)
            }
            else -> {
                creativeLayerTop.setImageResource(R.drawable.theme_discover_element_creative_top_image)
                creativeLayerBottom.setImageResource(R.drawable.theme_discover_element_creative_bottom_image)
            }
        }

        LabelsHelper.setElementLabel(element.contentType, typeLabelView)
        // The listener is replaced on each bind, so a recycled cell reports its current element.
        itemView.setOnClickListener { clickListener.onClick(element) }
    }
}
