/*
 * Sizes an image view so its height follows the drawable's own aspect ratio. The width comes from
 * the normal measure pass, and the height is then computed from the drawable's intrinsic height
 * and width.
 */
package co.evrato.mercury.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView as wide as its layout and as tall as its image's own aspect ratio needs.
 */
public class SimpleAspectRatioImageView extends AppCompatImageView {

    public SimpleAspectRatioImageView(Context context) {
        super(context);
    }

    public SimpleAspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Drawable drawable = getDrawable();
        // Without a drawable, or when it reports no positive intrinsic size, the size from
        // super.onMeasure stands.
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            int width = getMeasuredWidth();
            // Multiplying before dividing keeps integer precision: a width of 1080 and a 400x300
            // image give 1080 * 300 / 400 = 810.
            setMeasuredDimension(width, width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
        }
    }
}
