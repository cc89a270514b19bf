/*
 * Turns a deep link's collection, product and query into shop navigation. URLs are built from the
 * configured base shop URL, with any trailing slash trimmed. A product takes precedence over a
 * collection. A collection switches the pager to its tab only when a matching tab exists and there
 * is no query to carry; otherwise it opens a new page on the back stack. Nothing happens when no
 * base URL is configured or when collection and product are both empty.
 */
package co.evrato.showstores.helper;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import co.evrato.showstores.R;
import co.evrato.showstores.adapter.CollectionsViewPagerAdapter;
import co.evrato.showstores.api.ShopSettings;
import co.evrato.showstores.ui.shop.NavigationHelper;
import co.evrato.showstores.ui.shop.ProductFragment;
import co.evrato.showstores.ui.shop.ShopUriFragment;
import co.evrato.showstores.ui.shop.view.AdvancedPageViewer;

import java.util.List;

import co.evrato.fancompanion.model.ShopTab;

/**
 * Opens the shop at a deep link's collection and product. A product opens its page over the tabs;
 * a collection selects the tab showing it, or opens its page when no tab does. The query string
 * (without "?") is added to the page's URL.
 */
public class ShopDeepLinkHandler {

    private static final String SHOP_APP_URI = "/shop";

    /**
     * Only the prefix is compared, so any URI beginning with "/shop" counts, including "/shop/..."
     * and "/shopping".
     */
    public static boolean isShopDeepLink(@Nullable String appUri) {
        return appUri != null && appUri.startsWith(SHOP_APP_URI);
    }

    public static void handle(@Nullable String collection, @Nullable String product, @Nullable String queryString,
                              @Nullable CollectionsViewPagerAdapter adapter, AdvancedPageViewer pageViewer,
                              FragmentManager fragmentManager) {
        String baseUrl = ShopSettings.getInstance().getBaseShopUrl();
        if (baseUrl == null) return;
        // Trimming the slash keeps exactly one "/" between the base and the "/products/" or
        // "/collections/" path appended below.
        String base = baseUrl.endsWith("/") ? baseUrl.substring(0, baseUrl.length() - 1) : baseUrl;
        // A query string of "size=m" becomes "?size=m"; null or empty adds nothing.
        String query = TextUtils.isEmpty(queryString) ? "" : "?" + queryString;

        if (!TextUtils.isEmpty(product)) {
            NavigationHelper.showFragment(fragmentManager, R.id.shopMainLayout,
                    ProductFragment.newInstance(base + "/products/" + product + query));
        } else if (!TextUtils.isEmpty(collection)) {
            String path = "/collections/" + collection;
            // Without an adapter no tab is looked up, so the collection always opens as its own
            // page.
            int tab = adapter == null ? -1 : findTab(path);
            // A tab shows its fixed URL and cannot carry the link's query, so any query forces a
            // separate page.
            if (tab >= 0 && query.isEmpty()) {
                pageViewer.setCurrentItem(tab);
            } else {
                NavigationHelper.showFragment(fragmentManager, R.id.shopMainLayout,
                        ShopUriFragment.newInstance(base + path + query));
            }
        }
    }

    private static int findTab(String path) {
        List<ShopTab> tabs = ShopSettings.getInstance().getShopTabs();
        for (int i = 0; i < tabs.size(); i++) {
            String url = tabs.get(i).getUrl();
            // The path must end the URL or be followed by "?" or "/", so "/collections/hats"
            // matches ".../collections/hats?x=1" but not ".../collections/hatstand"; the first
            // matching tab wins.
            if (url.endsWith(path) || url.contains(path + "?") || url.contains(path + "/")) {
                return i;
            }
        }
        return -1;
    }
}
