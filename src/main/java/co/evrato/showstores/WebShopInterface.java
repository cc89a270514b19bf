package co.evrato.showstores;

import android.webkit.JavascriptInterface;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import java.util.function.Consumer;

/**
 * The shop page's bridge, exposed to its JavaScript as window.Android. The page calls it from a
 * background thread, so both callbacks are handed to the main thread.
 */
public class WebShopInterface {

    @Nullable private final FragmentActivity activity;
    private final Consumer<Integer> onCartQuantity;
    private final Runnable onReloadCookies;

    public WebShopInterface(@Nullable FragmentActivity activity,
                            Consumer<Integer> onCartQuantity,
                            Runnable onReloadCookies) {
        this.activity = activity;
        this.onCartQuantity = onCartQuantity;
        this.onReloadCookies = onReloadCookies;
    }

    /**
     * The basket now holds this many items.
     */
    @JavascriptInterface
    public void updateCartQuantity(int quantity) {
        runOnUiThread(() -> onCartQuantity.accept(quantity));
    }

    /**
     * The page changed the shop's cookies (sign-in, basket): the other shop pages reload.
     */
    @JavascriptInterface
    public void reloadCookies() {
        runOnUiThread(onReloadCookies);
    }

    private void runOnUiThread(Runnable action) {
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(action);
        }
    }
}
