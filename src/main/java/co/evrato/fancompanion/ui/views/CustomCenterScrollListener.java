/*
 * Snaps the carousel so an item is centered after each drag or fling ends. DRAGGING or SETTLING
 * clears settled. The next state change sets it again, and if that state is IDLE, the list
 * smooth-scrolls by the center offset along the layout's orientation.
 */
package co.evrato.fancompanion.ui.views;

import android.view.animation.Interpolator;

import androidx.recyclerview.widget.RecyclerView;

public class CustomCenterScrollListener extends RecyclerView.OnScrollListener {
	public boolean settled = true;
	public CustomCarouselLayoutManager layoutManager;
	public Interpolator interpolator;

	public CustomCenterScrollListener(CustomCarouselLayoutManager layoutManager, Interpolator interpolator) {
		this.layoutManager = layoutManager;
		this.interpolator = interpolator;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);
		// Re-read on every callback, which replaces the constructor value; the cast requires the
		// RecyclerView to use CustomCarouselLayoutManager.
		layoutManager = (CustomCarouselLayoutManager) recyclerView.getLayoutManager();

		if (!settled) {
			if (RecyclerView.SCROLL_STATE_IDLE == newState) {
				int offset = layoutManager.getCenterViewOffset();

				if (layoutManager.getOrientation() == RecyclerView.HORIZONTAL) {
					recyclerView.smoothScrollBy(offset, 0, interpolator);
				} else {
					recyclerView.smoothScrollBy(0, offset, interpolator);
				}
			}
			// Reset on any state after motion. If the new state is again DRAGGING or SETTLING, the
			// check below clears it once more, so only a later IDLE snaps.
			settled = true;
		}

		if (RecyclerView.SCROLL_STATE_DRAGGING == newState ||
				RecyclerView.SCROLL_STATE_SETTLING == newState) {
			settled = false;
		}
	}
}
