/*
 * Changes its height by editing its layout params and assigning them again, which makes the parent
 * lay it out anew.
 */
package co.evrato.mercury.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout whose height can be set from code.
 */
public class DynamicHeightRelativeLayout extends RelativeLayout {

    public DynamicHeightRelativeLayout(Context context) {
        super(context);
    }

    public DynamicHeightRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * height is in pixels.
     */
    public void setHeight(int height) {
        // With no params yet, for example before it is added to a parent, new params with
        // match-parent width and the given height are set.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = height;
            setLayoutParams(params);
        } else {
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
    }
}
