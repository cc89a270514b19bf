/*
 * Loads search results for a query in a web view, shown as a child of the shop screen. newInstance
 * builds the result URL and stores it under "URL_KEY". onCreate registers with the navigation
 * manager and records the shop activity's tab position. The overrides report the fragment as a
 * back-stacked child that is not put in the tablet right panel.
 */
package co.evrato.showstores.ui.shop;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.evrato.fancompanion.listeners.OnNavigationListener;

public class ShopSearchFragment extends BaseShopWebViewFragment implements OnNavigationListener {

    public static final String TAG = "ShopSearchFragment";

    public int parentTabPosition;

    /**
     * Uri.encode percent-encodes the query, so "red shoes" is appended as "red%20shoes".
     */
    public static ShopSearchFragment newInstance(@NonNull final String searchUrl, @NonNull final String searchQuery) {
        ShopSearchFragment fragment = new ShopSearchFragment();
        Bundle args = new Bundle();
        // The encoded query is appended to searchUrl, which must therefore end exactly where the
        // query text belongs.
        String url = searchUrl + Uri.encode(searchQuery);
        args.putString("URL_KEY", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navigationManager.attachFragment(this);
        // -1 means no shop activity was available when the fragment was created.
        parentTabPosition = getShopActivity() != null ? getShopActivity().getTabPosition() : -1;
    }

    @Override
    public boolean getShouldNavigateBack() {
        // Navigation goes back only when the page itself did not consume the back press.
        return !handleBack();
    }

    @Override
    public boolean isAddedToBackStack() {
        return true;
    }

    @Override
    public boolean isAddedToRightPanelForTablet() {
        return false;
    }

    @Override
    public boolean isChildFragment() {
        return true;
    }

    @Nullable
    @Override
    public Integer getParentTabPosition() {
        // Boxed from the int field, so the result is never null here.
        return parentTabPosition;
    }

    @Override
    public String getFragmentName() {
        return TAG;
    }
}
