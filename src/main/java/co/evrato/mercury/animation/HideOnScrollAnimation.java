package co.evrato.mercury.animation;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

/**
 * Utility class to animate a view when the user scrolls another one.
 * */
public class HideOnScrollAnimation {

    private final int originalHeight;
    private @NonNull View view;
    /**
     * One animator serves both directions. hide and show do nothing while it runs, so neither
     * interrupts the other.
     */
    private final @NonNull ValueAnimator animator = ValueAnimator.ofInt(0, 1);

    public HideOnScrollAnimation(@NonNull View view) {
        // This is the layout-params height, not the measured one; show() animates back to this
        // value.
        originalHeight = view.getLayoutParams().height;
        this.view = view;
    }


    /**
     * This method should be called when user is scrolling the content.
     * Hides the view when scrolling forward.
     *
     * @param dy number of pixels of the scroll.
     * */

    public void animate(int dy) {
        // Only forward scrolls (positive dy) hide the view; backward scrolls leave it as it is.
        if(dy > 0) {
            hide();
        }
    }

    /**
     * This method should be called when the scroll state changes.
     * Shows the view again once it has been fully hidden.
     *
     * @param newState The new scroll state:
     *                     <ul>
     *                          <li>0 --> idle</li>
     *                          <li>-1 --> closed scrolling</li>
     *                     </ul>
     *
     * @param dy The number of pixels of the scroll.
     *
     * */
    public void onScrollStateChanged(int newState, int dy) {
        // Only show again once fully hidden.
        if(view.getLayoutParams().height != 0) return;

        // The idle state always shows the view. The -1 state shows it only when dy is 0.
        if(newState == 0) {
            show();
        } else if(dy == 0 && newState == -1) {
            // It's a closed scroll.
            show();
        }
    }

    private void hide() {
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (!animator.isRunning()) {
            animator.setIntValues(layoutParams.height, 0);
            // Both directions take 300 ms.
            animator.setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    // Writing back through setLayoutParams triggers a relayout on every frame.
                    layoutParams.height = (Integer)animation.getAnimatedValue();
                    view.setLayoutParams(layoutParams);
                }
            });
            animator.start();
        }
    }

    private void show() {
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (!animator.isRunning()) {
            animator.setIntValues(layoutParams.height, originalHeight);
            animator.setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    layoutParams.height = (Integer)animation.getAnimatedValue();
                    view.setLayoutParams(layoutParams);
                }
            });
            animator.start();
        }
    }

}
