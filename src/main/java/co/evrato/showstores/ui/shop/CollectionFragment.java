/*
 * Web view fragment for one shop tab: newInstance stores the tab's URL under URL_KEY, and the base
 * class loads it once the view exists.
 */
package co.evrato.showstores.ui.shop;

import android.os.Bundle;

import androidx.annotation.NonNull;

import co.evrato.fancompanion.model.ShopTab;

public class CollectionFragment extends BaseShopWebViewFragment {
    public static CollectionFragment newInstance(@NonNull ShopTab shopTab) {
        String url = shopTab.getUrl();
        CollectionFragment fragment = new CollectionFragment();
        Bundle args = new Bundle();
        args.putString(URL_KEY, url);
        fragment.setArguments(args);
        return fragment;
    }

}
