/*
 * Hosts a full-screen WebView player page whose URL arrives in the KEY_URL extra, and keeps
 * main-frame navigation on that URL's host. onCreate records the host, wires the WebView clients
 * and a JavaScript bridge, then loads the page. Links to any other host, and popup windows, go to
 * the injected interstitial dialog instead. Page script calls back through the bridge to open a
 * URL in the dialog, return a deep-link URL to the caller as the activity result, or close the
 * screen. Bridge calls run off the UI thread, so their actions are posted with runOnUiThread.
 */
package co.evrato.fancompanion.ui

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.annotation.RequiresApi

import co.evrato.fancompanion.R
import co.evrato.fancompanion.RMApplication
import co.evrato.fancompanion.ui.views.InterstitialDialog
import co.evrato.mercury.MLog
import co.evrato.mercury.tools.GsonTools
import co.evrato.mercury.tools.UrlTools

import com.google.gson.JsonObject

import javax.inject.Inject

import kotlin.jvm.JvmField

class PlayerLayerActivity: Activity() {

    /**
     * Host of the starting URL, set in onCreate before the first load; it stays null without a URL
     * extra, and then no URL passes isAllowedUrl.
     */
    private var allowedHost: String? = null

    private fun isAllowedUrl(url: String): Boolean {
        val uri = Uri.parse(url)
        // Only http or https URLs whose host equals allowedHost ignoring case pass. The same host
        // in other letter case passes; a subdomain, another host or a custom app scheme fails.
        return (uri.scheme == "https" || uri.scheme == "http") && uri.host != null && uri.host.equals(allowedHost, ignoreCase = true)
    }

    // A page of another host is opened outside this screen, as new windows are.
    private fun leavesHost(url: String): Boolean {
        // Returning false lets the WebView load an allowed page itself.
        if (isAllowedUrl(url)) return false
        handleUrlInDialog(url)
        // True tells the WebView to skip the load, since the dialog has already taken the URL.
        return true
    }

    private fun finishSelf() {
        finish()
    }

    /**
     * Reached from the bridge thread, so finishing is posted to the UI thread.
     */
    private fun closePlayer() {
        runOnUiThread {
            finishSelf()
        }
    }

    private fun setResultAndFinish(valueUrl : String) {
        val intent = Intent()
        intent.putExtra(KEY_URL, valueUrl)
        // The caller receives the URL under KEY_URL together with result code 11 in its
        // activity-result callback.
        setResult(RESULT_DEEP_LINK_CODE, intent)
        finish()
    }

    private fun returnUriAndFinish(valueUrl : String) {
        runOnUiThread {
            setResultAndFinish(valueUrl)
        }
    }

    private fun handleUrlInDialog(valueUrl : String) {
        val url = UrlTools.fixUrl(valueUrl)

        // The URL passes through UrlTools.fixUrl first; if no dialog was injected, nothing
        // happens.
        interstitialDialog?.handleUrl(this@PlayerLayerActivity, url)
    }

    private fun openUrlInDialog(valueUrl : String) {
        runOnUiThread {
            handleUrlInDialog(valueUrl)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // After the default back handling, portrait orientation is requested only on API 27.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) { //8.1 only
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before the clients are built, because PLChromeClient keeps the
        // interstitialDialog reference it receives at construction.
        RMApplication.INSTANCE.appComponent.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_player_layer)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        val webView      = findViewById<View>(R.id.webview) as WebView

        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // With multiple windows enabled, window-opening links reach onCreateWindow instead of
        // replacing the current page.
        webView.settings.setSupportMultipleWindows(true)
        //we need to allow play video without user interaction
        webView.settings.mediaPlaybackRequiresUserGesture = false

        webView.webChromeClient = PLChromeClient(interstitialDialog, this@PlayerLayerActivity)
        webView.webViewClient = PLWebViewClient()
        // Page script reaches WebBridge under the name "jsNativeBridge".
        webView.addJavascriptInterface(WebBridge(), "jsNativeBridge")
        webView.setBackgroundColor(Color.parseColor("#000000"))

        val url = intent.getStringExtra(KEY_URL)

        url?.let {
            // The host is recorded before loadUrl so that redirects of the first page are checked
            // against it; without the extra, nothing is loaded.
            allowedHost = Uri.parse(it).host
            webView.loadUrl(it)
        }
    }

    inner class PLWebViewClient: WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            Log.d(TAG, "URL: $url")
            // The older overload applies the same host check to every URL it is given.
            return leavesHost(url)
        }

        @RequiresApi(api = 21)
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            // Only main-frame navigations are checked, so subframes from other hosts still load
            // inside the page.
            return request.isForMainFrame && leavesHost(request.url.toString())
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
        }
    }

    inner class PLChromeClient(val interstitialDialog: InterstitialDialog?, private val playerLayerActivity: PlayerLayerActivity): WebChromeClient() {

        override fun onCreateWindow(view: WebView, dialog: Boolean, userGesture: Boolean, resultMsg: Message): Boolean {
            // The popup URL comes from the hit test of the last touched element; when that has no
            // extra, the popup is dropped.
            val result: WebView.HitTestResult = view.hitTestResult
            val url: String? = result.extra
            url?.let {
                interstitialDialog?.handleUrl(playerLayerActivity, it)
            }
            // False means no new window is created, so the popup only reaches the dialog.
            return false
        }

        override fun getDefaultVideoPoster(): Bitmap? {
            // A new ARGB_8888 bitmap starts fully transparent, so this 10x10 image hides the
            // default poster shown before a video plays.
            return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
        }
    }

    private fun readJSONObject(jsSonString : String? ) : JsonObject {
        // asJsonObject throws if the parsed text is not a JSON object.
        return GsonTools.getJsonParser().parse(jsSonString).asJsonObject
    }
    
    /**
     * Set by the app component in onCreate.
     */
    @Inject
    @JvmField var interstitialDialog : InterstitialDialog? = null

    inner class WebBridge {
        @JavascriptInterface
        fun eventToBeCatched(name: String, value: String?) {
            MLog.d(TAG,"onOpenUrl. Name: $name")
            // The name argument is only logged; the action comes from the JSON value, whose "name"
            // and "value" keys must both be present as strings. For example,
            // {"name":"onClose","value":""} closes the player.
            val dataObject : JsonObject = readJSONObject(value)

            val name  = dataObject.get("name").asString
            val value = dataObject.get("value").asString

            // Unknown names are ignored.
            when (name) {
                "onOpenUrl" -> {
                    openUrlInDialog(value)
                }
                "onOpenUri" -> {
                    returnUriAndFinish(value)
                }
                "onClose" -> {
                    closePlayer()
                }
            }
        }
    }

    companion object {
        val TAG: String = PlayerLayerActivity::class.java.simpleName
        /**
         * Both constants are 11; one marks the deep-link result and the other the request that
         * starts this screen.
         */
        const val RESULT_DEEP_LINK_CODE = 11
        const val REQUEST_CODE = 11
        const val KEY_URL = "key_url"
    }
}
