package co.evrato.mercury.util;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Reports the device's orientation, "portrait" or "landscape", from its sensors, each time it
 * changes.
 */
public class OrientationManager extends OrientationEventListener {

    public static final String PORTRAIT = "portrait";
    public static final String LANDSCAPE = "landscape";

    public interface OrientationListener {
        void onOrientationChange(String orientation);
    }

    private final OrientationListener listener;
    private String orientation;

    public OrientationManager(Context context, int rate, OrientationListener listener) {
        super(context, rate);
        this.listener = listener;
    }

    /**
     * degrees is the clockwise rotation from upright; within 45 degrees of 90 or 270 counts as
     * landscape.
     */
    @Override
    public void onOrientationChanged(int degrees) {
        if (degrees == ORIENTATION_UNKNOWN) {
            return;
        }
        String current = (degrees > 45 && degrees < 135) || (degrees > 225 && degrees < 315) ? LANDSCAPE : PORTRAIT;
        if (!current.equals(orientation)) {
            orientation = current;
            listener.onOrientationChange(current);
        }
    }
}
