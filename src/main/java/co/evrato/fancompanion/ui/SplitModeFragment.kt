/*
 * Routes feed elements into child fragments and places each one in a container that depends on the
 * device. On tablets, content goes into a right-hand panel, while on phones it is layered over the
 * main content; full-screen web views use their own panel. Podcasts go to the interstitial dialog,
 * videos pass through VideoHelper and an optional guidance popup before a full-screen grid web
 * view, and other elements become detail fragments built by ElementFactory. The shared state is
 * the current and previous detail fragment, the active grid web view and the guidance dialog,
 * which lifecycle observers and tablet-only branches clear at specific points. Injection happens
 * in onAttach and tagsDataManager is only created in onViewCreated, so the tracking helpers depend
 * on that order.
 */
package co.evrato.fancompanion.ui

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.IdRes
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import co.evrato.fancompanion.R
import co.evrato.fancompanion.RMApplication
import co.evrato.fancompanion.core.model.Element
import co.evrato.fancompanion.enum_.VideoPromotionOrigin
import co.evrato.fancompanion.extensions.chromelessUrl
import co.evrato.fancompanion.extensions.guidanceTitle
import co.evrato.fancompanion.extensions.isGallery
import co.evrato.fancompanion.extensions.isPodcast
import co.evrato.fancompanion.extensions.isVideo
import co.evrato.fancompanion.extensions.openUrl
import co.evrato.fancompanion.extensions.title
import co.evrato.fancompanion.extensions.videoUrl
import co.evrato.fancompanion.factory.ElementFactory
import co.evrato.fancompanion.manager.TagsDataManager
import co.evrato.fancompanion.manager.TagsLocalStorage
import co.evrato.fancompanion.model.GuidanceData
import co.evrato.fancompanion.react.ui.BaseReactDetailFragment
import co.evrato.fancompanion.services.analytics.AnalyticsTracking
import co.evrato.fancompanion.ui.agegate.AgeGateDelegate
import co.evrato.fancompanion.ui.navigation.RecommendedVideosFragment
import co.evrato.fancompanion.ui.navigation.latest.elements.ArticleFragment
import co.evrato.fancompanion.ui.navigation.latest.elements.FeedElement
import co.evrato.fancompanion.ui.navigation.seeall.SeeAllFragment
import co.evrato.fancompanion.ui.videoplayer.VideoplayerHelper
import co.evrato.fancompanion.ui.views.GridWebviewFragment
import co.evrato.fancompanion.ui.views.InterstitialDialog
import co.evrato.fancompanion.util.VideoHelper
import co.evrato.fc.layout_components.enums.ElementType
import co.evrato.fc.layout_components.models.ElementDataModel
import co.evrato.fc.layout_components.tools.ThemeGlobalHelper
import co.evrato.fc.layout_components.views.components.GuidanceOverlayComponent
import co.evrato.mercury.tools.DeviceTools
import com.google.firebase.crashlytics.FirebaseCrashlytics
import javax.inject.Inject

/**
 * Subclasses supply the three container ids, the tablet back check, and the routing entry points
 * (showElement, showSeeAllFragment, the element-based showGridWebViewFragment,
 * onShowElementFromExternal) that feed the concrete helpers here.
 */
abstract class SplitModeFragment : BaseLViSRelatedFragment() {
    /**
     * Detail fragment most recently built by proceedWithDetailElement. It is cleared when a grid
     * web view or see-all list takes the tablet panel, and on phones when any added detail
     * fragment is destroyed.
     */
    private var currentDetailFragment: FeedElement? = null

    /**
     * Detail fragment that was current before the latest one; addFragmentToPanel calls
     * onResetViewForTablet on it before adding the new fragment.
     */
    private var previousDetailFragment: FeedElement? = null
    /**
     * Set to a fresh instance by each showGridWebViewFragment call; its destroy observer sets it
     * back to null only if it still holds that same instance.
     */
    var gridWebViewFragment: GridWebviewFragment? = null

    var subNavigationAppearanceListener: SubNavigationAppearanceListener? = null

    /**
     * At most one guidance popup is referenced; a new popup dismisses the old one first, and
     * onDestroyView dismisses and drops it.
     */
    private var guidanceDialog: AlertDialog? = null

