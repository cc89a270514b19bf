package co.evrato.fancompanion.ui.views

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.PorterDuff
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.VideoView

import androidx.core.content.ContextCompat

import co.evrato.fancompanion.R
import co.evrato.fancompanion.RMApplication
import co.evrato.fancompanion.listeners.OnNavigationListener
import co.evrato.fancompanion.ui.SubNavigationAppearanceListener

class GridWebviewFragment : AdvancedWebviewFragment(), OnNavigationListener {
    private lateinit var webView2: VideoEnabledWebView
    private var subNavigationAppearanceListener: SubNavigationAppearanceListener? = null
    private var openedFromSeeAll = false
    override var parentTabPosition: Int? = -1

    /**
     * This calls handleBack, which may exit fullscreen or go back in history, so asking the
     * question also uses up one back step.
     */
    override val shouldNavigateBack: Boolean get() {
        return if (!handleBack()) {
            true
        } else false
    }

    fun getSubNavigationAppearanceListener(): SubNavigationAppearanceListener? {
        return subNavigationAppearanceListener
    }

    override fun handleBack(): Boolean {
        // Order matters: leaving fullscreen video comes before web history, and false is returned
        // only when neither applies, so the caller can navigate away.
        if (webView2.videoEnabledWebChromeClient != null && webView2.videoEnabledWebChromeClient!!.onBackPressed()) {
            return true
        } else if (webView2.canGoBack()) {
            webView2.goBack()
            return true
        }
        return false
    }

    override val isAddedToBackStack: Boolean get() {
        return false
    }

    override val isAddedToRightPanelForTablet: Boolean get() {
        // A child fragment goes to the right panel only on tablets.
        return if (isChildFragment && RMApplication.isTablet) {
            true
        } else false
    }

    override val isChildFragment: Boolean get() {
        // The arguments bundle must be set, as newInstance does; otherwise this throws.
        return arguments!!.getBoolean("key_open_as_child_fragment")
    }

