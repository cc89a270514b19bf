/*
 * Static view helpers: a visibility estimate for list items, a two-layer wrapping parallax driven
 * by RecyclerView scrolls, a single-line text size fit, a screen-space hit test, tab margin tuning
 * and drawable layering. getMostVisiblePlayerView builds on getVisibilityPercent to pick the video
 * player that is most on screen in a grid feed. The other helpers stand alone.
 */
package co.evrato.fancompanion.util;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextPaint;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import co.evrato.fancompanion.R;
import co.evrato.fc.layout_components.enums.MediaType;
import co.evrato.fc.layout_components.views.misc.CustomPagerAdapter;
import co.evrato.fc.layout_components.views.misc.GridVideoPlayerView;

import com.google.android.material.tabs.TabLayout;

/**
 * Static miscellaneous view helpers.
 */

public class ViewUtils {

    /**
     * Percentage of the view's height still on screen, judged from its y offset and its parent's
     * height. Only the first or last item can be clipped, so every other item counts as 100.
     * Example: height 200 and y -50 give 75.
     */
    public static float getVisibilityPercent(boolean firstLast, View currentView) {
        if (firstLast) {
            float y = currentView.getY();
            // A negative y means the top is above the parent, so the hidden part is |y|.
            if (y < 0) {
                return 100 * (1f - Math.abs(y) / (currentView.getHeight()));
            }
            View parent = (View) currentView.getParent();
            // Otherwise only the bottom can be cut off. With parent height 1000 and view height
            // 300 at y 800, 200 pixels stay visible, about 66.7 percent.
            float visible = Math.min(currentView.getHeight(), parent.getHeight() - y);
            return 100 * visible / currentView.getHeight();
        }
        return 100;
    }

