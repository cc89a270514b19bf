package co.evrato.mercury.selfie.utils;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {

    /**
     * Sets the view's margins in pixels; views without margin layout params are left alone.
     */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }
}
