/*
 * Shows a single URL, taken from its arguments, in a WebView with JavaScript, DOM storage and
 * media autoplay on. newInstance stores the URL and the child flag. onViewCreated sets up the
 * WebView, registers with navigationManager, hides the sub navigation and loads the URL. Back
 * presses step through the WebView history before leaving the fragment. Requests for a new window
 * go to the home activity's interstitial dialog. onDestroyView tears down the WebView and shows
 * the sub navigation again.
 */
package co.evrato.fancompanion.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import co.evrato.fancompanion.R
import co.evrato.fancompanion.RMApplication
import co.evrato.fancompanion.extensions.fixUrl
import co.evrato.fancompanion.listeners.OnNavigationListener
import co.evrato.fancompanion.ui.BaseFragment
import co.evrato.fancompanion.ui.SubNavigationAppearanceListener

class SimpleWebViewFragment : BaseFragment(), OnNavigationListener {

  private lateinit var webView: WebView
  private lateinit var progressBar: ProgressBar

  /**
   * Returns false after stepping back in the page history. For example, with page A then page B
   * loaded, the first back press returns to A and gives false, and the second gives true.
   */
  override val shouldNavigateBack: Boolean
    get() {
      if (webView.canGoBack()) {
        webView.goBack()
        return false
      }
      return true
    }

  /**
   * The setter always stores the value, but the getter only returns it for a child fragment, so a
   * top-level instance always reads null.
   */
  override var parentTabPosition: Int? = null
    get() = if (isChildFragment) field else null

  var subNavigationAppearanceListener: SubNavigationAppearanceListener? = null
  /**
   * It is read once, in onViewCreated, so it must be set before the view is created.
   */
  var hideSubNavigation = false

  override val isChildFragment: Boolean
    get() = arguments?.getBoolean("key_open_as_child_fragment") ?: false

  override fun onAttach(context: Context) {
    super.onAttach(context)
    RMApplication.INSTANCE.appComponent.inject(this)
  }

  override fun onCreateView(inflater: LayoutInflater,
                            container: ViewGroup?,
                            savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.fragment_simple_webview, container, false)
  }

  override fun onDestroyView() {
    webView.stopLoading()
    webView.destroy()
    super.onDestroyView()
    // Undoes the hide done in onViewCreated.
    subNavigationAppearanceListener?.onSubNavigationShow()
  }

  @SuppressLint("SetJavaScriptEnabled")
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // homeActivity may be null, which leaves the stored position null.
    parentTabPosition = homeActivity?.currentTabPosition

    progressBar = view.findViewById(R.id.progress)
    webView = view.findViewById(R.id.webview)
    navigationManager.attachFragment(this)

    subNavigationAppearanceListener?.onSubNavigationHide(hideSubNavigation)

    webView.settings.javaScriptEnabled = true
    webView.settings.domStorageEnabled = true
    webView.settings.setSupportMultipleWindows(true)
    // Lets pages start audio or video without a tap.
    webView.settings.mediaPlaybackRequiresUserGesture = false

    webView.webViewClient = SimpleWebViewClient()
    // setSupportMultipleWindows is on, so a link or script that targets a new window comes here.
    // As in AdvancedWebviewFragment, its link opens outside the app and no window is made.
    webView.webChromeClient = object : WebChromeClient() {
      override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
        // hitTestResult.extra holds the link under the last touch; when it is null, nothing is
        // opened.
        view.hitTestResult.extra?.let { homeActivity?.interstitialDialog?.handleUrl(view.context, it) }
        return false
      }
    }
    
    webView.requestFocus()
    loadUrlFromArguments()
  }

  /**
   * Loads the page again (HomeActivity does so after the live connection is back). Nothing happens
   * before the view has been created.
   */
  fun reload() {
    if (::webView.isInitialized) webView.reload()
  }

  private fun loadUrlFromArguments() {
    val url = arguments?.getString("key_url")
    // With no URL in the arguments nothing loads, and the progress bar stays visible because
    // neither client callback fires.
    url?.let { webView.loadUrl(it.fixUrl()) }
  }

  // Hides the progress bar once the page has loaded or failed to load
  inner class SimpleWebViewClient : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String) {
      super.onPageFinished(view, url)
      progressBar.visibility = View.GONE
    }

    /**
     * This overload also fires for failed subresources, so one broken image can hide the bar while
     * the page still loads.
     */
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
      super.onReceivedError(view, request, error)
      progressBar.visibility = View.GONE
    }
  }

  companion object {
    /**
     * A null url is stored as is and results in an empty WebView.
     */
    fun newInstance(url: String?, openAsChildFragment: Boolean): SimpleWebViewFragment {
      val bundle = Bundle().apply {
        putString("key_url", url)
        putBoolean("key_open_as_child_fragment", openAsChildFragment)
      }
      return SimpleWebViewFragment().apply {
        arguments = bundle
      }
    }
  }
}