    /**
     * Gives a RecyclerView a parallax backdrop of two layers. iv1 and iv2 move at different rates
     * as the list scrolls, and iv1_2 and iv2_2 are copies kept one parent height away so that each
     * layer seems to repeat as it wraps.
     */
    public static void createRecyclerViewParalax(RecyclerView rvFlow, View iv1, View iv1_2, View iv2, View iv2_2) {
        iv1_2.setVisibility(View.VISIBLE);
        iv2_2.setVisibility(View.VISIBLE);

        rvFlow.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                View parentView = (View) iv1.getParent();
                // Read on every scroll, so wrapping follows the current measured height; all four
                // views are taken to share iv1's parent.
                float parentHeight = parentView.getMeasuredHeight();

                float speed1 = 0.05f;
                // Layer one moves by 5% of the scroll delta: dy 100 moves it 5 pixels, while layer
                // two moves 7.5.
                float mov1 = dy * speed1;
                float newY1 = iv1.getY() + mov1;
                // Wraps by one parent height once the view is wholly below the parent or wholly
                // above its top.
                if (newY1 > parentHeight) {
                    newY1 = newY1 - parentHeight;
                } else if (newY1 + iv1.getMeasuredHeight() < 0) {
                    newY1 = newY1 + parentHeight;
                }
                iv1.setY(newY1);

                //negative or positive # of parents, depends if moving top ^ or bot v
                float newY1_2 = newY1 + (newY1 < 0 ? 1 : -1) * parentHeight;
                iv1_2.setY(newY1_2);

                float speed2 = 0.075f;
                float mov2 = dy * speed2;
                float newY2 = iv2.getY() + mov2;
                if (newY2 > parentHeight) {
                    newY2 = newY2 - parentHeight;
                } else if (newY2 + iv2.getMeasuredHeight() < 0) {
                    newY2 = newY2 + parentHeight;
                }
                iv2.setY(newY2);

                // Same rule as the first copy: the copy goes below while the layer sits above the
                // top, and above it otherwise.
                float newY2_2 = newY2 + (!(newY2 < 0) ? -parentHeight : parentHeight);
                iv2_2.setY(newY2_2);
            }
        });
    }

    /**
     * Picks a size for text that must fit on one line within the view's width minus its padding.
     * If the text fits at maxTextSize, that size is returned. If it fits only at minTextSize, that
     * size is returned. Otherwise maxTextSize is scaled by the ratio of the two measured widths.
     * Example: max 40 and min 10 measuring 400 and 100 pixels; width 500 gives 40, width 300 gives
     * 10, and width 80 gives 40 × 100 / 400 = 10.
     */
    public static <T extends TextView> float getAutofitSingleLineTextSize(T textView, String text, float minTextSize, float maxTextSize) {
        Paint textPaint = textView.getPaint();
        // This changes the view's own paint, which stays at maxTextSize after the call.
        textPaint.setTextSize(maxTextSize);
        float textWidth = textPaint.measureText(text);
        // A fresh TextPaint, so the view's typeface and other paint settings do not affect the
        // minimum measurement.
        Paint smallestText = new TextPaint();
        smallestText.setTextSize(minTextSize);
        float smallestTextWidth = smallestText.measureText(text);

        // Uses the measured width, so on a view that has not been measured yet this is negative
        // and the scaling branch runs.
        float width = textView.getMeasuredWidth() - (textView.getPaddingLeft() + textView.getPaddingRight());
        if (width < textWidth) {
            if (width > smallestTextWidth) {
                maxTextSize = smallestText.getTextSize();
            } else {
                maxTextSize *= smallestTextWidth / textWidth;
            }
        }
        return maxTextSize;
    }

    /**
     * Finds the visible row and video player most on screen. In each row more than 15% visible,
     * every id in videoPlayers is tried. A match counts only if it is visible, has a tag, and its
     * row is strictly more visible than the best so far. Ties therefore keep the earlier row, and
     * within a row the first qualifying id wins. Returns -1 and null when nothing qualifies.
     */
    public static Pair<Integer, GridVideoPlayerView> getMostVisiblePlayerView(GridLayoutManager linearLayoutManager, int[] videoPlayers) {
        int first = linearLayoutManager.findFirstVisibleItemPosition();
        int last = linearLayoutManager.findLastVisibleItemPosition();
        GridVideoPlayerView videoPlayer = null;
        float maxVisibility = 0;
        int position = -1;
        if (first >= 0 && last >= 0) {
            for (int i = first; i <= last; i++) {
                GridVideoPlayerView playerView = null;
                boolean firstLast = (i == first) || (i == last); //position of video is either the first or last thus measure showing % on bot or top
                float visibilityPerc = getVisibilityPercent(firstLast, linearLayoutManager.findViewByPosition(i));
                if (visibilityPerc > 15) { //at least 15% showing must be displaying, no point in scanning visibility of views otherwise
                    for (int viewId : videoPlayers) {
                        View view = linearLayoutManager.findViewByPosition(i).findViewById(viewId);
                        if (view instanceof GridVideoPlayerView) {
                            playerView = (GridVideoPlayerView) view;
                            if (playerView.getVisibility() != View.VISIBLE) continue;
                            if (playerView.getTag() == null) continue;
                            if (!(visibilityPerc > maxVisibility)) continue;
                            videoPlayer = playerView;
                        } else if (view instanceof ViewPager) {
                            // In a pager only the current page counts, and only if its adapter
                            // item is a video. The page view is found by the tag "inst" plus the
                            // page index, then two player ids are tried in turn.
                            ViewPager pager = (ViewPager) view;
                            CustomPagerAdapter cpa = (CustomPagerAdapter) pager.getAdapter();
                            if (cpa == null) continue;
                            if (cpa.getItem(pager.getCurrentItem()).getMediaType() != MediaType.VIDEO) continue;
                            View v = pager.findViewWithTag("inst" + pager.getCurrentItem());
                            View subView = v.findViewById(R.id.instagram_sub_player_view);
                            if (subView == null) subView = v.findViewById(R.id.element_media_subcomponent_video);
                            if (subView == null) continue;
                            if (subView.getVisibility() != View.VISIBLE) continue;
                            if (subView.getTag() == null) continue;
                            if (!(visibilityPerc > maxVisibility)) continue;
                            videoPlayer = (GridVideoPlayerView) subView;
                            // Records on the player which pager page it came from.
                            videoPlayer.innerPosition = pager.getCurrentItem();
                        } else {
                            continue;
                        }
                        // Reached only by a match that passed every check; each continue skips
                        // this update.
                        maxVisibility = visibilityPerc;
                        position = i;
                    } //end video players
                }
            } //end feed viewholders
        }
        return new Pair<>(position, videoPlayer);
    }

    /**
     * Offsets the drawing rectangle by the view's on-screen location, so x and y must be screen
     * coordinates. Per Rect.contains, the right and bottom edges count as outside.
     */
    public static boolean isViewInBounds(View view, int x, int y) {
        Rect outRect = new Rect();
        int[] location = new int[2];
        view.getDrawingRect(outRect);
        view.getLocationOnScreen(location);
        outRect.offset(location[0], location[1]);
        return outRect.contains(x, y);
    }

    public static void reduceMarginsInTabs(TabLayout tabLayout, int marginLeft, int marginMid, int marginRight) {
        // The TabLayout's first child is treated as the strip holding one view per tab; if it is
        // not a ViewGroup, nothing changes.
        View tabStrip = tabLayout.getChildAt(0);
        if (tabStrip instanceof ViewGroup) {
            ViewGroup tabStripGroup = (ViewGroup) tabStrip;
            for (int i = 0; i < tabStripGroup.getChildCount(); i++) {
                View tabView = tabStripGroup.getChildAt(i);
                if (tabView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tabView.getLayoutParams();
                    // Outer edges get marginLeft and marginRight, and every inner edge gets
                    // marginMid. A single tab gets both outer margins.
                    layoutParams.leftMargin = i == 0 ? marginLeft : marginMid;
                    layoutParams.rightMargin = i == tabStripGroup.getChildCount() - 1 ? marginRight : marginMid;
                }
            }
            // The params were changed in place, so a layout pass is requested for them to take
            // effect.
            tabLayout.requestLayout();
        }
    }

    /**
     * Only builds the LayerDrawable, with second drawn over first; nothing is applied to a view
     * here.
     */
    public static Drawable setBackgroundCombined(Drawable first, Drawable second) {
        return new LayerDrawable(new Drawable[]{first, second});
    }

}
