/*
 * Holds the shop configuration in one process-wide object. getInstance creates it lazily, and init
 * must be called with the tabs, URLs, basket cookie name, user agent, search data, analytics data
 * and navigation manager before fragments read them. Each getter returns the stored value as it
 * is, except getShopTabs, which logs and returns a fresh empty list while init has not run. The
 * shop fragments use three of these values: the basket cookie name to parse cart counts, the
 * analytics data to tag loaded URLs, and the navigation manager, which they read in onCreate.
 */
package co.evrato.showstores.api;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.evrato.fancompanion.NavigationManager;
import co.evrato.fancompanion.model.ShopTab;

import java.util.ArrayList;
import java.util.List;

public class ShopSettings {
    public static ShopSettings instance;

    public NavigationManager navigationManager;
    public @Nullable List<ShopTab> shopTabs;
    public @NonNull String baseShopUrl;
    /**
     * Basket URL, cookie name and user agent start as empty strings, so their getters return
     * non-null text even before init.
     */
    public @NonNull String basketUrl = "";
    public @NonNull String basketCookie = "";
    public @NonNull String userAgent = "";
    public @NonNull String searchUrl;
    public @Nullable String searchHint;
    public @Nullable ShopAnalyticsData analyticsData;

    /**
     * Synchronized so that two threads calling at once cannot both see null and create separate
     * instances.
     */
    public static synchronized ShopSettings getInstance() {
        if (instance == null) {
            instance = new ShopSettings();
        }

        return instance;
    }

    public void init(@NonNull List<ShopTab> shopTabs,
                     @NonNull String baseShopUrl,
                     @NonNull String basketUrl,
                     @NonNull String basketCookie,
                     @NonNull String userAgent,
                     @NonNull String searchUrl,
                     @Nullable String searchHint,
                     @Nullable ShopAnalyticsData analyticsData,
                     @NonNull NavigationManager navigationManager) {
        this.shopTabs = shopTabs;
        this.baseShopUrl = baseShopUrl;
        this.basketUrl = basketUrl;
        this.basketCookie = basketCookie;
        this.userAgent = userAgent;
        this.searchUrl = searchUrl;
        this.searchHint = searchHint;
        this.analyticsData = analyticsData;
        this.navigationManager = navigationManager;
    }

    @NonNull
    public NavigationManager getNavigationManager() {
        return navigationManager;
    }

    @NonNull
    public List<ShopTab> getShopTabs() {
        if (shopTabs == null) {
            Log.d("ShopSettings", "init method has to be called");
            return new ArrayList<>();
        }
        return shopTabs;
    }

    @NonNull
    public String getBaseShopUrl() {
        return baseShopUrl;
    }

    @NonNull
    public String getBasketUrl() {
        return basketUrl;
    }

    @NonNull
    public String getBasketCookie() {
        return basketCookie;
    }

    @NonNull
    public String getUserAgent() {
        return userAgent;
    }

    @NonNull
    public String getSearchUrl() {
        return searchUrl;
    }

    @Nullable
    public String getSearchHint() {
        return searchHint;
    }

    @Nullable
    public ShopAnalyticsData getAnalyticsData() {
        return analyticsData;
    }
}
