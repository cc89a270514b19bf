/*
 * Stand-in for com.mig35:carousellayoutmanager, not served here: only the members the app calls.
 * A carousel: items of one size in a row (or column), the one nearest the middle centred at full
 * size, the others shrinking with their distance from it.
 */
package com.mig35.carousellayoutmanager;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class CarouselLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;
    private static final float SIDE_SCALE = 0.8f;

    private final int orientation;
    private final boolean reverseLayout;
    /** How far the carousel has moved from item 0 being centred, in pixels. */
    private int scrollOffset;
    private int itemSize;

    public CarouselLayoutManager(int orientation) {
        this(orientation, false);
    }

    /**
     * The second argument only mirrors the direction of layout and scrolling in this stub, and the
     * carousel stops at its first and last item; in the library the two-argument constructor takes
     * a flag that makes the carousel loop round.
     */
    public CarouselLayoutManager(int orientation, boolean reverseLayout) {
        this.orientation = orientation;
        this.reverseLayout = reverseLayout;
    }

    public int getOrientation() {
        return orientation;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            scrollOffset = 0;
            return;
        }
        if (itemSize == 0) {
            View first = recycler.getViewForPosition(0);
            measureChildWithMargins(first, 0, 0);
            itemSize = Math.max(1, orientation == HORIZONTAL
                    ? getDecoratedMeasuredWidth(first) : getDecoratedMeasuredHeight(first));
            recycler.recycleView(first);
        }
        scrollOffset = clamp(scrollOffset, state.getItemCount());
        fill(recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler, state);
    }

    @Override
    public void scrollToPosition(int position) {
        scrollOffset = position * itemSize;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public int calculateDxToMakeVisible(View view, int snapPreference) {
                return canScrollHorizontally() ? getOffsetForCurrentView(view) : 0;
            }

            @Override
            public int calculateDyToMakeVisible(View view, int snapPreference) {
                return canScrollVertically() ? getOffsetForCurrentView(view) : 0;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        if (getChildCount() == 0) return null;
        float direction = Math.signum(targetPosition * itemSize - scrollOffset) * (reverseLayout ? -1 : 1);
        return orientation == HORIZONTAL ? new PointF(direction, 0) : new PointF(0, direction);
    }

    /**
     * How far the view is to be moved to stand in the centre (the smooth scroller moves the
     * carousel by the opposite amount).
     */
    public int getOffsetForCurrentView(@NonNull View view) {
        return (scrollOffset - getPosition(view) * itemSize) * (reverseLayout ? -1 : 1);
    }

    /**
     * How far to scroll so that the item nearest the centre stands in it.
     */
    public int getOffsetCenterView() {
        if (itemSize == 0) return 0;
        int nearest = Math.round(scrollOffset / (float) itemSize);
        return (nearest * itemSize - scrollOffset) * (reverseLayout ? -1 : 1);
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || delta == 0) return 0;
        int signed = reverseLayout ? -delta : delta;
        int target = clamp(scrollOffset + signed, state.getItemCount());
        int consumed = target - scrollOffset;
        scrollOffset = target;
        fill(recycler, state);
        return reverseLayout ? -consumed : consumed;
    }

    private int clamp(int offset, int itemCount) {
        return Math.max(0, Math.min(offset, (itemCount - 1) * itemSize));
    }

    private void fill(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int length = orientation == HORIZONTAL ? getWidth() : getHeight();
        int centre = length / 2;
        int reach = length / 2 / itemSize + 2;
        int centreItem = scrollOffset / itemSize;
        int first = Math.max(0, centreItem - reach);
        int last = Math.min(state.getItemCount() - 1, centreItem + reach);
        for (int position = first; position <= last; position++) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int distance = (position * itemSize - scrollOffset) * (reverseLayout ? -1 : 1);
            int start = centre + distance - itemSize / 2;
            if (orientation == HORIZONTAL) {
                int top = (getHeight() - getDecoratedMeasuredHeight(view)) / 2;
                layoutDecorated(view, start, top, start + itemSize, top + getDecoratedMeasuredHeight(view));
            } else {
                int left = (getWidth() - getDecoratedMeasuredWidth(view)) / 2;
                layoutDecorated(view, left, start, left + getDecoratedMeasuredWidth(view), start + itemSize);
            }
            // Side items always shrink in this stub, down to 80 percent of full size at one item
            // width or more from the centre; the library scales them only when a post-layout
            // listener, such as its zoom listener, is set.
            float scale = 1f - (1f - SIDE_SCALE) * Math.min(1f, Math.abs(distance) / (float) itemSize);
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }
}
