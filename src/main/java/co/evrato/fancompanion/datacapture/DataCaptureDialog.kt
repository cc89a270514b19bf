/*
 * Shows a non-cancelable dialog whose WebView loads a form URL taken from AppSetup, but only when
 * shouldBeShown finds the URL set, the form not yet filled, and the dialog either never shown or
 * the settings' last-updated value changed since. Native code talks to the page by loading
 * javascript: URLs on the UI thread, starting with MercuryBridge._init once the page first reaches
 * full progress. The page talks back through the object registered as "Android" to log analytics,
 * share text, open links, or close. showCloseUI writes the preference flags that shouldBeShown
 * later reads, and the view binding exists only between onCreate and dismiss.
 */
package co.evrato.fancompanion.datacapture

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import co.evrato.fancompanion.R
import co.evrato.fancompanion.RMApplication
import co.evrato.fancompanion.databinding.DialogDataCaptureBinding
import co.evrato.fancompanion.lvis.AppSetup
import co.evrato.fancompanion.services.analytics.AnalyticsTracking
import co.evrato.fancompanion.ui.AppSetupViewModel
import co.evrato.fancompanion.ui.views.BaseAlertDialog
import co.evrato.fancompanion.ui.views.InterstitialDialog
import co.evrato.mercury.tools.GsonTools
import co.evrato.mercury.tools.PrefsTools
import co.evrato.mercury.tools.ShareTools
import co.evrato.mercury.tools.UrlTools

import com.google.gson.JsonObject

import javax.inject.Inject

import kotlin.jvm.JvmField

import org.json.JSONException
import org.json.JSONObject

