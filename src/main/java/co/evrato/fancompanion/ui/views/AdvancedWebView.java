/*
 * Extends WebView with a two-way JavaScript bridge and some layout and touch tweaks. Each loadUrl
 * first runs setupWebView, which enables scripts, installs clients that route new-window requests
 * to the optional InterstitialDialog and send an init payload when a page finishes loading, and
 * exposes a JsBridge to pages as "Android". Java calls into the page through runJavascript, which
 * posts a javascript: URL back into loadUrl. Page calls arrive through JsBridge and are posted to
 * the view's thread.
 */
package co.evrato.fancompanion.ui.views;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import co.evrato.fancompanion.R;
import co.evrato.mercury.tools.GsonTools;
import co.evrato.mercury.tools.UrlTools;

import com.google.gson.JsonObject;

public class AdvancedWebView extends WebView {
    /**
     * Forced height in pixels for onMeasure; -1 keeps the WebView's own measured height.
     */
    public int fixedHeight = -1;
    @Nullable
    public InterstitialDialog interstitialDialog;

    /**
     * The chrome client and JsBridge read this field when events arrive, so null turns their URL
     * handling off.
     */
    public void loadUrl(@Nullable InterstitialDialog interstitialDialog, String url) {
        this.interstitialDialog = interstitialDialog;

        loadUrl(url);
    }

    @Override
    public void loadUrl(String url) {
        setupWebView();
        super.loadUrl(url);
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * args is inserted as raw script, so it must already be valid JavaScript: ("f", "1, 2")
     * becomes "javascript:f(1, 2)".
     */
    public final void runJavascript(String functionName, String args) {
        this.post(new Runnable() {
            @Override
            public void run() {
                String url = "javascript:" + functionName + "(" + args + ")";
                AdvancedWebView.this.loadUrl(url);
            }
        });
    }

    public final void setupWebView() {
        this.requestFocus(View.FOCUS_DOWN | View.FOCUS_UP);

        this.getSettings().setJavaScriptEnabled(true);
        this.getSettings().setDomStorageEnabled(true);
        this.getSettings().setSupportMultipleWindows(true);
        this.getSettings().setMediaPlaybackRequiresUserGesture(false);


        this.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog,
                                          boolean isUserGesture, Message resultMsg) {
                // Returning false means no new window is created; the tapped element's URL goes to
                // the dialog instead.
                HitTestResult hr = view.getHitTestResult();
                String url = hr.getExtra();
                Context context = view.getContext();
                if (interstitialDialog != null) interstitialDialog.handleUrl(context, url);
                return false;
            }
        });

        this.getSettings().setMediaPlaybackRequiresUserGesture(false);
        // Page debugging is on only for debuggable builds.
        WebView.setWebContentsDebuggingEnabled(
                (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        this.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                sendInitPayload();
            }
        });
        this.addJavascriptInterface(new JsBridge(), "Android");
    }

    /**
     * The payload reaches the page as the single argument of MercuryBridge._init, for example
     * {"platformName":"android","appVersion":"5.3.1","platformVersion":...}.
     */
    public final void sendInitPayload() {
        JsonObject payload = new JsonObject();
        payload.addProperty("platformName", "android");
        payload.addProperty("appVersion", "5.3.1");
        payload.addProperty("platformVersion", Build.VERSION.RELEASE);
        runJavascript("MercuryBridge._init", payload.toString());
    }

    public void jsReadyToClose() {
        runJavascript("MercuryBridge._bridge", "\"event\", {\"eventName\":\"readyToClose\"}");
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), fixedHeight == -1 ? getMeasuredHeight() : fixedHeight);
    }

    public class JsBridge {

        public JsBridge() { }

        @JavascriptInterface
        public void openUrlExternal(String json) {
            AdvancedWebView.this.post(() -> dispatchExternalUrl(json));
        }

        @JavascriptInterface
        public void openUrlInApp(String json) {
            AdvancedWebView.this.post(() -> openInternalUrl(json));
        }

        /**
         * When no dialog is set, the URL is dropped.
         */
        private void dispatchExternalUrl(String json) {
            String url = GsonTools.getJsonParser().parse(json).getAsJsonObject()
                    .get("payload").getAsJsonObject().get("url").getAsString();
            url = UrlTools.fixUrl(url);
            if (interstitialDialog != null) interstitialDialog.handleUrl(AdvancedWebView.this.getContext(), url);
        }

        /**
         * Opens the URL inside the app through UrlTools, without going through the dialog.
         */
        private void openInternalUrl(String json) {
            String url = GsonTools.getJsonParser().parse(json).getAsJsonObject()
                    .get("payload").getAsJsonObject().get("url").getAsString();
            url = UrlTools.fixUrl(url);
            UrlTools.openUrlInternally(AdvancedWebView.this.getContext(), url, R.color.colorPrimary);
        }
    }

    public float touchStartX = 0;
    public float touchStartY = 0;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = ev.getX();
                touchStartY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX();
                float moveY = ev.getY();
                // Example: a touch down at x=300 then a move to x=150, with y off by 20, gives
                // diffX 150. That is over both 100 and 20, so the parent stops intercepting.
                float diffX = touchStartX - moveX;
                float diffY = touchStartY - moveY;
                // Keep mainly horizontal swipes from being taken by the parent
                if (Math.abs(diffX) > 100 && Math.abs(diffX) > Math.abs(diffY)) {
                    this.requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return super.onTouchEvent(ev);

    }

    /**
     * Passing -1 restores normal measuring; requestLayout reruns onMeasure with the new value.
     */
    public void setHeight(int height) {
        this.fixedHeight = height;
        requestLayout();
    }
}
