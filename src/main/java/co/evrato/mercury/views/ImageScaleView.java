package co.evrato.mercury.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that scales its image to the view's width, keeping the image's ratio, and keeps
 * the image's top edge at the view's top; what doesn't fit below is cut off.
 */
public class ImageScaleView extends AppCompatImageView {

    public ImageScaleView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    public ImageScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        scaleToWidth(getWidth());
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        scaleToWidth(r - l);
        return changed;
    }

    private void scaleToWidth(int width) {
        Drawable drawable = getDrawable();
        if (width > 0 && drawable != null && drawable.getIntrinsicWidth() > 0) {
            float scale = (float) width / drawable.getIntrinsicWidth();
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            setImageMatrix(matrix);
        }
    }
}
