/*
 * Base for the shop fragments: on creation it takes the navigation manager from the ShopSettings
 * singleton, and it routes errors through a BehaviorSubject that callers obtain from
 * getErrorSubject. onError logs the message and emits the throwable, so a subscriber that arrives
 * later still receives the latest error.
 */
package co.evrato.showstores.ui.shop;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import co.evrato.fancompanion.NavigationManager;
import co.evrato.showstores.IShopActivity;
import co.evrato.showstores.api.ShopSettings;

import io.reactivex.subjects.BehaviorSubject;

public class BaseShopFragment extends Fragment {
    private static final String TAG = "BaseShopFragment";

    protected BehaviorSubject<Throwable> behaviorSubject;
    protected NavigationManager navigationManager;

    public BaseShopFragment() {
        this.behaviorSubject = BehaviorSubject.create();
    }

    @Nullable
    public IShopActivity getShopActivity() {
        return getActivity() instanceof IShopActivity ? (IShopActivity) getActivity() : null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, so ShopSettings.init must have been called before any shop fragment is
        // created, or this stays null.
        navigationManager = ShopSettings.getInstance().getNavigationManager();
    }

    public void onError(Throwable e) {
        Log.e(TAG, "Error: " + e.getMessage());
        behaviorSubject.onNext(e);
    }

    public String getFragmentName() {
        return TAG;
    }

    public BehaviorSubject<Throwable> getErrorSubject() {
        return behaviorSubject;
    }
}
