/*
 * Forwards Custom Tabs service connect and disconnect events to a ServiceConnectionCallback held
 * through a weak reference.
 */
package co.evrato.mercury.customtabs;

import android.content.ComponentName;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;

import java.lang.ref.WeakReference;

public class ServiceConnection extends CustomTabsServiceConnection {

    /**
     * Weak, so this connection does not keep the callback reachable. Once the callback is
     * collected, both events are silently dropped.
     */
    private WeakReference<ServiceConnectionCallback> callbackRef;

    public ServiceConnection(ServiceConnectionCallback callback) {
        this.callbackRef = new WeakReference<>(callback);
    }

    @Override
    public void onCustomTabsServiceConnected(ComponentName componentName, CustomTabsClient customTabsClient) {
        ServiceConnectionCallback callback = callbackRef.get();
        if (callback != null) {
            // The callback receives the CustomTabsClient only while it is still reachable.
            callback.onServiceConnected(customTabsClient);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        ServiceConnectionCallback callback = callbackRef.get();
        if (callback != null) {
            callback.onServiceDisconnected();
        }
    }
}
