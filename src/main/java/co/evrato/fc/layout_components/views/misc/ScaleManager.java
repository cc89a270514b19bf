package co.evrato.fc.layout_components.views.misc;

import android.graphics.Matrix;
import android.util.Size;

import androidx.annotation.Nullable;

import co.evrato.fc.layout_components.enums.ScalableType;

/**
 * Builds the transform of a TextureView that shows a video of another aspect ratio. The texture is
 * stretched to the view by default, so the matrix scales it back to the video's own ratio.
 */
public class ScaleManager {

    private final Size viewSize;
    private final Size videoSize;

    public ScaleManager(Size viewSize, Size videoSize) {
        this.viewSize = viewSize;
        this.videoSize = videoSize;
    }

    /**
     * Null when either size is empty, so the caller keeps its transform.
     */
    @Nullable
    public Matrix getScaleMatrix(ScalableType type) {
        if (viewSize.getWidth() == 0 || viewSize.getHeight() == 0
                || videoSize.getWidth() == 0 || videoSize.getHeight() == 0) {
            return null;
        }
        switch (type) {
            case CENTER_CROP:
                return centerCrop();
            default:
                return null;
        }
    }

    private Matrix centerCrop() {
        float viewWidth = viewSize.getWidth();
        float viewHeight = viewSize.getHeight();
        // The larger factor covers the whole view; the other side overflows and is cropped.
        float scale = Math.max(viewWidth / videoSize.getWidth(), viewHeight / videoSize.getHeight());
        float scaleX = videoSize.getWidth() * scale / viewWidth;
        float scaleY = videoSize.getHeight() * scale / viewHeight;
        Matrix matrix = new Matrix();
        matrix.setScale(scaleX, scaleY, viewWidth / 2f, viewHeight / 2f);
        return matrix;
    }
}
