/*
 * Process and package queries through the system services, plus a one-line wrapper around
 * Activity.recreate.
 */
package co.evrato.mercury.tools;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.List;

public class AppTools {

    public static void recreateActivity(Activity activity) {
        activity.recreate();
    }

    /**
     * True unless this app's process is in the foreground.
     */
    public static boolean isApplicationInBackground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Only the process named like the package is considered. A null list, or no
                // matching entry, falls through to the final true.
                if (process.processName.equals(context.getPackageName())) {
                    // Any importance other than FOREGROUND counts as background, visible ones
                    // included.
                    return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return true;
    }

    /**
     * The manifest's versionName, or "" when the package can't be read.
     */
    public static String getAppVersion(Context context) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // A null versionName also reads as empty.
            return versionName != null ? versionName : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
