/*
 * Extends a carousel layout manager so programmatic smooth scrolls can use a tunable speed and a
 * shortened travel distance. While arrowSelected is false, smoothScrollToPosition starts a custom
 * LinearSmoothScroller. That scroller moves each view by its carousel offset divided by
 * distanceDivisor, and its speed comes from speedPerPixelBase divided by screen density. While
 * arrowSelected is true, the library's own smooth scroll runs instead. getCenterViewOffset wraps
 * the library's center offset so that an exception becomes a logged 0.
 */
package co.evrato.fancompanion.ui.views;

import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import co.evrato.fancompanion.RMApplication;

import com.mig35.carousellayoutmanager.CarouselLayoutManager;

public class CustomCarouselLayoutManager extends CarouselLayoutManager {

	/**
	 * Numerator of calculateSpeedPerPixel, so it is roughly the milliseconds to scroll one inch;
	 * larger values scroll slower.
	 */
	public float speedPerPixelBase = 30.0f;
	/**
	 * Divides the carousel offset before it becomes scroll distance: an offset of 470 px with 2.35
	 * scrolls 200 px.
	 */
	public float distanceDivisor = 2.35f;

	/**
	 * Chooses which smooth-scroll path smoothScrollToPosition takes; it is read on every call, so
	 * toggling takes effect on the next scroll.
	 */
	public boolean arrowSelected = false;

	public CustomCarouselLayoutManager(int orientation) {
		super(orientation);
	}

	public CustomCarouselLayoutManager(int orientation, boolean reverseLayout, float speedPerPixelBase, float distanceDivisor) {
		super(orientation, reverseLayout);
		this.speedPerPixelBase = speedPerPixelBase;
		this.distanceDivisor = distanceDivisor;
	}

	public void setArrowSelected(boolean enabled) {
		arrowSelected = enabled;
	}

	@Override
	public void smoothScrollToPosition(@NonNull final RecyclerView recyclerView, @NonNull final RecyclerView.State state, final int position) {

		// Arrow-driven scrolls keep the library's behavior; every other request uses the tuned
		// scroller below.
		if (arrowSelected)
		{
			super.smoothScrollToPosition(recyclerView, state, position);
		}
		else
		{
			final LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {

				@Override
				public int calculateDxToMakeVisible(View view, int snapPreference) {
					if (!canScrollHorizontally()) {
						return 0;
					}
					// The cast truncates toward zero and keeps the sign, so an offset of -100
					// gives -42.
					return (int) ((double) CustomCarouselLayoutManager.this.getOffsetForCurrentView(view) / CustomCarouselLayoutManager.this.distanceDivisor);
				}

				@Override
				public int calculateDyToMakeVisible(View view, int snapPreference) {
					if (!canScrollVertically()) {
						return 0;
					}
					return (int)((double)CustomCarouselLayoutManager.this.getOffsetForCurrentView(view) / CustomCarouselLayoutManager.this.distanceDivisor);
				}

				@Override protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
					// At 480 dpi with the default 30, each pixel takes 0.0625 ms, so scroll time
					// scales with distance and not with screen density.
					return CustomCarouselLayoutManager.this.speedPerPixelBase / (float) displayMetrics.densityDpi;
				}

				@Override
				public PointF computeScrollVectorForPosition(int targetPosition) {
					// Delegates to the layout manager so the scroller knows which way to move
					// before the target view is laid out.
					return CustomCarouselLayoutManager.this.computeScrollVectorForPosition(targetPosition);
				}
			};

			// The target must be set before startSmoothScroll, because the scroller uses it to
			// detect when the target view is attached.
			scroller.setTargetPosition(position);
			startSmoothScroll(scroller);
		}
	}

	/**
	 * Returns 0 instead of throwing, so callers such as the snap listener scroll by nothing when
	 * the library call fails.
	 */
	public int getCenterViewOffset() {
		int offsetCenterItem = 0;
		try {
			offsetCenterItem = getOffsetCenterView();
		} catch (Exception e) {
			Log.e(RMApplication.TAG, "Try to get offsetCenterItem from CustomCarouselLayoutManager with error = " + e.getMessage());
		}
		return offsetCenterItem;
	}
}
