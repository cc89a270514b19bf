/*
 * Reports each key event dispatched to a WebView to an optional listener before the normal
 * dispatch. The listener is only told about events and cannot consume them. A custom input
 * connection makes keyboard input arrive as key events, and the listener is dropped when the view
 * leaves its window.
 */
package co.evrato.showstores.ui.shop.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;

/**
 * Basic webview, which can call a callback during dispatchKeyEvent
 */

public class ShopWebView extends WebView {

    // Provide a callback for key events
    public interface CustomShopWebViewKeyListener {
        void onKeyPressed(KeyEvent event);
    }

    public CustomShopWebViewKeyListener keyListener = null;

    public ShopWebView(Context context) {
        super(context);
    }

    public ShopWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Available only from API 21, the version that added the four-argument View constructor.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ShopWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    //This will help us to catch key events, while webview is in focus
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // A BaseInputConnection that is not a full editor turns text committed by the keyboard
        // into key events, which then pass through dispatchKeyEvent. It replaces the WebView's own
        // input connection.
        return new BaseInputConnection(this, false);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (keyListener != null) {
            // The listener sees down and up events alike. Its result is not used, and super's
            // return value is passed on unchanged.
            keyListener.onKeyPressed(event);
        }
        return super.dispatchKeyEvent(event);
    }

    public void setKeyListener(CustomShopWebViewKeyListener keyListener) {
        this.keyListener = keyListener;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The listener is dropped once the view is detached, so a reattached view needs
        // setKeyListener again.
        keyListener = null;
    }
}
