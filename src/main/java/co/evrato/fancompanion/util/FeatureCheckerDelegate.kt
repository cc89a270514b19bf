/*
 * Answers capability questions: whether any camera exists, from PackageManager, and whether a
 * boolean resource flag is enabled, read through DataStorageRepository.
 */
package co.evrato.fancompanion.util

import android.content.pm.PackageManager
import co.evrato.fancompanion.util.data.DataStorageRepository

class FeatureCheckerDelegate(private val repository: DataStorageRepository, private val packageManager: PackageManager) {
    /**
     * Check the user's device support, if has any camera.
     *
     * @return boolean hasAnyCameraSupport
     */
    fun isDeviceSupportedAnyCamera(): Boolean = packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)

    /**
     * Runs the action only when the resource is true; when it is false, nothing happens and no
     * callback is made.
     */
    fun isFeatureEnabledInResource(feature: Int, callYouAction: () -> Unit) {
        val isFeatureEnabled = repository.getBooleanFromAndroidResource(feature)
        if(isFeatureEnabled) callYouAction()
    }
}
