/*
 * Shows a shop page in a WebView and keeps the activity's cart badge in step with it. onCreateView
 * inflates and binds the web view and progress bar. onViewCreated then takes the URL from the
 * arguments, and setUrl applies the WebView settings and loads the URL with the analytics query
 * appended. The page client shows the progress bar while a page loads and sends WhatsApp and
 * try-on links out of the WebView. On each finished page it parses the basket count from the URL
 * and passes it to the first ShopFragment in the activity, which page JavaScript can also do
 * through the Android object.
 */
package co.evrato.showstores.ui.shop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.Fragment;

import co.evrato.showstores.R;
import co.evrato.showstores.WebShopInterface;
import co.evrato.showstores.api.ShopAnalyticsData;
import co.evrato.showstores.api.ShopSettings;
import co.evrato.showstores.helper.SocialNetworksHelper;
import co.evrato.showstores.helper.URLHelper;
import co.evrato.showstores.ui.shop.view.ShopWebView;
import co.evrato.showstores.util.KeyboardUtils;

public abstract class BaseShopWebViewFragment extends BaseShopFragment {
    /**
     * Argument key under which subclass factories store the start URL that onViewCreated reads.
     */
    protected static final String URL_KEY = "URL_KEY";
    /**
     * Tab position that subclasses record when their activity is not an IShopActivity.
     */
    protected static final int NO_TAB_POSITION = -1;

    @Nullable public View progressBar;
    @Nullable public ShopWebView webView;
    /**
     * Last URL passed to setUrl or read from the arguments; reload loads this URL, not the page
     * the user has moved to since.
     */
    @Nullable public String url;

    public final void bindViews(@NonNull View rootView) {
        webView = rootView.findViewById(R.id.webView);
        progressBar = rootView.findViewById(R.id.progressBar);
    }

    private void reloadWebView() {
        webView.reload();
    }

    public static void notifyCartQuantity(BaseShopWebViewFragment fragment,
                                          Integer quantity) {
        fragment.updateCartView(quantity);
    }

    // Reads the basket quantity that follows the basket cookie name (and one separator) in the link
    @Nullable
    public Integer getCartQuantity(@NonNull String link) {
        // Example: with cookie name basket and link .../cart?basket=3, indexOf finds basket,
        // adding its length 6 plus 1 skips the separator, and the remaining 3 parses to 3. Any
        // failure, such as text after the number, is caught and logged, and the result stays null.
        String basketCookie = ShopSettings.getInstance().getBasketCookie();

        Integer basketQuantity = null;

        try {
            String substringBasket = link.substring(link.indexOf(basketCookie) + basketCookie.length() + 1);
            basketQuantity = Integer.valueOf(substringBasket);
        } catch (Exception e) {
            Log.e("BaseShopWebViewFragment", e.getMessage());
        }

        return basketQuantity;
    }

