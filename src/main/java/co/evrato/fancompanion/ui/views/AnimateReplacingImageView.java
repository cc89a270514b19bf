/*
 * Shows images in two stacked, full-size ImageViews and cross-fades between them when a new image
 * loads. firstActive records which view is on display. Each load brings the other view to the
 * front and lets Glide decode the bitmap into it. It then fades out the shown view, fades in the
 * new one and flips firstActive. The listeners set in setAnimation read firstActive to show the
 * incoming view and hide the outgoing one, so loads, listeners and the flag must stay in step.
 */
package co.evrato.fancompanion.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.AnimRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.evrato.fancompanion.R;
import co.evrato.mercury.views.AspectRatioFrameLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class AnimateReplacingImageView extends AspectRatioFrameLayout {

    /**
     * Both views are created in initViews; the two Animation objects are shared by both views.
     */
    public ImageView firstImage, secondImage;
    public Animation fadeInAnimation, fadeOutAnimation;

    /**
     * True when firstImage is treated as the displayed view; every successful or failed load flips
     * it.
     */
    public boolean firstActive = true;

    public AnimateReplacingImageView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public AnimateReplacingImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * With firstActive true, secondImage comes to the front and gets the bitmap, firstImage fades
     * out, secondImage fades in, and firstActive becomes false. The next load reverses the roles.
     */
    public void load(final Context context, String url) {
        bringChildToFront(firstActive ? secondImage : firstImage);
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        (firstActive ? secondImage : firstImage).setImageBitmap(resource);
                        // The flag flips right after the animations start, but their listeners
                        // fire later as the views draw, so they see the new value. The fade-in
                        // start shows the incoming view and the fade-out end hides the outgoing
                        // one.
                        firstImage.startAnimation(firstActive ? fadeOutAnimation : fadeInAnimation);
                        secondImage.startAnimation(firstActive ? fadeInAnimation : fadeOutAnimation);
                        firstActive = !firstActive;
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    // On failure the shown view fades out and the flag still flips. The front view
                    // then becomes the displayed one, keeping whatever bitmap it last held or
                    // none, and the fade-out listener hides the old view.
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);

                        if (firstActive) {
                            firstImage.startAnimation(fadeOutAnimation);
                        } else {
                            secondImage.startAnimation(fadeOutAnimation);
                        }
                        firstActive = !firstActive;
                    }
                });
    }

    @SuppressLint("ResourceType")
    public void load(final Context context, @IdRes int drawableId) {
        bringChildToFront(firstActive ? secondImage : firstImage);
        Glide.with(context)
                .asBitmap()
                .load(drawableId)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        (firstActive ? secondImage : firstImage).setImageBitmap(resource);
                        firstImage.startAnimation(firstActive ? fadeOutAnimation : fadeInAnimation);
                        secondImage.startAnimation(firstActive ? fadeInAnimation : fadeOutAnimation);
                        firstActive = !firstActive;
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);

                        if (firstActive) {
                            firstImage.startAnimation(fadeOutAnimation);
                        } else {
                            secondImage.startAnimation(fadeOutAnimation);
                        }
                        firstActive = !firstActive;
                    }
                });
    }

    /**
     * Both children fill this layout with CENTER_CROP. adjustChildBounds is inherited from the
     * aspect-ratio parent layout. secondImage is added last, so it starts on top. setAnimation
     * must run here because load and the listeners need non-null animations.
     */
    public final void initViews() {
        firstImage = new ImageView(getContext());
        secondImage = new ImageView(getContext());

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        firstImage.setLayoutParams(lp);
        secondImage.setLayoutParams(lp);
        firstImage.setAdjustViewBounds(adjustChildBounds);
        secondImage.setAdjustViewBounds(adjustChildBounds);
        firstImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        secondImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(firstImage);
        addView(secondImage);

        setAnimation(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Asks both children to lay out again so they follow the frame's new size.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        firstImage.requestLayout();
        secondImage.requestLayout();
    }

    /**
     * Durations fall back to 100 ms at first, or to the current animations' durations if both
     * exist. A newly loaded animation with a positive duration keeps its own: an old 300 ms with a
     * new resource of 0 gives 300 ms. The new Animation objects need their own listeners, so these
     * are set here each time.
     */
    public void setAnimation(@AnimRes int animationIn, @AnimRes int animationOut) {
        long durationIn = 100, durationOut = 100;
        if (fadeInAnimation != null && fadeOutAnimation != null) {
            durationIn = fadeInAnimation.getDuration();
            durationOut = fadeOutAnimation.getDuration();

        }
        fadeInAnimation = AnimationUtils.loadAnimation(getContext(), animationIn);
        fadeOutAnimation = AnimationUtils.loadAnimation(getContext(), animationOut);
        durationIn = fadeInAnimation.getDuration() > 0 ? fadeInAnimation.getDuration() : durationIn;
        durationOut = fadeOutAnimation.getDuration() > 0 ? fadeOutAnimation.getDuration() : durationOut;
        fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (firstActive) {
                    firstImage.setVisibility(View.VISIBLE);
                } else {
                    secondImage.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (firstActive) {
                    secondImage.setVisibility(View.GONE);
                } else {
                    firstImage.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        setAnimationDuration(durationIn, durationOut);
    }

    /**
     * Callable only after setAnimation has created both animations; the values apply to every
     * later fade in either view.
     */
    public void setAnimationDuration(long durationIn, long durationOut) {
        fadeInAnimation.setDuration(durationIn);
        fadeOutAnimation.setDuration(durationOut);
    }
}
