/*
 * Declares the callbacks a page in the data-capture WebView can invoke through the JavaScript
 * bridge; each receives its message as a JSON string, and the two that parse it with org.json
 * declare JSONException.
 */
package co.evrato.fancompanion.datacapture

import android.webkit.JavascriptInterface

import org.json.JSONException

interface DataCaptureWebInterface {

    @JavascriptInterface
    fun closeMe(data: String?)

    @JavascriptInterface
    fun share(data: String)

    @JavascriptInterface
    fun openUrlInApp(data: String)

    @JavascriptInterface
    fun openUrlExternal(data: String)

    @JavascriptInterface
    @Throws(JSONException::class)
    fun analyticsEvent(data: String?)

    @JavascriptInterface
    @Throws(JSONException::class)
    fun showCloseUI(data: String?)

}
