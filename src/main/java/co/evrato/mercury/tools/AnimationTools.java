/*
 * Small view animations: a scale pop and alpha fades run on the view's ViewPropertyAnimator.
 * ResizeAnimation is an Animation that the caller starts and that changes the layout height on
 * each frame.
 */
package co.evrato.mercury.tools;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.Transformation;

public class AnimationTools {

    private static final long DURATION_MS = 300;

    /**
     * Pops the view: it shrinks at once and grows back past its size before settling.
     */
    public static void scaleOvershoot(View view) {
        if (view == null) {
            return;
        }
        view.setScaleX(0.8f);
        view.setScaleY(0.8f);
        view.animate().scaleX(1f).scaleY(1f)
                .setInterpolator(new OvershootInterpolator())
                .setDuration(DURATION_MS)
                .start();
    }

    /**
     * Fades the view in (made VISIBLE first) or out (GONE at the end).
     */
    public static void changeVisibilityWithAlpha(View view, boolean visible) {
        // Cancelling first stops a running fade-out. Its end action does not run on cancel, so a
        // view asked to show is not hidden afterwards.
        view.animate().cancel();
        if (visible) {
            // A view that is already visible keeps its current alpha, so an interrupted fade
            // resumes from where it stopped.
            if (view.getVisibility() != View.VISIBLE) {
                view.setAlpha(0f);
                view.setVisibility(View.VISIBLE);
            }
            view.animate().alpha(1f).setDuration(DURATION_MS).start();
        } else {
            view.animate().alpha(0f).setDuration(DURATION_MS)
                    .withEndAction(() -> view.setVisibility(View.GONE))
                    .start();
        }
    }

    /**
     * Animates the view's layout height from startHeight to targetHeight.
     */
    public static class ResizeAnimation extends Animation {

        private final View view;
        private final int targetHeight;
        private final int startHeight;

        public ResizeAnimation(View view, int targetHeight, int startHeight) {
            this.view = view;
            this.targetHeight = targetHeight;
            this.startHeight = startHeight;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // The height is mixed linearly by interpolated time. Going from 100 to 300, at 0.5 it
            // is 100 + 200 * 0.5 = 200.
            view.getLayoutParams().height = (int) (startHeight + (targetHeight - startHeight) * interpolatedTime);
            view.requestLayout();
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }
}
