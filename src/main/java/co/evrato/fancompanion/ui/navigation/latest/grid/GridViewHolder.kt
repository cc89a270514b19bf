/*
 * Base for grid row holders: each subclass fills its view from an Element in bind and can reuse
 * the helpers here for aspect ratios and Glide image loading. The attach, detach and top-margin
 * hooks are empty, so subclasses override only those they need.
 */
package co.evrato.fancompanion.ui.navigation.latest.grid

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import co.evrato.fancompanion.R
import co.evrato.fancompanion.core.model.Element
import co.evrato.fancompanion.ui.navigation.latest.utils.RatioEnum
import co.evrato.fc.layout_components.enums.AspectRatio
import com.bumptech.glide.Glide

abstract class GridViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(element: Element, position: Int, adapter: GridAdapter)

    fun getRatio(ratioEnum: RatioEnum): AspectRatio {
        // Four RatioEnum values map to 9:16, 16:9, 1:1 and 4:5; every other value gives
        // RATIO_NONE.
        return when (ratioEnum) {
            RatioEnum.RATIO_VALUE_RECTANGLE_PORTRAIT -> AspectRatio.RATIO_9_16
            RatioEnum.RATIO_VALUE_RECTANGLE_LANDSCAPE -> AspectRatio.RATIO_16_9
            RatioEnum.RATIO_VALUE_SQUARE -> AspectRatio.RATIO_1_1
            RatioEnum.RATIO_VALUE_PORTRAIT -> AspectRatio.RATIO_4_5
            else -> AspectRatio.RATIO_NONE
        }
    }

    fun setImage(context: Context, imageView: ImageView, imageUrl: String) {
        if (!TextUtils.isEmpty(imageUrl)) {
            // Any URL containing ".gif", even mid-URL as in ".../a.gif?w=200", loads as an
            // animated GIF; only the other branch sets cell_no_image as the error image.
            if (imageUrl.contains(".gif")) {
                Glide.with(context)
                    .asGif()
                    .load(imageUrl)
                    .placeholder(R.drawable.placeholder)
                    .into(imageView)
            } else {
                Glide.with(context)
                    .load(imageUrl)
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.cell_no_image)
                    .into(imageView)
            }

        } else {
            // An empty URL skips Glide and shows the no-image drawable.
            imageView.setImageResource(R.drawable.cell_no_image)
        }
    }

    /**
     * Holders with a top margin drop it when they open the grid (see GridDecorator).
     */
    open fun removeTopMargin() {
    }

    open fun onAttached(holder: GridViewHolder) {

    }

    open fun onDetached(holder: GridViewHolder) {

    }
}
