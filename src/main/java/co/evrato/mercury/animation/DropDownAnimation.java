/*
 * Animates a view's layout height from its height at construction to a target height. On each
 * frame it writes the interpolated height into the layout params and requests a layout.
 */
package co.evrato.mercury.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Used to show or hide a view.
 * */
public class DropDownAnimation extends Animation {

    private View view;
    private final int startHeight;
    private final int targetHeight;

    public DropDownAnimation(View view, int targetHeight) {
        this.view = view;
        this.targetHeight = targetHeight;
        this.startHeight = view.getHeight();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // With heights 0 and 200 at interpolatedTime 0.5, the height becomes 100. The start height
        // is read in the constructor, so the view must already be measured by then.
        int newHeight = (int) (startHeight + (targetHeight - startHeight) * interpolatedTime);
        view.getLayoutParams().height = newHeight;
        view.requestLayout();
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
