/*
 * Stand-in for the Brightcove Player SDK, not served here: only the members the app calls. Tells its listeners when the device's connection is lost or
 * comes back.
 */
package com.brightcove.player.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class ConnectivityMonitor {

    public interface Listener {
        void onConnectivityChanged(boolean connected, NetworkInfo networkInfo);
    }

    private static ConnectivityMonitor instance;

    private final ConnectivityManager manager;
    private final List<Listener> listeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean registered;

    private final ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            notifyListeners(true);
        }

        @Override
        public void onLost(Network network) {
            notifyListeners(false);
        }
    };

    private ConnectivityMonitor(Context context) {
        manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static synchronized ConnectivityMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new ConnectivityMonitor(context);
        }
        return instance;
    }

    public void addListener(Listener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
        if (!registered && manager != null) {
            manager.registerDefaultNetworkCallback(callback);
            registered = true;
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty() && registered) {
            manager.unregisterNetworkCallback(callback);
            registered = false;
        }
    }

    private void notifyListeners(boolean connected) {
        main.post(() -> {
            NetworkInfo info = manager.getActiveNetworkInfo();
            for (Listener listener : new ArrayList<>(listeners)) {
                listener.onConnectivityChanged(connected, info);
            }
        });
    }
}
