/*
 * Reads, through the activity it is built with, whether the CAMERA runtime permission is currently
 * granted; it never asks for it.
 */
package co.evrato.mercury.selfie;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Answers whether the selfie screen may use the camera.
 */
public class PermissionsDelegate {

    private final Activity activity;

    public PermissionsDelegate(Activity activity) {
        this.activity = activity;
    }

    public boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }
}
