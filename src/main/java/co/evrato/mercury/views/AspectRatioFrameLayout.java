package co.evrato.mercury.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The FrameLayout that the app's image frames extend; adjustChildBounds tells subclasses whether
 * their images adjust their bounds to keep their aspect ratio.
 */
public class AspectRatioFrameLayout extends FrameLayout {

    public boolean adjustChildBounds = false;

    public AspectRatioFrameLayout(Context context) {
        super(context);
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
