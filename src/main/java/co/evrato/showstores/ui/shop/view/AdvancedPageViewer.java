/*
 * Lets a ViewPager's swiping be switched off. While disabled, both touch methods return false, so
 * touches are neither intercepted nor handled as swipes. Pages can still be changed in code, for
 * example by a linked tab strip.
 */
package co.evrato.showstores.ui.shop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class AdvancedPageViewer extends ViewPager {

    /**
     * Swiping stays on until setPagingEnabled(false) is called.
     */
    public boolean pagingEnabled = true;

    public AdvancedPageViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (pagingEnabled) {
            return super.onInterceptTouchEvent(event);
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pagingEnabled) {
            return super.onTouchEvent(event);
        } else {
            return false;
        }
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }
}
