package co.evrato.fancompanion.ui.views

import android.content.Context

import androidx.recyclerview.widget.GridLayoutManager

/**
 * A GridLayoutManager with no predictive item animations, which avoid the RecyclerView's
 * "inconsistency detected" crash when the feed is replaced while it animates.
 */
class NpaGridLayoutManager(context: Context?, spanCount: Int) : GridLayoutManager(context, spanCount) {

    override fun supportsPredictiveItemAnimations(): Boolean = false
}
