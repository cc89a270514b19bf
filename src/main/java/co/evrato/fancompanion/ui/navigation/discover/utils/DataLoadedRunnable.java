/*
 * Pairs a loaded discover element list with its listener so the delivery can be posted to a
 * Handler; run simply passes the list to onDataLoaded.
 */
package co.evrato.fancompanion.ui.navigation.discover.utils;

import co.evrato.fancompanion.model.DiscoverElement;

import java.util.List;

public class DataLoadedRunnable implements Runnable {

    public final DiscoverElementsHelper.DiscoverElementsLoadingListener listener;
    public final List<DiscoverElement> list;

    public DataLoadedRunnable(DiscoverElementsHelper.DiscoverElementsLoadingListener listener, List list) {
        this.listener = listener;
        this.list = list;
    }

    @Override
    public void run() {
            listener.onDataLoaded(list);
    }
}
