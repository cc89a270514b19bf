/*
 * Serves as a loading row that holds a progress bar found by the id bottom_progress. bind ignores
 * the element, the position and the adapter, and only puts the bar into indeterminate mode.
 */
package co.evrato.fancompanion.ui.navigation.latest.grid

import android.view.View
import android.widget.ProgressBar
import androidx.compose.runtime.internal.StabilityInferred
import co.evrato.fancompanion.R
import co.evrato.fancompanion.core.model.Element

@StabilityInferred(parameters = 0)
class ProgressViewHolder(itemView: View) : GridViewHolder(itemView) {
    private val progressBar: ProgressBar

    init {
        progressBar = itemView.findViewById(R.id.bottom_progress)
    }

    override fun bind(element: Element, position: Int, adapter: GridAdapter) {
        progressBar.isIndeterminate = true
    }
}
