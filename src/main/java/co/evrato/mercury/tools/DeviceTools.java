package co.evrato.mercury.tools;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

public class DeviceTools {

    /**
     * Uses the system density, so it needs no Context.
     */
    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static DisplayMetrics getDeviceMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * Devices below Android 8.0 count as old.
     */
    public static boolean isOldDevice() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
    }

    /**
     * "<width>x<height>" in pixels, e.g. "1080x1920".
     */
    public static String getScreenResolution(Context context) {
        DisplayMetrics metrics = getDeviceMetrics(context);
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }
}