    val isOpenedFromSeeAll: Boolean
        get() = openedFromSeeAll

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_grid_webview, container, false)
    }

    override fun onDestroyView() {
        webView2.videoEnabledWebChromeClient?.onHideCustomView()
        webView2.destroy()
        super.onDestroyView()
        // On phones this shows the sub navigation again, undoing the hide in onResume. This is
        // skipped when the fragment was opened from "see all".
        if (!RMApplication.isTablet && !openedFromSeeAll) {
            if (subNavigationAppearanceListener != null) {
                subNavigationAppearanceListener!!.onSubNavigationShow()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The sub navigation is hidden on every phone resume, and on tablets only when fullscreen.
        if (isFullScreen || !RMApplication.isTablet) {
            if (subNavigationAppearanceListener != null) {
                subNavigationAppearanceListener!!.onSubNavigationHide(true)
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        navigationManager.attachFragment(this)
        // The tab position is captured once, when the view is created. It stays -1 when no
        // homeActivity is available.
        homeActivity?.let { parentTabPosition = it.currentTabPosition }

        webView2 = view.findViewById(R.id.webview)
        webView2.settings.javaScriptEnabled = true
        webView2.settings.domStorageEnabled = true
        webView2.settings.setSupportMultipleWindows(true)
        // Media may start playing without a user tap, which the fullscreen video handling relies
        // on.
        webView2.settings.mediaPlaybackRequiresUserGesture = false
        val nonVideoLayout = view.findViewById<View>(R.id.nonVideoLayout)
        val videoLayout = view.findViewById<View>(R.id.videoLayout) as ViewGroup
        val client = VideoEnabledWebChromeClient(
            nonVideoLayout,
            videoLayout,
            layoutInflater.inflate(R.layout.view_loading_video, null),
            webView2
        )
        client.setOnToggledFullscreen(object : ToggledFullscreenCallback {
            @SuppressLint("SourceLockedOrientationActivity")
            override fun toggledFullscreen(fullscreen: Boolean) {
                if (fullscreen) {
                    val attrs = activity!!.window.attributes
                    attrs.flags = attrs.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
                    attrs.flags = attrs.flags or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                    activity!!.window.attributes = attrs
                    activity!!.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE
                    // Fullscreen lets the sensor pick orientation. Leaving it forces landscape on
                    // tablets and portrait on phones, whatever the orientation was before.
                    activity!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
                } else {
                    val attrs = activity!!.window.attributes
                    // The flags are cleared with an AND of the inverted bit, so other window flags
                    // are left intact.
                    attrs.flags = attrs.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
                    attrs.flags =
                        attrs.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON.inv()
                    activity!!.window.attributes = attrs
                    activity!!.window.decorView.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_VISIBLE
                    if (RMApplication.isTablet) {
                        activity!!.requestedOrientation =
                            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    } else {
                        activity!!.requestedOrientation =
                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    }
                }
                // While fullscreen the video layout consumes touches and gets an opaque black
                // background; otherwise it is transparent and lets touches pass.
                videoLayout.isClickable = fullscreen
                videoLayout.setBackgroundResource(if (fullscreen) R.color.black else android.R.color.transparent)
            }
        })
        val progressBar =
            view.findViewById<ProgressBar>(R.id.progress)
        val activity = activity
        activity?.let {
            val drawable = progressBar.indeterminateDrawable
            drawable.setColorFilter(
                ContextCompat.getColor(it, R.color.colorWebviewProgress),
                PorterDuff.Mode.SRC_IN
            )
        }
        webView2.setWebChromeClient(client)
        webView2.webViewClient = ProgressWebViewClient(progressBar)
        // newInstance accepts a null url, but a null "key_url" throws here when the view is
        // created.
        webView2.loadUrl(arguments!!.getString("key_url")!!)
    }

    fun pauseWebView() {
        // pauseTimers pauses JavaScript timers and layout for all WebViews in the process, not
        // only this one. resumeWebView undoes the steps in reverse order.
        webView2.onPause()
        webView2.pauseTimers()
    }

    fun resumeWebView() {
        webView2.resumeTimers()
        webView2.onResume()
    }

    fun setOpenedFromSeeAll(openedFromSeeAll: Boolean) {
        this.openedFromSeeAll = openedFromSeeAll
    }

    fun setSubNavigationAppearanceListener(subNavigationAppearanceListener: SubNavigationAppearanceListener?) {
        this.subNavigationAppearanceListener = subNavigationAppearanceListener
    }

    inner class ProgressWebViewClient(private val progressBar: ProgressBar) :
        WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // The progress bar is hidden after the first finished page and nothing here shows it
            // again.
            progressBar.visibility = View.GONE
        }

        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true
        }
    }

    /**
     * This class serves as a WebView to be used in conjunction with VideoEnabledWebChromeClient.
     * It makes it possible to detect when a video shown in a custom (fullscreen) view ends.
     */
    class VideoEnabledWebView : WebView {
        var videoEnabledWebChromeClient: VideoEnabledWebChromeClient? = null
        private var addedJavascriptInterface = false

        constructor(context: Context?) : super(context!!) {}
        constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {}
        constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
            context!!,
            attrs,
            defStyle
        ) {
        }

        /**
         * Indicates if the video is being displayed using a custom view (typically full-screen)
         *
         * @return true it the video is being displayed using a custom view (typically full-screen)
         */
        val isVideoFullscreen: Boolean
            get() = videoEnabledWebChromeClient != null && videoEnabledWebChromeClient!!.isVideoFullscreen

        override fun loadData(data: String, mimeType: String?, encoding: String?) {
            addJavascriptInterface()
            super.loadData(data, mimeType, encoding)
        }

        override fun loadDataWithBaseURL(
            baseUrl: String?,
            data: String,
            mimeType: String?,
            encoding: String?,
            historyUrl: String?,
        ) {
            addJavascriptInterface()
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl)
        }

        override fun loadUrl(url: String) {
            addJavascriptInterface()
            super.loadUrl(url)
        }

        override fun loadUrl(url: String, additionalHttpHeaders: Map<String, String>) {
            addJavascriptInterface()
            super.loadUrl(url, additionalHttpHeaders)
        }

        /**
         * Pass only a VideoEnabledWebChromeClient instance.
         */
        @SuppressLint("SetJavaScriptEnabled")
        override fun setWebChromeClient(client: WebChromeClient?) {
            // JavaScript is forced on whatever client is passed. Only a
            // VideoEnabledWebChromeClient is kept for back handling and isVideoFullscreen; any
            // other client is installed but those stay on the previous value.
            settings.javaScriptEnabled = true
            if (client is VideoEnabledWebChromeClient) {
                videoEnabledWebChromeClient = client
            }
            super.setWebChromeClient(client)
        }

        /**
         * Adds a JavaScript interface to the WebView class
         */
        private fun addJavascriptInterface() {
            // Registration happens once per WebView. Every load method calls this before its super
            // call, so "_VideoEnabledWebView" exists before the first page loads.
            if (!addedJavascriptInterface) {
                // Add javascript interface to be called when the video ends (must be done before page load)
                addJavascriptInterface(
                    JavascriptInterface(),
                    "_VideoEnabledWebView"
                ) // Must match Javascript interface name of VideoEnabledWebChromeClient
                addedJavascriptInterface = true
            }
        }

        /**
         * Helper class to attach to the WebView. It must be added through WebView.addJavascriptInterface()
         */
        inner class JavascriptInterface {
            @android.webkit.JavascriptInterface
            fun notifyVideoEnd() // Must match Javascript interface method of VideoEnabledWebChromeClient
            {
                Log.d("___", "GOT IT")
                // JavaScript interface methods run on a WebView background thread, not the UI
                // thread. onHideCustomView touches views and the dialog, so it is posted to the
                // main looper.
                Handler(Looper.getMainLooper()).post {
                    if (videoEnabledWebChromeClient != null) {
                        videoEnabledWebChromeClient!!.onHideCustomView()
                    }
                }
            }
        }
    }

    /**
     * This class serves as a WebChromeClient to be set to a WebView, allowing it to play video.
     * Video can be played as normal or in fullscreen mode. When in fullscreen, the content goes
     * to a custom view.
     *
     *
     * - Javascript interface.
     * - Detecting custom view to handle back button.
     */
    inner class VideoEnabledWebChromeClient : WebChromeClient, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
        // Container for fullscreen or normal view
        private var customViewContainer: FrameLayout? = null

        private var videoFullscreen = false
        private var webView: VideoEnabledWebView? = null
        private var activityNonVideoView: View? = null
        private var activityVideoView: ViewGroup? = null

        // Loading progress container
        private var loadingView: View? = null

        private var toggledFullscreenCallback: ToggledFullscreenCallback? = null

        private var customViewCallback: CustomViewCallback? = null

        private val fullscreenDialog: Dialog

        /**
         * Builds a video enabled WebChromeClient.
         *
         * @param activityNonVideoView A View in the activity's layout that contains every other view that
         * should be hidden when the video goes fullscreen.
         * @param activityVideoView    A ViewGroup in the activity's layout that will display the video.
         * Typically you would like this to fill the whole layout.
         * @param loadingView          A View to be shown while the video is loading (typically you will
         * hide the video display and show this View together when the
         * document.onload() Javascript event is triggered)
         */
        constructor(
            activityNonVideoView: View?,
            activityVideoView: ViewGroup?,
            loadingView: View?,
            webView: VideoEnabledWebView?,
        ) {
            // The inner class needs the fragment attached, because activity!! throws otherwise. It
            // is built in onViewCreated, where an activity exists.
            fullscreenDialog = Dialog(activity!!, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
            fullscreenDialog.setOnCancelListener { onHideCustomView() }
            this.activityNonVideoView = activityNonVideoView
            this.activityVideoView = activityVideoView
            this.loadingView = loadingView
            this.webView = webView
            videoFullscreen = false
        }

        /**
         * Indicates if the video is being displayed using a custom view (typically full-screen)
         *
         * @return true it the video is being displayed using a custom view (typically full-screen)
         */
        val isVideoFullscreen: Boolean
            get() = videoFullscreen

        /**
         * Notifies the class that the back key has been pressed by the user.
         * If a video is displayed, the custom view gets hidden.
         *
         * @return Returns false if a video is not displayed. Otherwise it returns true and the caller should do nothing.
         */
        fun onBackPressed(): Boolean {
            if (videoFullscreen) {
                onHideCustomView()
                return true
            }
            return false
        }

        override fun onCompletion(mediaPlayer: MediaPlayer) {
            onHideCustomView()
        }

        /**
         * Returning false makes MediaPlayer go on to call onCompletion, which also leaves
         * fullscreen after a playback error.
         */
        override fun onError(mediaPlayer: MediaPlayer, what: Int, extra: Int): Boolean {
            return false
        }

        /**
         * Notifies the class that the custom view has been hidden (normally when user end the video and return to whatever app is below)
         */
        override fun onHideCustomView() {
            // Several paths can call this: back press, MediaPlayer completion, the JavaScript
            // ended event and the WebView itself. The flag makes every call after the first a
            // no-op until fullscreen is shown again.
            if (videoFullscreen) {
                // Hide the custom view.
                fullscreenDialog.dismiss()
                (customViewContainer?.parent as? ViewGroup)?.removeView(customViewContainer)
                // Show the non-video view.
                activityNonVideoView!!.visibility = View.VISIBLE

                // Call back, so the client can release resources.
                if (customViewCallback != null && !customViewCallback!!.javaClass.name.contains(".chromium.")) {
                    customViewCallback!!.onCustomViewHidden()
                }
                // State is cleared before the callback, so toggledFullscreen always receives false
                // here.
                videoFullscreen = false
                customViewContainer = null
                customViewCallback = null
                toggledFullscreenCallback?.toggledFullscreen(videoFullscreen)
            }
        }

        override fun onPrepared(mediaPlayer: MediaPlayer) {
            // Hide the loading view
            loadingView?.visibility = View.GONE
        }

        /**
         * Shows the custom view in a fullscreen dialog and hides the non-video view.
         */
        override fun onShowCustomView(view: View, callback: CustomViewCallback) {
            // Only FrameLayout custom views are handled. For any other view, videoFullscreen stays
            // false, the callback is not stored and back presses are not intercepted.
            // activityNonVideoView must be non-null here, which the no-arg constructor does not
            // provide.
            if (view is FrameLayout) {
                customViewContainer = view
                // The focused child is read before the container is moved into the dialog, and it
                // decides which end-of-video detection is used.
                val focusedChild = customViewContainer!!.focusedChild
                videoFullscreen = true
                customViewCallback = callback
                activityNonVideoView!!.visibility = View.INVISIBLE
                fullscreenDialog.addContentView(
                    customViewContainer!!,
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                )
                fullscreenDialog.show()

                if (focusedChild is VideoView) {
                    // Handle HTML5 video ended
                    focusedChild.setOnPreparedListener(this)
                    focusedChild.setOnCompletionListener(this)
                    focusedChild.setOnErrorListener(this)
                } else {
                    // Handle YouTube video ended
                    if (webView != null && webView!!.settings.javaScriptEnabled) {
                        if (focusedChild is SurfaceView) {
                            // Run javascript code that detects the video end and notifies the Javascript interface
                            var js = "javascript:"
                            js += "var _ytrp_html5_video_last;"
                            js += "var _ytrp_html5_video = document.getElementsByTagName('video')[0];"
                            // The guard means a listener is attached only once per video element.
                            // A repeat fullscreen on the same element finds it equal to
                            // _ytrp_html5_video_last and adds nothing. A JavaScript var redeclared
                            // without an initializer keeps its old value, so the earlier
                            // declaration does not reset it. Only the first <video> in the
                            // document is watched.
                            js += "if (_ytrp_html5_video != undefined && _ytrp_html5_video != _ytrp_html5_video_last) {"
                            run {
                                js += "_ytrp_html5_video_last = _ytrp_html5_video;"
                                js += "function _ytrp_html5_video_ended() {"
                                run {
                                    js += "_VideoEnabledWebView.notifyVideoEnd();" // Must match Javascript interface name and method of VideoEnabledWebChromeClient
                                }
                                js += "}"
                                js += "_ytrp_html5_video.addEventListener('ended', _ytrp_html5_video_ended);"
                            }
                            js += "}"
                            webView!!.loadUrl(js)
                        }
                    }
                }
                toggledFullscreenCallback?.toggledFullscreen(videoFullscreen)
            }
        }

        @Deprecated("Deprecated in Java", ReplaceWith("onShowCustomView(view, callback)"))
        override fun onShowCustomView(
            view: View,
            requestedOrientation: Int,
            callback: CustomViewCallback,
        ) {
            // The requested orientation is ignored; orientation is set by the fullscreen callback
            // instead.
            onShowCustomView(view, callback)
        }

        /**
         * setSupportMultipleWindows is on, so a link or script that targets a new window comes
         * here. As in AdvancedWebviewFragment, its link opens outside the app and no window is made.
         */
        override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
            view.hitTestResult.extra?.let { interstitialDialog?.handleUrl(view.context, it) }
            return false
        }

        /**
         * Override default video loading progress view
         *
         * @return a progress View shown until the video is prepared
         */
        override fun getVideoLoadingProgressView(): View? {
            // The loading view becomes visible each time the WebView asks for it. It is hidden
            // again only in onPrepared, which runs on the VideoView path.
            return if (loadingView != null) {
                loadingView!!.visibility = View.VISIBLE
                loadingView
            } else {
                super.getVideoLoadingProgressView()
            }
        }

        /**
         * Builds a video enabled WebChromeClient.
         */
        constructor() {
            fullscreenDialog = Dialog(activity!!, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        }

        /**
         * Builds a video enabled WebChromeClient.
         *
         * @param activityNonVideoView A View in the activity's layout that contains every other view that
         * should be hidden when the video goes fullscreen.
         * @param activityVideoView    A ViewGroup in the activity's layout that will display the video.
         * Typically you would like this to fill the whole layout.
         */
        constructor(activityNonVideoView: View?, activityVideoView: ViewGroup?) {
            // webView is null with this constructor, so the YouTube end-detection script is never
            // injected.
            fullscreenDialog = Dialog(activity!!, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
            this.activityNonVideoView = activityNonVideoView
            this.activityVideoView = activityVideoView
            loadingView = null
            webView = null
            videoFullscreen = false
        }

        /**
         * Builds a video enabled WebChromeClient.
         *
         * @param activityNonVideoView A View in the activity's layout that contains every other view that
         * should be hidden when the video goes fullscreen.
         * @param activityVideoView    A ViewGroup in the activity's layout that will display the video.
         * Typically you would like this to fill the whole layout.
         * @param loadingView          A View to be shown while the video is loading (typically you will
         * hide the video display and show this View together when the
         * document.onload() Javascript event is triggered)
         */
        constructor(
            activityNonVideoView: View?,
            activityVideoView: ViewGroup?,
            loadingView: View?,
        ) {
            fullscreenDialog = Dialog(activity!!, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
            this.activityNonVideoView = activityNonVideoView
            this.activityVideoView = activityVideoView
            this.loadingView = loadingView
            webView = null
            videoFullscreen = false
        }

        /**
         * Set the callback that will be notified when the video goes fullscreen or returns from fullscreen.
         */
        fun setOnToggledFullscreen(callback: ToggledFullscreenCallback?) {
            toggledFullscreenCallback = callback
        }
    }

    /**
     * Callback methods for when the video goes fullscreen
     */
    interface ToggledFullscreenCallback {
        fun toggledFullscreen(fullscreen: Boolean)
    }

    companion object {
        fun newInstance(url: String?): GridWebviewFragment {
            val fragment = GridWebviewFragment()
            val args = Bundle()
            args.putString("key_url", url)
            // The single-argument factory always opens as a non-child fragment.
            args.putBoolean("key_open_as_child_fragment", false)
            fragment.arguments = args
            return fragment
        }

        fun newInstance(url: String?, openAsChildFragment: Boolean): GridWebviewFragment {
            val fragment = GridWebviewFragment()
            val args = Bundle()
            args.putString("key_url", url)
            args.putBoolean("key_open_as_child_fragment", openAsChildFragment)
            fragment.arguments = args
            return fragment
        }
    }
}
