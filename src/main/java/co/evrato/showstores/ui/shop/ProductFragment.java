/*
 * Shows a product page as a child screen on the back stack and is built the same way as the basket
 * screen. The URL travels in the arguments, and onCreate registers the fragment with the
 * navigation manager. It also keeps the tab that the activity showed at that moment.
 */
package co.evrato.showstores.ui.shop;

import android.os.Bundle;

import androidx.annotation.Nullable;

import co.evrato.fancompanion.listeners.OnNavigationListener;

public class ProductFragment extends BaseShopWebViewFragment implements OnNavigationListener {
    public static final String TAG = "ProductFragment";
    public int parentTabPosition;

    public static ProductFragment newInstance(String url) {
        ProductFragment fragment = new ProductFragment();
        Bundle args = new Bundle();
        args.putString(URL_KEY, url);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        navigationManager.attachFragment(this);

        // Falls back to NO_TAB_POSITION (-1) when the hosting activity is not an IShopActivity.
        parentTabPosition = getShopActivity() != null ? getShopActivity().getTabPosition() : NO_TAB_POSITION;
    }

    @Override
    public String getFragmentName() {
        return TAG;
    }

    @Override
    public boolean getShouldNavigateBack() {
        // Consumes the back press while the WebView can still go back in its history.
        return !handleBack();
    }

    @Override
    public boolean isAddedToBackStack() {
        return true;
    }

    @Override
    public boolean isChildFragment() {
        return true;
    }

    @Override
    public boolean isAddedToRightPanelForTablet() {
        return false;
    }

    @Nullable
    @Override
    public Integer getParentTabPosition() {
        return parentTabPosition;
    }
}