    public boolean handleBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            // After stepping back in history, this posts a reload of whatever page is then
            // current, 300 ms later on the calling thread's looper. Returning true tells the
            // caller the back press was consumed.
            new Handler().postDelayed(() -> reloadWebView(), 300);
            return true;
        }
        return false;
    }

    public void showProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Unlike loadUrl, this keeps the WebView settings already applied and only adds the analytics
     * query.
     */
    public void load(@NonNull String url){
        if (webView != null) {
            webView.loadUrl(addAnalyticsQuery(url));
        }
    }

    public void loadUrl(@NonNull String url) {
        if (webView == null) return;

        // The settings and clients are installed again on every call, before loading.
        setWebViewSettings();
        webView.loadUrl(addAnalyticsQuery(url));
    }

    public final String addAnalyticsQuery(@NonNull String url) {
        ShopAnalyticsData analyticsData = ShopSettings.getInstance().getAnalyticsData();
        // Query parameters are added only when analytics data exists and its uuid reference is
        // non-empty; otherwise the URL is returned as given.
        if(analyticsData != null && !analyticsData.getUuidRef().isEmpty()) {
            return URLHelper.addAnalyticsQuery(url, analyticsData.getUuidRef(), analyticsData.getEnmasseId());
        }

        return url;
    }

    public final void setUrl(@NonNull String urlString) {
        this.url = urlString;

        // Without a bound view the URL is only stored, and onViewCreated loads it later.
        if (webView == null) return;

        loadUrl(urlString);
    }

    public final void updateCartView(@Nullable Integer quantity) {
        // A null quantity, or a fragment that is no longer attached to an activity, leaves the
        // cart view unchanged; only the first ShopFragment found is notified.
        if (quantity != null && getActivity() != null) {
            for (Fragment fragment : getActivity().getSupportFragmentManager().getFragments()) {
                if (fragment instanceof ShopFragment) {
                    ShopFragment shopFragment = (ShopFragment) fragment;
                    shopFragment.onCartViewUpdate(quantity);
                    return;
                }
            }
        }
    }

    public final void reloadShopCookies() {
        for (Fragment fragment : getActivity().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ShopFragment) {
                ShopFragment shopFragment = (ShopFragment) fragment;
                shopFragment.reloadCookies();
                return;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.shop_web_fragment, container, false);
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When arguments exist, their URL_KEY value replaces the field, even if that value is
        // null; a null URL means nothing is loaded.
        if (getArguments() != null) {
            url = getArguments().getString(URL_KEY);
        }
        if (url != null) {
            setUrl(url);
        }
    }

    public void reload() {
        if (webView != null && url != null) {
            // Posting onto the WebView's message queue runs the load on the UI thread after
            // pending view work.
            webView.post(() -> loadCurrentUrl());
        }
    }

    private void loadCurrentUrl() {
        webView.loadUrl(addAnalyticsQuery(url));
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void setWebViewSettings() {
        if (webView == null) return;

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSupportMultipleWindows(false);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.setWebChromeClient(new WindowChromeClient());
        webView.setWebViewClient(new WebPageClient());
        // The bridge gets callbacks that update the cart badge and reload the shop cookies, and
        // page JavaScript reaches it as the global Android object.
        WebShopInterface webShopInterface = new WebShopInterface(getActivity(), quantity -> updateCartView(quantity), () -> reloadShopCookies());
        webView.addJavascriptInterface(webShopInterface, "Android");

        // Pressing Enter inside the web view closes the soft keyboard, on key down only.
        webView.setKeyListener(event -> hideKeyboardOnEnter(event));
    }

    private void hideKeyboardOnEnter(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            KeyboardUtils.hideKeyboard(getActivity());
        }
    }

    public class WindowChromeClient extends WebChromeClient {
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // The link URL comes from the view's last hit test, that is, the element the user
            // touched.
            final String url = view.getHitTestResult().getExtra();

            Context context = view.getContext();

            if (url != null && url.startsWith("whatsapp://")) {
                SocialNetworksHelper.sendWhatsapp(context, url);
            } else if (url != null) {
                if (getShopActivity() != null) {
                    getShopActivity().onShopExternalUrlOpen(url);
                }
            }

            // Returning false tells the WebView that no new window was created, so the page stays
            // where it is.
            return false;
        }
    }

    public class WebPageClient extends WebViewClient {
        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handleUrlOverride(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleUrlOverride(view, request.getUrl().toString());
        }

        public final boolean handleTryOnUrl(WebView view, String url) {
            // Any URL that contains this host text, in any position, opens in a Custom Tab instead
            // of the WebView.
            if (url != null && url.contains("fitting.store.example")) {
                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                customTabsIntent.launchUrl(view.getContext(), Uri.parse(url));
                return true;
            }

            return false;
        }

        public final boolean handleWhatsappUrl(WebView view, String url) {
            if (url != null && (url.startsWith("https://api.whatsapp.com") || url.startsWith("whatsapp://"))) {
                SocialNetworksHelper.sendWhatsapp(view.getContext(), url);
                return true;
            }

            return false;
        }

        public final boolean handleUrlOverride(WebView view, String url) {
            // WhatsApp links are checked before try-on links; true means the WebView does not load
            // the URL itself.
            if (handleWhatsappUrl(view, url)) {
                return true;
            }

            if (handleTryOnUrl(view, url)) {
                return true;
            }

            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hideProgress();
            // Every finished page is parsed for a basket count; a URL without one yields null,
            // which leaves the badge unchanged.
            notifyCartQuantity(BaseShopWebViewFragment.this, getCartQuantity(url));
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            showProgress();
        }
    }
}
