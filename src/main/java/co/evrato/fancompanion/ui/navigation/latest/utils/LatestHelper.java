package co.evrato.fancompanion.ui.navigation.latest.utils;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import co.evrato.fancompanion.R;
import co.evrato.fancompanion.ui.navigation.latest.grid.AdScrollerViewHolder;
import co.evrato.fancompanion.util.ViewUtils;

public class LatestHelper {

    //returns true if event should not be passed to underlying view
    public static boolean adScrollerInterceptTouchHandler(@NonNull RecyclerView rv, @NonNull MotionEvent event) {
        // Only touches over an AdScrollerViewHolder get special handling. Any other touch falls
        // through to false, so the list scrolls as usual.
        View touchedChild = rv.findChildViewUnder(event.getX(), event.getY());
        if (touchedChild != null) {
            RecyclerView.ViewHolder vh = rv.findContainingViewHolder(touchedChild);
            if (vh instanceof AdScrollerViewHolder) {
                View moveChild = touchedChild.findViewById(R.id.ad_scroller_drag_area);

                // Events on the child's drag area are passed on to the child
                if (moveChild != null) {
                    // Screen coordinates are passed here, while findChildViewUnder above takes
                    // coordinates local to the RecyclerView.
                    if (ViewUtils.isViewInBounds(moveChild, (int) event.getRawX(), (int) event.getRawY())) {
                        return false;
                    }

                    // if we're not in the middle of a scroll, keep the parent from intercepting until the gesture ends
                    if (rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                        moveChild.getParent().requestDisallowInterceptTouchEvent(true);
                        // The flag is cleared on ACTION_UP so the next gesture can scroll the list
                        // again. ACTION_MASK strips the pointer-index bits before comparing.
                        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                            moveChild.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                        return false;
                    }

                    // A scroll is already under way, so the RecyclerView takes the event.
                    return true;
                }
            }
        }

        return false;
    }
}