    /**
     * Not injected: it is assigned in onViewCreated, so calling trackDataAnalytics or trackTags
     * before the view exists throws UninitializedPropertyAccessException.
     */
    lateinit var tagsDataManager: TagsDataManager

    /**
     * Filled by the inject call in onAttach, so it is usable from onAttach onward.
     */
    @Inject
    lateinit var videoPlayerHelper: VideoplayerHelper

    @Inject
    lateinit var interstitialDialog: InterstitialDialog

    @Inject
    lateinit var ageGateDelegate: AgeGateDelegate

    /**
     * Container ids: a full-screen overlay panel, the main content area used on phones, and the
     * right panel used on tablets.
     */
    abstract var fullScreenPanelLayoutId: Int
    abstract var mainContentLayoutId: Int

    abstract var rightPanelLayoutId: Int

    abstract fun canGridWebViewGoBackForTablet(): Boolean

    abstract fun onShowElementFromExternal(
            elementId: String,
            isOpenFromSeeAll: Boolean = false,
            isDeepLink: Boolean = false,
    )

    /**
     * Logs the current detail fragment and returns it, possibly null.
     */
    fun getDetailFragment(): FeedElement? {
        Log.d("Detail", "$currentDetailFragment")
        return currentDetailFragment
    }

    /**
     * Drops only the reference; the fragment itself stays in the child fragment manager.
     */
    fun removeDetailFragment() {
        currentDetailFragment = null
    }

    /**
     * Phone path: adds the web view on top of whatever the container holds rather than replacing
     * it, so closing it reveals the earlier content.
     */
    private fun showGridWebViewInContainer(
            containerView: Int,
    ) {
        gridWebViewFragment?.let {
            childFragmentManager.beginTransaction()
                    .setCustomAnimations(
                            R.anim.fade_in,
                            R.anim.fade_out
                    )
                    .add(
                            containerView,
                            it
                    )
                    .commitAllowingStateLoss()
        }
    }

    /**
     * Adds the web view over the full-screen panel regardless of device type.
     */
    private fun showFullScreenGridWebView() {
        gridWebViewFragment?.let {
            childFragmentManager.beginTransaction()
                    .setCustomAnimations(
                            R.anim.fade_in,
                            R.anim.fade_out
                    )
                    .add(
                            fullScreenPanelLayoutId,
                            it
                    )
                    .commitAllowingStateLoss()
        }
    }

    /**
     * Tablet path. Clearing currentDetailFragment ensures that reopening the element that was last
     * shown is not skipped by the same-element check in proceedWithDetailElement.
     */
    private fun showGridWebViewInTabletPanel(
            containerView: Int,
            isOpenFromDiscoverSeeAll: Boolean,
    ) {
        currentDetailFragment = null
        val fragmentTransaction = childFragmentManager.beginTransaction()
        fragmentTransaction.setCustomAnimations(
                android.R.anim.fade_in,
                android.R.anim.fade_out,
        )
        gridWebViewFragment?.let {
            // Coming from See All keeps the see-all list underneath by adding; otherwise the
            // panel's content is replaced.
            if (isOpenFromDiscoverSeeAll) {
                fragmentTransaction
                        .add(
                                containerView,
                                it
                        )
            } else {
                fragmentTransaction
                        .replace(
                                containerView,
                                it
                        )
            }
        }
        // Committed even when gridWebViewFragment is null, in which case the transaction is empty.
        fragmentTransaction.commitAllowingStateLoss()
        // commitAllowingStateLoss only schedules the transaction, so the height read here is the
        // container's current laid-out height; writing it back as a fixed height stops the panel
        // from resizing to the new content.
        if (isAdded) {
            view?.apply {
                val height = findViewById<View>(containerView).height
                findViewById<View>(containerView).apply {
                    layoutParams = layoutParams.apply { this.height = height }
                }
            }
        }
    }

