/*
 * Shows a web page in a WebView and talks to it through a JavaScript bridge. Optionally it runs a
 * countdown before a close button appears. Link clicks and new-window requests go to an injected
 * interstitial dialog, which opens the link in an external activity. File-picker requests start a
 * chooser through the host activity, and onActivityResult routes the result by request code. When
 * load progress first reaches 100, the fragment marks the page finished, sends an init message
 * into the page and may start a one-second countdown on a main-thread handler. A nested fragment
 * shows a bare WebView.
 */
package co.evrato.fancompanion.ui.views

import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import co.evrato.fancompanion.BuildConfig
import co.evrato.fancompanion.R
import co.evrato.fancompanion.RMApplication
import co.evrato.fancompanion.ui.BaseFragment
import co.evrato.mercury.MLog
import co.evrato.mercury.tools.GsonTools
import co.evrato.mercury.tools.ShareTools
import co.evrato.mercury.tools.UrlTools

import com.bumptech.glide.Glide
import com.google.gson.JsonObject

import java.util.Observer

import javax.inject.Inject

import kotlin.jvm.JvmField
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * Needs KEY_URL in its arguments before onViewCreated runs, because that method force-unwraps both
 * the arguments and the URL.
 */
open class AdvancedWebviewFragment : BaseFragment() {

    /**
     * Assigned in onViewCreated. handleBack, hasHistory and runJsFunction throw if they are called
     * before that.
     */
    lateinit var webView: WebView

    /**
     * Read from the arguments. When it is true, no close button or countdown is set up and
     * showCloseUI from the page is ignored.
     */
    var isNormalWebView: Boolean = false

    private var closeButton: ImageView? = null
    private var closeCountdown: TextView? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Counts down by one per tick. It starts at 10 unless the page replaces it through
     * showCloseUI, and it ends at -1 after the tick that reveals the button.
     */
    private var countdownSeconds = 10

    @Inject
    @JvmField
    var interstitialDialog: InterstitialDialog? = null

    /**
     * Set once, on the first report of 100 progress, and never reset. Later page loads therefore
     * do not send the init message again.
     */
    private var pageFinished = false
    private var isLive = false

    /**
     * Each of these callbacks is held from the start of a chooser until onActivityResult delivers
     * it. It is then nulled, so it is answered only once.
     */
    var uploadMessage: ValueCallback<Uri>? = null
    var filePathCallback: ValueCallback<Array<Uri>>? = null

    var isFullScreen = false
    /**
     * Notified with null arguments when the close button is tapped. What closing means is left to
     * whoever set it.
     */
    var closeObserver: Observer? = null

    private val webViewClient = object : WebViewClient() {
        // The String overload always consumes the navigation, so the WebView itself never loads
        // it.
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return true
        }

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            // In release builds, any navigation before the first full load is swallowed without
            // opening anything. Debug builds skip this guard.
            if (!BuildConfig.DEBUG && !pageFinished) return true

            val url = request.url.toString()
            val context = view.context
            try {
                // If no dialog was injected, nothing opens. Either way, returning true keeps the
                // WebView on its current page.
                interstitialDialog?.redirect(context) {
                    // Open the requested link outside the app
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                }
            } catch (e: Exception) {
                e.printStackTrace()

            }