class DataCaptureDialog(val activity: Activity,
                        val appSetupViewModel: AppSetupViewModel
) :
    BaseAlertDialog(activity, R.style.DataCaptureDialog) {


    /**
     * Set by the injection in onCreate. Every use goes through ?., so redirects and external links
     * do nothing while it is null.
     */
    @Inject
    @JvmField
    var interstitialDialog: InterstitialDialog? = null

    companion object {

        /**
         * Builds a javascript: URL that the WebView evaluates in the current page, so params must
         * already be valid JS argument text, e.g. function "MercuryBridge._init" with params
         * "{...}" gives "javascript:MercuryBridge._init({...})".
         */
        private fun invokeJsFunction(dataCaptureDialog: DataCaptureDialog, function: String, params: String) {
            val functionCall = "javascript:$function($params)"

            dataCaptureDialog.binding.dataCaptureWebview.loadUrl(functionCall)
        }
    }

    /**
     * Posts to the UI thread because JavascriptInterface callbacks arrive on a WebView background
     * thread, while WebView methods must run on the UI thread.
     */
    fun callJsFunction(function: String, params: String) {
        activity.runOnUiThread {
            invokeJsFunction(this, function, params)
        }
    }

    /**
     * Makes jsInit run once per dialog, even if onProgressChanged reports 100 more than once.
     */
    private var jsInitialized: Boolean = false

    private var _binding: DialogDataCaptureBinding? = null
    /**
     * Valid only after onCreate inflates it and before dismiss clears it; any access outside that
     * window throws through !!.
     */
    private val binding: DialogDataCaptureBinding
        get() = _binding!!
    /**
     * Preference keys written by showCloseUI and read back by shouldBeShown.
     */
    private val showedBeforeKey = "data_capture_showed_before"
    private val filledKey = "data_capture_filled"
    private val lastUpdatedKey = "data_capture_last_updated"

    override fun dismiss() {
        _binding = null
        super.dismiss()
    }

    /**
     * Read once when the dialog is constructed; null or empty means show never displays the
     * dialog.
     */
    private val formUrl: String? = AppSetup.getString("data_capture_form_url")

    fun jsReadyToClose() {
        // Passes two arguments to the page bridge: the string "event" and an object whose
        // eventName is readyToClose.
        callJsFunction("MercuryBridge._bridge", "\"event\", {\"eventName\":\"readyToClose\"}")
    }

    internal fun jsInit() {
        // The serialized JsonObject is also a valid JS object literal, e.g.
        // {"platformName":"android","appVersion":"5.3.1","platformVersion":"14"}, passed as the
        // single argument.
        val jsonObject = JsonObject()
        jsonObject.addProperty("platformName", "android");
        jsonObject.addProperty("appVersion", "5.3.1");
        jsonObject.addProperty("platformVersion", Build.VERSION.RELEASE);
        val params = "${jsonObject}"
        callJsFunction("MercuryBridge._init", params)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so interstitialDialog is set before any page
        // callback can need it.
        RMApplication.INSTANCE.appComponent.inject(this)
        super.onCreate(savedInstanceState)

        _binding = DialogDataCaptureBinding.inflate(layoutInflater)

        setContentView(binding.root)
        // Back presses and outside taps do not close the dialog; only the page (closeMe,
        // showCloseUI) or code calling dismiss does.
        setCancelable(false)
        binding.dataCaptureWebview.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            // Enabling multiple windows routes window.open and target=_blank links to
            // onCreateWindow below.
            setSupportMultipleWindows(true)
            mediaPlaybackRequiresUserGesture = false
        }
        // A plain WebViewClient keeps in-page navigation inside this WebView.
        binding.dataCaptureWebview.webViewClient = WebViewClient()
        binding.dataCaptureWebview.webChromeClient = object : WebChromeClient() {


            override fun onCreateWindow(
                view: WebView,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message?
            ): Boolean {
                // Instead of creating a new window, reads the link under the last touch. An email
                // hit becomes an ACTION_SENDTO mailto: intent, and anything else becomes
                // ACTION_VIEW. Returning false tells the WebView no window was created, so
                // resultMsg is never used.
                val hitTestResult = view.hitTestResult
                val data = hitTestResult.extra
                val context = view.context
                try {
                    interstitialDialog?.redirect(context) {
                        val browserIntent =
                            if (hitTestResult.type == WebView.HitTestResult.EMAIL_TYPE)
                                Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$data"))
                            else
                                Intent(Intent.ACTION_VIEW, Uri.parse(data))
                        context.startActivity(browserIntent)
                    }

                } catch (e: Exception) {
                    // Exceptions raised inside the try are printed and swallowed, so a bad link
                    // does not crash the dialog.
                    e.printStackTrace()
                }
                return false
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                if (!jsInitialized && newProgress == 100) {
                    jsInitialized = true;
                    jsInit();
                }
            }

        }
        // The page calls these as window.Android.name(jsonString); each message carries its
        // arguments in a "payload" object.
        binding.dataCaptureWebview.addJavascriptInterface(object : DataCaptureWebInterface {
            @JavascriptInterface
            @Throws(JSONException::class)
            override fun analyticsEvent(data: String?) {
                // Null data or a missing payload is ignored, and malformed JSON throws
                // JSONException. An event is tracked only when category, action and label are all
                // non-empty, e.g. {"payload":{"category":"form","action":"submit","label":"ok"}}.
                if (data != null) {
                    val json = JSONObject(data)
                    if (json.has("payload")) {
                        val payloadJson = json.getJSONObject("payload")
                        val category =
                            if (payloadJson.has("category")) payloadJson.getString("category") else null
                        val action =
                            if (payloadJson.has("action")) payloadJson.getString("action") else null
                        val label =
                            if (payloadJson.has("label")) payloadJson.getString("label") else null
                        if (!category.isNullOrEmpty() && !action.isNullOrEmpty() && !label.isNullOrEmpty()) {
                            RMApplication.sGlobalAnalyticsTracker.track(
                                AnalyticsTracking(
                                    category,
                                    action,
                                    label
                                )
                            )
                        }
                    }
                }
            }

            @JavascriptInterface
            override fun closeMe(data: String?) {
                // The data argument is ignored.
                dismiss()
            }

            @JavascriptInterface
            override fun share(data: String) {
                activity.runOnUiThread {
                    val json = GsonTools.getJsonParser()
                        .parse(data).asJsonObject.get("payload").asJsonObject
                    // Joins whichever of text, imageUrl and url are present with newlines. The
                    // emptiness checks avoid a leading newline, e.g. only text "Hi" and url "u"
                    // give "Hi\nu".
                    var shareString = ""
                    if (json.has("text")) {
                        shareString += json.get("text").asString
                    }
                    if (json.has("imageUrl")) {
                        if (!TextUtils.isEmpty(shareString)) {
                            shareString += "\n"
                        }
                        shareString += json.get("imageUrl").asString
                    }
                    if (json.has("url")) {
                        if (!TextUtils.isEmpty(shareString)) {
                            shareString += "\n"
                        }
                        shareString += json.get("url").asString
                    }
                    ShareTools.share(this@DataCaptureDialog.activity, shareString)
                }
            }

            @JavascriptInterface
            override fun openUrlInApp(data: String) {
                activity.runOnUiThread {
                    // Takes payload.url and passes it through UrlTools.fixUrl, then opens it
                    // inside the app tinted with colorPrimary.
                    val url = UrlTools.fixUrl(
                        GsonTools.getJsonParser()
                            .parse(data).asJsonObject.get("payload").asJsonObject.get("url").asString
                    )
                    UrlTools.openUrlInternally(activity, url, R.color.colorPrimary)
                }
            }

            @JavascriptInterface
            override fun openUrlExternal(data: String) {
                activity.runOnUiThread {
                    val url = UrlTools.fixUrl(
                        GsonTools.getJsonParser()
                            .parse(data).asJsonObject.get("payload").asJsonObject.get("url").asString
                    )
                    // Hands the link to interstitialDialog; nothing opens if it was not injected.
                    interstitialDialog?.handleUrl(activity, url)
                }
            }

            @JavascriptInterface
            @Throws(JSONException::class)
            override fun showCloseUI(data: String?) {
                // Marks the dialog as shown and stores the current last-updated value, so
                // shouldBeShown skips it until that value changes. A true "data-submitted" in the
                // payload also sets the filled flag, which keeps the dialog from being shown
                // again.
                PrefsTools.writeBoolean(showedBeforeKey, true)
                PrefsTools.writeLong(lastUpdatedKey,appSetupViewModel.captureData.dataCaptureLastUpdated.toLong() )
                if (data != null) {
                    val json = JSONObject(data)
                    if (json.has("payload")) {
                        val payloadJson = json.getJSONObject("payload")
                        if(payloadJson.has("data-submitted") && payloadJson.getBoolean("data-submitted")){
                            PrefsTools.writeBoolean(filledKey, true)
                        }

                    }
                }
                dismiss()
            }

        }, "Android")

        // Lets the form page set third-party cookies in this WebView.
        CookieManager.getInstance().setAcceptThirdPartyCookies(binding.dataCaptureWebview, true)
        // Let the dialog take focus so the form can use the soft keyboard
        window?.clearFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
        )

    }

     /**
      * Example: with the URL set, not filled, shown before, and stored 100: a settings value of
      * 200 returns true, while 100 returns false.
      */
     fun shouldBeShown(): Boolean {
        val lastUpdated = appSetupViewModel.settingsJson.get("data_capture_last_updated").asLong
        val wasShown = PrefsTools.readBoolean(showedBeforeKey)
        val filled = PrefsTools.readBoolean(filledKey)
        val prevUpdated = PrefsTools.readLong(lastUpdatedKey)

        return !formUrl.isNullOrEmpty() && !filled && (!wasShown || lastUpdated != prevUpdated)
    }

    override fun show() {
        // Dialog.show runs onCreate first, so the binding exists when loadUrl is called; when
        // shouldBeShown is false the call does nothing.
        if(shouldBeShown()){
            super.show()
            binding.dataCaptureWebview.loadUrl(formUrl)
        }

    }

}
