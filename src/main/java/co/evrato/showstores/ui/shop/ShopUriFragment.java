package co.evrato.showstores.ui.shop;

import android.os.Bundle;

/**
 * A shop page opened from a URL (a link that came from outside the shop), shown like a product
 * page.
 */
public class ShopUriFragment extends ProductFragment {
    public static final String TAG = "ShopUriFragment";

    public static ShopUriFragment newInstance(String url) {
        ShopUriFragment fragment = new ShopUriFragment();
        Bundle args = new Bundle();
        args.putString(URL_KEY, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getFragmentName() {
        return TAG;
    }
}
