/*
 * Holder whose bind does nothing, so its view stays as inflated.
 */
package co.evrato.fancompanion.ui.navigation.latest.grid

import android.view.View
import co.evrato.fancompanion.core.model.Element

class InvisibleViewHolder(itemView: View) : GridViewHolder(itemView) {
    override fun bind(element: Element, position: Int, adapter: GridAdapter) {

    }
}
