package co.evrato.showstores;

import androidx.annotation.NonNull;

import io.reactivex.subjects.BehaviorSubject;

/**
 * The activity that hosts the shop: it tells when the app is initialised, which main tab is open,
 * and opens URLs that leave the shop.
 */
public interface IShopActivity {

    @NonNull
    BehaviorSubject<Boolean> getInitSubject();

    int getTabPosition();

    void onShopExternalUrlOpen(String url);
}