            return true
        }
    }

    private val webChromeClient = object : WebChromeClient() {
        // Older single-file chooser path. The stored callback is cleared if no chooser could
        // start, because onActivityResult would then never answer it.
        fun openFileChooser(uploadMsg: ValueCallback<Uri>?, acceptType: String?) {
            uploadMessage = uploadMsg
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = acceptType
            val chooser = Intent.createChooser(intent, "File chooser")
            if (!startFileChooserForResult(chooser, FILECHOOSER_RESULTCODE)) {
                uploadMessage = null
            }
        }

        override fun openFileChooser(uploadMsg: ValueCallback<Uri>?, acceptType: String?, capture: String?) {
            openFileChooser(uploadMsg, acceptType)
        }

        override fun onCreateWindow(
            view: WebView,
            isDialog: Boolean,
            isUserGesture: Boolean,
            resultMsg: Message
        ): Boolean {

            // The hit test extra is the URL of the touched link, if any. When it is null, the
            // redirect runs but opens nothing.
            val result = view.hitTestResult
            val data = result.extra
            val context = view.context

            try {
                interstitialDialog?.redirect(context) {
                    // Open the link that asked for a new window outside the app
                    if (data != null) context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(data)))
                }
            } catch (e: Exception) {
                e.printStackTrace()

            }
            // Returning false reports that no new window was created, so resultMsg is never sent.
            return false
        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {

            // The pageFinished guard makes this run once, even if 100 is reported again for later
            // loads.
            if (!pageFinished && newProgress == 100) {
                pageFinished = true
                initMercuryBridge()

                // Start the close countdown once the page has loaded
                if (!isLive && !isNormalWebView) {
                    // closeCountdown is non-null here only because the same isNormalWebView check
                    // let onViewCreated look it up.
                    closeCountdown!!.visibility = View.VISIBLE
                    handler.post(countdownRunnable)
                }
            }
        }

        override fun onShowFileChooser(
            mWebView: WebView, filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: WebChromeClient.FileChooserParams
        ): Boolean {
            // An unanswered callback from an earlier request is resolved with null first, as if
            // that earlier request were cancelled, before the new one replaces it.
            if (this@AdvancedWebviewFragment.filePathCallback != null) {
                this@AdvancedWebviewFragment.filePathCallback!!.onReceiveValue(null)
                this@AdvancedWebviewFragment.filePathCallback = null
            }

            this@AdvancedWebviewFragment.filePathCallback = filePathCallback

            // Fire the intent
            val intent = fileChooserParams.createIntent()
            val chooser = Intent.createChooser(intent, "File chooser")
            val result = startFileChooserForResult(chooser, GENERAL_FILE_CHOOSER_RESULT_CODE)
            if (!result) {
                this@AdvancedWebviewFragment.filePathCallback = null
            }

            // False tells the WebView the request was not handled, which matches the cleared
            // callback.
            return result
        }
    }

    /**
     * Returns false when the fragment is detached or no app handles the intent. Callers use this
     * to drop the callback they stored.
     */
    fun startFileChooserForResult(intent: Intent, requestCode: Int): Boolean {
        if (activity != null) {
            try {
                activity!!.startActivityForResult(intent, requestCode)
                return true
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }

        }
        return false
    }

    /**
     * Each run shows the current count and reposts itself one second later. Once the count is not
     * positive, it hides the text and shows the button. For example, starting at 3 it shows 3, 2,
     * 1, then reveals the button on the fourth run, three seconds after the first.
     */
    private val countdownRunnable: Runnable = object : Runnable {
        override fun run() {
            if (countdownSeconds > 0) {
                val text = try {
                    // The setup text is used as a format string with the count as its argument. If
                    // formatting throws, the bare number is shown instead.
                    String.format(appSetup.otherData.sstoCountdownText, countdownSeconds)
                } catch (e: Exception) {
                    "$countdownSeconds"
                }
                closeCountdown!!.text = text
                handler.postDelayed(this, 1000)
            } else {
                closeCountdown!!.visibility = View.GONE
                closeButton!!.visibility = View.VISIBLE
            }
            countdownSeconds--
        }
    }

    /**
     * Page scripts call these methods off the main thread. Each public entry therefore hops to the
     * UI thread through the activity and does nothing when the fragment is detached.
     */
    private inner class JsBridge {

        private fun openExternalUrl(data: String, fragment: AdvancedWebviewFragment) {
            MLog.d(TAG, "openUrlExternal $data")
            // Expects a JSON object whose payload object holds a url string. A missing field
            // throws inside the UI-thread runnable.
            val obj = GsonTools.getJsonParser().parse(data).asJsonObject
            val url = UrlTools.fixUrl(obj["payload"].asJsonObject["url"].asString)

            // Force-unwraps the injected dialog and the activity. The activity was non-null when
            // this work was posted.
            fragment.interstitialDialog!!.handleUrl(fragment.activity!!, url)
        }

        private fun openInAppUrl(data: String, fragment: AdvancedWebviewFragment) {
            MLog.d(TAG, "openUrlInApp $data")

            val obj = GsonTools.getJsonParser().parse(data).asJsonObject
            val url = UrlTools.fixUrl(obj["payload"].asJsonObject["url"].asString)

            UrlTools.openUrlInternally(fragment.activity, url, R.color.colorPrimary)
        }

        private fun handleShare(data: String, fragment: AdvancedWebviewFragment) {
            MLog.d(TAG, "share $data")
            var text = ""

            val obj = GsonTools.getJsonParser().parse(data).asJsonObject
            val payload = obj["payload"].asJsonObject
            // Joins text, imageUrl and url in that order, putting a newline only between present
            // parts. For example, text "Hi" and url "u" give "Hi\nu".
            if (payload.has("text")) text += payload["text"].asString
            if (payload.has("imageUrl")) {
                if (!TextUtils.isEmpty(text)) text += "\n"
                text += payload["imageUrl"].asString
            }
            if (payload.has("url")) {
                if (!TextUtils.isEmpty(text)) text += "\n"
                text += payload["url"].asString
            }

            ShareTools.share(fragment.activity, text)
        }

        private fun handleShowCloseUI(fragment: AdvancedWebviewFragment, data: String?) {
            // Once the button is visible, the page cannot restart the countdown.
            if (fragment.closeButton!!.visibility == View.VISIBLE) return

            // The payload is a bare number of seconds. Removing every handler callback cancels any
            // running countdown before one fresh tick is posted. With 0, that tick reveals the
            // button at once.
            fragment.countdownSeconds = GsonTools.getJsonParser().parse(data).asJsonObject["payload"].asInt
            MLog.d(TAG, "showCloseUI seconds=" + fragment.countdownSeconds)
            fragment.handler.removeCallbacksAndMessages(null)
            fragment.handler.post(fragment.countdownRunnable)
            if (fragment.countdownSeconds > 0) {
                fragment.closeCountdown!!.visibility = View.VISIBLE
            }
        }

        @JavascriptInterface
        fun openUrlExternal(data: String) {
            val activity = activity
            if (activity != null) {
                val fragment = this@AdvancedWebviewFragment
                activity.runOnUiThread { openExternalUrl(data, fragment) }
            }
        }

        @JavascriptInterface
        fun openUrlInApp(data: String) {
            val activity = activity
            if (activity != null) {
                val fragment = this@AdvancedWebviewFragment
                activity.runOnUiThread { openInAppUrl(data, fragment) }
            }
        }

        @JavascriptInterface
        fun share(data: String) {
            val activity = activity
            if (activity != null) {
                val fragment = this@AdvancedWebviewFragment
                activity.runOnUiThread { handleShare(data, fragment) }
            }
        }

        @JavascriptInterface
        fun showCloseUI(data: String?) {
            val fragment = this@AdvancedWebviewFragment
            // Normal and live modes are checked on the calling thread, before any hop to the UI
            // thread.
            if (fragment.isNormalWebView) return
            val activity = fragment.activity
            if (!fragment.isLive && activity != null) {
                activity.runOnUiThread { handleShowCloseUI(fragment, data) }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before any view exists, so interstitialDialog is filled before the
        // WebView clients can use it.
        RMApplication.INSTANCE.appComponent.inject(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            FILECHOOSER_RESULTCODE -> {
                if (null == uploadMessage) return
                // A cancelled pick or an empty result intent gives the page null.
                val result = if (RESULT_OK == resultCode && data != null) data.data else null

                uploadMessage!!.onReceiveValue(result)
                uploadMessage = null
            }
            GENERAL_FILE_CHOOSER_RESULT_CODE -> {
                if (null == filePathCallback) return
                // The platform helper turns the result code and intent into a Uri array, or null
                // on cancel.
                val results = WebChromeClient.FileChooserParams.parseResult(resultCode, data)

                filePathCallback!!.onReceiveValue(results)
                filePathCallback = null
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_advanced_webview, container, false)
    }

    override fun onDestroyView() {
        // Cancels pending countdown ticks so none runs against views that are being torn down.
        handler.removeCallbacksAndMessages(null)
        // A subclass that builds its own page may never set webView.
        if (::webView.isInitialized) {
            webView.stopLoading()
            webView.destroy()
        }
        super.onDestroyView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The clients and bridge are attached before loadUrl, so the first load is seen. The flags
        // can be read after loadUrl because progress callbacks arrive on the main thread after
        // this method returns.
        webView = view.findViewById<View>(R.id.webview) as WebView
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.setSupportMultipleWindows(true)
        webView.settings.mediaPlaybackRequiresUserGesture = false

        WebView.setWebContentsDebuggingEnabled(BuildConfig.DEBUG)
        webView.webViewClient = webViewClient
        webView.webChromeClient = webChromeClient
        // Page scripts see JsBridge as the global Android object. Only its @JavascriptInterface
        // methods are callable.
        webView.addJavascriptInterface(JsBridge(), "Android")

        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
        webView.loadUrl(arguments!!.getString(KEY_URL)!!)

        isLive = arguments!!.getBoolean(KEY_LIVE)
        isNormalWebView = arguments!!.getBoolean(KEY_IS_NORMAL_WEB_VIEW)

        if (!isNormalWebView) {
            closeButton = view.findViewById(R.id.close_button)
            closeCountdown = view.findViewById(R.id.close_countdown)

            // One-shot listener. After the first layout it fixes minWidth at the measured width
            // plus 10 px, so later shorter text, such as 9 after 10, cannot make the view
            // narrower.
            closeCountdown?.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int,
                    oldRight: Int, oldBottom: Int
                ) {
                    closeCountdown?.minWidth = right - left + 10
                    closeCountdown?.removeOnLayoutChangeListener(this)
                }
            })

            setupCloseButton()
        }
    }

    private fun setupCloseButton() {
        // An empty image URL leaves the button with whatever image its layout gives it.
        val url = appSetup.otherData.sstoCloseButtonImage
        if (!TextUtils.isEmpty(url)) {
            Glide.with(requireContext()).load(UrlTools.fixUrl(url)).into(closeButton!!)
        }

        // The tap only notifies closeObserver. With none set, nothing happens.
        closeButton!!.setOnClickListener { v ->
            if (closeObserver != null) closeObserver!!.update(null, null)
        }
    }

    /**
     * Posts to the UI thread, where the WebView must be driven. Does nothing when the fragment is
     * detached.
     */
    private fun callJsFunction(function: String, jsonParam: String) {
        if (activity == null) return

        activity!!.runOnUiThread(Runnable { runJsFunction(function, jsonParam) })
    }

    private fun runJsFunction(function: String, jsonParam: String) {
        // jsonParam is spliced in as raw argument text, so it must already be a valid JavaScript
        // argument list. For example, function F with "{}" gives "javascript:F({})".
        val url = "javascript:$function($jsonParam)"
        MLog.d(TAG, "callJsFunction $url")
        webView.loadUrl(url)
    }

    private fun initMercuryBridge() {

        // The init message is one JSON object argument carrying the platform name, an app version
        // string and the OS release.
        val json = JsonObject()
        json.addProperty("platformName", "android")
        json.addProperty("appVersion", "5.3.1")
        json.addProperty("platformVersion", Build.VERSION.RELEASE)

        val message = json.toString()
        callJsFunction("MercuryBridge._init", message)
    }

    /**
     * True means back was used to move back in page history. False lets the caller handle back
     * itself.
     */
    open fun handleBack(): Boolean {
        return if (webView.canGoBack()) {
            webView.goBack()
            true
        } else {
            false
        }
    }

    fun hasHistory(): Boolean {
        return webView.canGoBack()
    }

    fun jsReadyToClose() {
        // Sends two arguments: the string "event", then an object naming the readyToClose event.
        callJsFunction("MercuryBridge._bridge", "\"event\", {\"eventName\":\"readyToClose\"}")
    }

    companion object {

        const val KEY_URL = "key_url"
        const val KEY_LIVE = "KEY_LIVE"
        const val KEY_IS_NORMAL_WEB_VIEW = "KEY_IS_NORMAL_WEB_VIEW"
        val TAG = AdvancedWebviewFragment::class.java.simpleName

        /**
         * Two distinct request codes, 288 and 289, let onActivityResult tell the single-Uri path
         * from the array path.
         */
        private val FILECHOOSER_RESULTCODE = 288
        private val GENERAL_FILE_CHOOSER_RESULT_CODE = FILECHOOSER_RESULTCODE + 1

        @JvmStatic
        @JvmOverloads
        fun newInstance(
            url: String?,
            isInLiveMode: Boolean = false,
            isNormalWebView: Boolean = true
        ): AdvancedWebviewFragment {
            val details = AdvancedWebviewFragment()
            val args = Bundle()
            args.putString(KEY_URL, url)
            args.putBoolean(KEY_LIVE, isInLiveMode)
            args.putBoolean(KEY_IS_NORMAL_WEB_VIEW, isNormalWebView)
            details.arguments = args
            return details
        }
    }

    /**
     * Shows a URL in a bare WebView. It must be hosted inside another fragment, because back pops
     * that parent's child back stack.
     */
    class InternalWebviewFragment : Fragment() {

        override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
        ): View? {
            return inflater.inflate(R.layout.fragment_advanced_webview_internal, container, false)
        }

        @SuppressLint("SetJavaScriptEnabled")
        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            val webView = view.findViewById<WebView>(R.id.webview)
            // Without arguments or a URL the WebView stays blank, but back handling is still
            // wired.
            if (arguments != null) {
                val url = arguments!!.getString(KEY_URL)
                if (url != null) {
                    webView.webViewClient = object : WebViewClient() {}
                    webView.settings.javaScriptEnabled = true
                    webView.settings.mediaPlaybackRequiresUserGesture = false
                    webView.loadUrl(url)
                }
            }

            // The root view must be focusable in touch mode and focused, or the key listener never
            // receives the back key.
            view.isFocusableInTouchMode = true
            view.requestFocus()
            view.setOnKeyListener { v, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popChildBackStack()

                    return@setOnKeyListener true
                }
                false
            }

            view.findViewById<View>(R.id.back_button).setOnClickListener { popChildBackStack() }
        }

        private fun popChildBackStack() {
            // Throws if this fragment is not hosted inside a parent fragment.
            parentFragment!!.childFragmentManager.popBackStack()
        }

        companion object {

            fun newInstance(url: String?): InternalWebviewFragment {
                val fragment = InternalWebviewFragment()
                val args = Bundle()
                args.putString(KEY_URL, url)
                fragment.arguments = args
                return fragment
            }
        }
    }
}