    /**
     * Picks a path by type, with podcast checked before video. Podcasts open their URL through the
     * interstitial dialog, but only while an activity is attached. Videos go to playVideoElement.
     * Anything else becomes a detail fragment.
     */
    fun proceedWithDetailElement(
            element: Element,
            isOpenFromDiscoverSeeAll: Boolean = false,
            preOpening: (() -> Unit)? = null,
    ) {
        when {
            element.isPodcast() -> {
                activity?.let { context ->
                    interstitialDialog.handleUrl(
                            context,
                            element.openUrl(),
                    )
                }
            }
            element.isVideo() -> {
                playVideoElement(
                        element,
                        isOpenFromDiscoverSeeAll
                )
            }
            else -> {
                // Example: on a tablet, if the current detail fragment holds an element with the
                // same id and the same updatedAt, nothing happens. If either value differs, or the
                // device is a phone, a new fragment is built.
                val currentId = element.id
                // Skip reopening the same, unchanged element in the tablet panel
                if (!(
                        (currentDetailFragment?.element
                                ?.id == currentId) && (
                                currentDetailFragment?.element
                                        ?.updatedAt == element.updatedAt) && RMApplication.isTablet
                        )
                ) {
                    // Kept so addFragmentToPanel can reset the outgoing fragment's tablet view.
                    previousDetailFragment = currentDetailFragment

                    // Only BaseReactDetailFragment and ArticleFragment results are configured and
                    // added below. Any other FeedElement is stored and tracked, but this method
                    // does not place it in a container.
                    currentDetailFragment = ElementFactory.getFragment(
                            element,
                            FirebaseCrashlytics.getInstance(),
                    )

                    currentDetailFragment?.let {
                        // Tracking and the caller's preOpening hook both run before the fragment
                        // is added.
                        trackElementDynamicView(element)
                        preOpening?.invoke()
                        // add new fragment.
                        when (it) {
                            is BaseReactDetailFragment -> {
                                it.setAppSpecificOptions(homeActivity?.appSpecificOptions)
                                it.isAddedToRightPanelForTablet = RMApplication.isTablet
                                it.subNavAppearanceListener = subNavigationAppearanceListener
                                it.isOpenFromSeeAll = isOpenFromDiscoverSeeAll
                                addFragmentToPanel(it, isOpenFromDiscoverSeeAll, rightPanelLayoutId, mainContentLayoutId)
                            }
                        }

                        when (it) {
                            is ArticleFragment -> {
                                it.isAddedToRightPanelForTablet =
                                        RMApplication.isTablet
                                it.subNavAppearanceListener = subNavigationAppearanceListener
                                it.isOpenFromSeeAll = isOpenFromDiscoverSeeAll
                                addFragmentToPanel(it, isOpenFromDiscoverSeeAll, rightPanelLayoutId, mainContentLayoutId)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Article and image_gallery types are excluded; every other content type is tracked with its
     * content type and title.
     */
    private fun trackElementDynamicView(element: Element) {
        if (element.contentType != "article" &&
                element.contentType != "image_gallery"
        ) {
            RMApplication.sGlobalAnalyticsTracker.track(
                    AnalyticsTracking.getElementDynamicView(
                            element.contentType,
                            element.title(),
                    )
            )
        }
    }

    abstract fun showSeeAllFragment(
            elementsTag: String?,
            orderBy: String?,
            isRecommendedVideo: Boolean,
            categoryTitle: String?,
    )

    abstract fun showElement(
            element: Element,
            isOpenFromSeeAll: Boolean = false,
    )

    /**
     * Tablets fade and phones slide. On tablets, opening from See All adds over the list and
     * otherwise replaces the panel; phones always add over the main content.
     * commitNowAllowingStateLoss runs the transaction immediately, and an observer added
     * afterwards to an already-started lifecycle still receives onDestroy.
     */
    fun addFragmentToPanel(
            fragment: Fragment,
            isOpenFromDiscoverSeeAll: Boolean,
            @IdRes rightPanelContainer: Int,
            @IdRes mainContentContainer: Int,
    ) {
        val enterAnimation = if (RMApplication.isTablet) {
            android.R.anim.fade_in
        } else {
            R.anim.slide_in_right
        }
        val exitAnimation = if (RMApplication.isTablet) {
            android.R.anim.fade_out
        } else {
            R.anim.slide_out_left
        }
        // Runs before the transaction, so the outgoing fragment is reset while it is still in
        // place.
        previousDetailFragment?.onResetViewForTablet()

        childFragmentManager.beginTransaction()
                .apply {
                    setCustomAnimations(enterAnimation, exitAnimation)
                    setReorderingAllowed(true)
                    if (RMApplication.isTablet) {
                        if (isOpenFromDiscoverSeeAll) {
                            add(rightPanelContainer, fragment)
                        } else {
                            replace(
                                    rightPanelContainer,
                                    fragment
                            )
                        }
                    } else {
                        add(mainContentContainer, fragment)
                    }
                }.run {
                    commitNowAllowingStateLoss()
                }
        fragment.lifecycle.addObserver(
                object : DefaultLifecycleObserver {
                    override fun onDestroy(owner: LifecycleOwner) {
                        // On phones, closing a detail fragment clears the current one so the same
                        // element can open again. On tablets the reference stays for the skip
                        // check.
                        if (!RMApplication.isTablet) {
                            currentDetailFragment = null
                        }
                        super.onDestroy(owner)
                    }
                }
        )
    }

    /**
     * Shows recommendations after a video ends, replacing the tablet panel or adding over the main
     * content on phones. commit() schedules the transaction asynchronously and does not allow
     * state loss.
     */
    fun onShowRecommendedVideosFragment(
            element: Element,
            origin: VideoPromotionOrigin,
            onFragmentDestroy: (() -> Unit)? = null,
    ) {
        val recommendedVideosFragment = RecommendedVideosFragment.newInstance(origin)
        recommendedVideosFragment.subNavigationAppearanceListener = subNavigationAppearanceListener
        recommendedVideosFragment.setEndedVideo(element)
        childFragmentManager.beginTransaction()
                .apply {
                    if (RMApplication.isTablet) {
                        replace(
                                rightPanelLayoutId,
                                recommendedVideosFragment
                        )
                    } else {
                        add(
                                mainContentLayoutId,
                                recommendedVideosFragment
                        )
                    }
                }.run { commit() }
        recommendedVideosFragment.lifecycle.addObserver(
                object : DefaultLifecycleObserver {
                    override fun onDestroy(owner: LifecycleOwner) {
                        // The caller's callback runs after the fragment has reached its destroyed
                        // state.
                        super.onDestroy(owner)
                        onFragmentDestroy?.invoke()
                    }
                }
        )
    }

    fun onShowSeeAllFragment(
            elementsTag: String?,
            orderBy: String?,
            isRecommendedVideo: Boolean,
            categoryTitle: String?,
            onFragmentDestroy: (() -> Unit)? = null,
    ) {
        // A null orderBy becomes an empty string, and a null categoryTitle falls back to the
        // localised more-for-you string.
        val seeAllFragment = SeeAllFragment.newInstance(
                elementsTag,
                orderBy ?: "",
                categoryTitle ?: appSetup.localisationData.moreForYouString,
        )
        seeAllFragment.setIsRecommendVideo(isRecommendedVideo)
        seeAllFragment.subNavigationAppearanceListener = subNavigationAppearanceListener
        val inAnimation = if (RMApplication.isTablet) {
            android.R.anim.fade_in
        } else {
            R.anim.slide_in_right
        }
        val outAnimation = if (RMApplication.isTablet) {
            android.R.anim.fade_out
        } else {
            R.anim.slide_out_left
        }
        childFragmentManager.beginTransaction()
                .setCustomAnimations(inAnimation, outAnimation)
                .apply {
                    if (RMApplication.isTablet) {
                        // On tablets the see-all list replaces the detail panel, so the current
                        // detail reference is cleared with it.
                        currentDetailFragment = null
                        replace(
                                rightPanelLayoutId,
                                seeAllFragment
                        )
                    } else {
                        add(
                                mainContentLayoutId,
                                seeAllFragment
                        )
                    }
                }.run { commit() }
        seeAllFragment.lifecycle.addObserver(
                object : DefaultLifecycleObserver {
                    override fun onDestroy(owner: LifecycleOwner) {
                        super.onDestroy(owner)
                        onFragmentDestroy?.invoke()
                    }
                }
        )
        // Analytics use only the title the caller passed: the fallback title is never tracked, and
        // recommended lists and discover lists log different events.
        if (categoryTitle != null) {
            if (isRecommendedVideo) {
                RMApplication.sGlobalAnalyticsTracker.track(
                        AnalyticsTracking.getRecommendedSeeAllClick(categoryTitle)
                )
            } else {
                RMApplication.sGlobalAnalyticsTracker.track(
                        AnalyticsTracking.getDiscoverSeeAllClick(categoryTitle)
                )
            }
        }
    }

    /**
     * Element-based variant; subclasses choose the container and then delegate to the overload
     * below.
     */
    abstract fun showGridWebViewFragment(
            element: Element,
            url: String,
            isOpenFromDiscoverSeeAll: Boolean,
            fullScreen: Boolean,
    )

    /**
     * Builds a new web view fragment, configures it, and runs preOpening before display.
     * fullScreen takes precedence over device type; for example, a tablet call with fullScreen
     * true uses fullScreenPanelLayoutId and ignores container.
     */
    fun showGridWebViewFragment(
            url: String,
            container: Int,
            isOpenFromDiscoverSeeAll: Boolean,
            fullScreen: Boolean,
            preOpening: (() -> Unit)? = null,
            preClosing: (() -> Unit)? = null,
    ) {
        gridWebViewFragment = GridWebviewFragment.newInstance(
                url,
                true,
        )
        gridWebViewFragment?.isFullScreen = fullScreen
        gridWebViewFragment?.setSubNavigationAppearanceListener(subNavigationAppearanceListener)
        gridWebViewFragment?.setOpenedFromSeeAll(isOpenFromDiscoverSeeAll)
        preOpening?.invoke()
        when {
            fullScreen -> {
                showFullScreenGridWebView()
            }
            RMApplication.isTablet -> {
                showGridWebViewInTabletPanel(container, isOpenFromDiscoverSeeAll)
            }
            else -> {
                showGridWebViewInContainer(container)
            }
        }
        // preClosing runs on every destroy. The identity check stops a web view closing later from
        // clearing a newer one that replaced it in the field.
        gridWebViewFragment?.lifecycle?.addObserver(
                object : DefaultLifecycleObserver {
                    override fun onDestroy(owner: LifecycleOwner) {
                        super.onDestroy(owner)
                        preClosing?.invoke()
                        if (gridWebViewFragment === owner) {
                            gridWebViewFragment = null
                        }
                    }
                }
        )
    }

    /**
     * VideoHelper receives the guidance texts and a listener whose proceed() opens the web video;
     * if homeActivity is null, nothing is played.
     */
    private fun playVideoElement(
            videoElement: Element,
            isOpenFromDiscoverSeeAll: Boolean,
    ) {
        val listener = object : VideoplayerHelper.WebviewVideoListener {
            override fun proceed() {
                showWebViewVideo(
                        videoElement = videoElement,
                        isOpenFromDiscoverSeeAll = isOpenFromDiscoverSeeAll,
                )
            }
        }
        val guidanceData = GuidanceData(
                appSetup.videoData.videoWarningPopupTitle,
                videoElement.guidanceTitle(),
                appSetup.videoData.videoWarningOkButton,
                appSetup.videoData.videoWarningCancelButton,
        )
        homeActivity?.let {
            VideoHelper.playVideoFromElement(
                    videoElement,
                    it,
                    ageGateDelegate,
                    appSetup,
                    videoPlayerHelper,
                    guidanceData,
                    listener
            )
        }
    }

    /**
     * If the element has a guidance title, a confirmation popup gates playback; otherwise the
     * chromeless URL opens straight away. Either way the web view is full screen.
     */
    fun showWebViewVideo(
            videoElement: Element,
            isOpenFromDiscoverSeeAll: Boolean,
    ) {
        if (videoElement.guidanceTitle().isNotEmpty()) {
            // The data model only carries the popup texts and the two button listeners to
            // GuidanceOverlayComponent.
            val row = ElementDataModel(
                    "",
                    null,
                    ElementType.VIDEO.uiKitLabel,
                    System.currentTimeMillis(),
                    null,
            )
            // Confirming dismisses the popup and opens the full-screen chromeless player;
            // cancelling only dismisses it.
            row.primaryClickListener = View.OnClickListener {
                guidanceDialog?.dismiss()
                showGridWebViewFragment(
                        videoElement,
                        videoElement.chromelessUrl(),
                        isOpenFromDiscoverSeeAll,
                        true,
                )
            }
            row.secondaryClickListener = View.OnClickListener {
                guidanceDialog?.dismiss()
            }
            row.guidanceTitle = appSetup.videoData.videoWarningPopupTitle
            row.guidanceSubTitle = videoElement.guidanceTitle()
            row.primaryButtonText = appSetup.videoData.videoWarningOkButton
            row.secondaryButtonText = appSetup.videoData.videoWarningCancelButton

            // If no global theme model is set, no popup appears and the video is not opened.
            ThemeGlobalHelper.globalThemeModel?.let {
                val context = requireContext()
                val guidance = GuidanceOverlayComponent(
                        context,
                        row,
                        it
                )

                // Dismisses any earlier popup before the field is overwritten, so it cannot stay
                // on screen untracked.
                guidanceDialog?.dismiss()
                guidanceDialog = AlertDialog.Builder(
                        context,
                        R.style.DialogTheme
                ).apply {
                    setView(guidance)
                }.create().apply {
                    show()
                }

                // Set width and height of popup
                val width = ResourcesCompat.getFloat(context.resources, R.dimen.guidance_popup_width).run {
                    DeviceTools.getDeviceMetrics(context).widthPixels * this
                }
                val height = ResourcesCompat.getFloat(context.resources, R.dimen.guidance_popup_height).run {
                    DeviceTools.getDeviceMetrics(context).heightPixels * this
                }
                guidance.layoutParams = (guidance.layoutParams as FrameLayout.LayoutParams).apply {
                    this.height = height.toInt()
                    this.width = width.toInt()
                    gravity = Gravity.CENTER
                }
            }
        } else {
            showGridWebViewFragment(
                    videoElement,
                    videoElement.chromelessUrl(),
                    isOpenFromDiscoverSeeAll,
                    true,
            )
        }
    }

    /**
     * Delegates to the host activity and does nothing if it is absent.
     */
    fun showNoElementError() {
        homeActivity?.showNoElementPopup()
    }

    /**
     * Gallery is checked first and logs both a click and a view, videos log a view labelled as the
     * title, a dash and the video URL, and podcasts log a click. A view-tags event follows
     * whenever any tags are stored, whatever the element type.
     */
    fun trackDataAnalytics(element: Element) {
        val title = element.title()
        when {
            element.isGallery() -> {
                RMApplication.sGlobalAnalyticsTracker.track(
                        AnalyticsTracking.getGalleryClick(title)
                )
                RMApplication.sGlobalAnalyticsTracker.track(
                        AnalyticsTracking.getGalleryView(title)
                )
            }
            element.isVideo() -> {
                RMApplication.sGlobalAnalyticsTracker.track(
                        AnalyticsTracking.getVideoView(
                                "$title - ${element.videoUrl()}",
                        )
                )
            }
            element.isPodcast() -> {
                RMApplication.sGlobalAnalyticsTracker.track(
                        AnalyticsTracking.getPodcastClick(
                                title,
                        )
                )
            }
        }

        // Check if tagsDataManager has elements
        if (tagsDataManager.getAllTags().isNotEmpty()) {
            RMApplication.sGlobalAnalyticsTracker.track(
                    AnalyticsTracking.getViewTags(tagsDataManager.getAllTagsString())
            )
        }
    }

    /**
     * Tags are recorded only while the fragment is attached to an activity.
     */
    fun trackTags(element: Element) {
        activity?.apply {
            tagsDataManager.addTags(element)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection runs after super.onAttach, so the injected fields are ready before onCreate.
        RMApplication.INSTANCE.appComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each new view creates a new manager over the same private preferences file, named
        // TagsDataManager.
        val tagsLocalStorage =
                TagsLocalStorage<String>(requireContext().getSharedPreferences("TagsDataManager", Context.MODE_PRIVATE))
        tagsDataManager = TagsDataManager(tagsLocalStorage, appSetup)
    }

    override fun onDestroyView() {
        // Dismissed before the view is torn down so the popup does not outlive it, and the
        // reference is dropped along with its listeners that capture the element.
        guidanceDialog?.dismiss()
        guidanceDialog = null
        super.onDestroyView()
    }
}
