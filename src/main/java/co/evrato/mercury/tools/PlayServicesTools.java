/*
 * Checks whether Google Play services is usable on the device and, if it is not, starts a recovery
 * for the user. Both methods query GoogleApiAvailability with the activity and return true only on
 * ConnectionResult.SUCCESS. For any other status that is user-resolvable, they post an error
 * dialog to the UI thread. They differ only for an unresolvable status: the first asks the library
 * to make the services available, and the second just logs.
 */
package co.evrato.mercury.tools;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;

import co.evrato.mercury.MLog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class PlayServicesTools {

    public static final String logTag = "PlayServicesTools";

    public static boolean checkAndResolvePlayServices(Activity activity) {
        MLog.d(logTag, "checkAndResolvePlayServices");

        // check if playServices are installed
        int availableStatus = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity);
        // Any status other than SUCCESS ends in false, whether or not a resolution is started, so
        // callers must not assume the problem is fixed when this returns.
        if (availableStatus != ConnectionResult.SUCCESS) {
            // Try resolving the error
            if (GoogleApiAvailability.getInstance().isUserResolvableError(availableStatus)) {
                // The dialog is posted rather than shown directly, so the method can be called off
                // the UI thread; the dialog therefore appears after this method has already
                // returned false.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Get the error dialog from Google Play Services
                        Dialog errorDialog = GoogleApiAvailability.getInstance().getErrorDialog(activity, availableStatus, 9000);
                        errorDialog.show();
                    }
                });

            } else {
                // The returned Task is not kept, so the caller learns nothing about whether this
                // recovery succeeds.
                GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(activity);
            }
            return false;
        }
        return true;
    }

    public static boolean isPlayServicesInstalled(Activity activity) {
        MLog.d(logTag, "isPlayServicesInstalled");

        // check if playServices are installed, showing play services installation popup
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        final int availableStatus = availability.isGooglePlayServicesAvailable(activity);
        if (availableStatus != ConnectionResult.SUCCESS) {

            // Try resolving the error
            if (availability.isUserResolvableError(availableStatus)) {
                // Get the error dialog from Google Play Services
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Dialog errorDialog = availability.getErrorDialog(activity, availableStatus, 9000);
                        errorDialog.show();
                    }
                });

            } else {
                // Unlike checkAndResolvePlayServices, nothing is attempted here for an
                // unresolvable status beyond logging it.
                Log.e(DeviceTools.class.getSimpleName(), "isPlayServicesInstalled this device is not supported");
            }
            return false;
        }
        return true;
    }
}
