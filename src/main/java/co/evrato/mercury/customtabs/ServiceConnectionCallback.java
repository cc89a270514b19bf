package co.evrato.mercury.customtabs;

import androidx.browser.customtabs.CustomTabsClient;

/**
 * Told by ServiceConnection when the Custom Tabs service connects or goes away.
 */
public interface ServiceConnectionCallback {

    void onServiceConnected(CustomTabsClient client);

    void onServiceDisconnected();
}
