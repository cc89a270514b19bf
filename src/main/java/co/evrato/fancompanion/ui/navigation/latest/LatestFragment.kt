/*
 * Shows the Latest feed as a one-item-per-row RecyclerView and sends each tap to the screen that
 * fits the element's kind. Feed states come from the activity-scoped FeedViewModel, and
 * GridStateMachine decides for each state whether to show loading, fill the grid, reload, autoplay
 * or raise the new-items popup. showElement checks each element against a fixed order of kinds:
 * MPU and promo links, editorial web views, GTL and SSTO child fragments, the player layer
 * activity, and finally the detail screen, which sits in the right panel on tablets. Around every
 * navigation step, media is paused or resumed, and a debounced runnable plays the most visible
 * video. A self-rescheduling loop refreshes reactions for the visible window. Injection happens in
 * onAttach, views are built in onViewCreated before the flows are collected, and onDestroyView
 * tears everything down.
 */
package co.evrato.fancompanion.ui.navigation.latest

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import co.evrato.fancompanion.R
import co.evrato.fancompanion.RMApplication
import co.evrato.fancompanion.core.ReactionStateRepository
import co.evrato.fancompanion.core.model.Element
import co.evrato.fancompanion.databinding.FragmentLatestBinding
import co.evrato.fancompanion.enum_.VideoPromotionOrigin
import co.evrato.fancompanion.extensions.chromelessUrl
import co.evrato.fancompanion.extensions.openUri
import co.evrato.fancompanion.extensions.openUrl
import co.evrato.fancompanion.extensions.playLayerData
import co.evrato.fancompanion.extensions.title
import co.evrato.fancompanion.extensions.urlTarget
import co.evrato.fancompanion.extensions.fixUrl
import co.evrato.fancompanion.extensions.isAllowedInDetail
import co.evrato.fancompanion.extensions.isContentRail
import co.evrato.fancompanion.extensions.isEditorial
import co.evrato.fancompanion.extensions.isGTL
import co.evrato.fancompanion.extensions.isMPU
import co.evrato.fancompanion.extensions.isPlayerLayer
import co.evrato.fancompanion.extensions.isPromo
import co.evrato.fancompanion.extensions.isPromoTile
import co.evrato.fancompanion.extensions.isVideo
import co.evrato.fancompanion.factory.GenericSavedStateViewModelFactory
import co.evrato.fancompanion.manager.NewItemsManager
import co.evrato.fancompanion.manager.ReactionsUpdateManager
import co.evrato.fancompanion.services.analytics.AnalyticsTracking
import co.evrato.fancompanion.ui.PlayerLayerActivity
import co.evrato.fancompanion.ui.SplitModeFragment
import co.evrato.fancompanion.ui.SubNavigationParentLifecycleListener
import co.evrato.fancompanion.ui.navigation.FeedListener
import co.evrato.fancompanion.ui.navigation.FeedState
import co.evrato.fancompanion.ui.navigation.FeedViewModel
import co.evrato.fancompanion.ui.navigation.FeedViewModelFactory
import co.evrato.fancompanion.ui.navigation.latest.grid.GridAdapter
import co.evrato.fancompanion.ui.navigation.latest.grid.GridDecorator
import co.evrato.fancompanion.ui.navigation.latest.grid.MediaUIKitViewHolder
import co.evrato.fancompanion.ui.navigation.latest.utils.GridStateMachine
import co.evrato.fancompanion.ui.navigation.latest.utils.LatestHelper
import co.evrato.fancompanion.ui.views.AdvancedWebviewFragment
import co.evrato.fancompanion.ui.views.GridWebviewFragment
import co.evrato.fancompanion.ui.views.NpaGridLayoutManager
import co.evrato.fancompanion.util.GlobalHelper
import co.evrato.fancompanion.util.VideoHelper
import co.evrato.fancompanion.util.ViewUtils
import co.evrato.fc.layout_components.tools.ThemeGlobalHelper
import co.evrato.mercury.MLog
import co.evrato.mercury.tools.DeviceTools
import co.evrato.mercury.tools.UrlTools

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.util.UUID

import javax.inject.Inject

import kotlin.math.absoluteValue
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.android.awaitFrame
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Combines split-mode panel handling from SplitModeFragment with callbacks from the screen, the
 * parent sub-navigation lifecycle and the feed.
 */
class LatestFragment : SplitModeFragment(),
        ILatestScreen,
        SubNavigationParentLifecycleListener,
        FeedListener {

    companion object {
        private val TAG = LatestFragment::class.java.simpleName
        /**
         * These are the view ids ViewUtils.getMostVisiblePlayerView searches for among the visible
         * rows when it picks which player to hand to the grid video player.
         */
        private val VIDEO_PLAYER_VIEW_IDS = intArrayOf(
                R.id.element_media_component_video,
                R.id.element_media_component_gallery
        )
    }

    /**
     * This is true only while the user's finger drags the grid, not while a fling settles, and
     * fetchVisibleReactions skips its work while it is set.
     */
    private var isScrolling = false
    /**
     * Holds the SSTO web view while it is open and is null otherwise;
     * canGridWebViewGoBackForTablet and isSSTOFragmentOpen rely on that.
     */
    private var sstoFragment: AdvancedWebviewFragment? = null
    private var tag: String? = null
    /**
     * Holds a tenth of the screen height in pixels, set in onViewCreated, which is the scroll
     * distance after which guidance overlays are hidden.
     */
    private var scrollThreshold = 0
    /**
     * Accumulates vertical scroll in one direction only; GridScrollListener resets it on a
     * direction change or once it passes scrollThreshold.
     */
    private var scrollOffset = 0
    /**
     * Running sum used by onScrolledVertically to decide when isScrollingDown flips; it is reset
     * to 0 on each flip.
     */
    var scrollDirectionAccumulator = 0
    private var isScrollingDown = true
    private var lastScrollY = 0.0
    /**
     * Holds the elapsedRealtime of the last accepted element tap, which showElement uses to drop
     * phone taps that come within 600 ms of it.
     */
    private var lastElementClickTime: Long = 0
    /**
     * Holds the adapter position last saved when scrolling went idle; both the scroll analytics
     * and the rule that hides the popup only at the top read it.
     */
    var lastFirstVisiblePosition = 0
    /**
     * Holds the position last reported to analytics, so sendScrollAnalytics sends nothing when the
     * user has not moved since the last report.
     */
    private var lastAnalyticsPosition = 0
    /**
     * Set by setCurrentElement and cleared by resetDetailState, it is the autoplay flag
     * playVideoRunnable passes to the player on phones.
     */
    private var shouldAutoPlayVideo = false
    /**
     * The element shown in detail or a web view, cleared when that view closes;
     * handleElementUpdates compares feed updates and removals against it.
     */
    private var currentElement: Element? = null
    /**
     * The last element accepted by showElement; resetDetailState does not clear it, and
     * openRecommendedVideos reads it.
     */
    private var selectedElement: Element? = null
    /**
     * Holds the GTL web view while it is open; showGtlFragment sets it even when newInstance
     * returns null, and removeGTLFragment clears it.
     */
    private var gtlFragment: AdvancedWebviewFragment? = null

    @Inject
    lateinit var reactionStateRepository: ReactionStateRepository

    @Inject
    lateinit var viewModelFactory: FeedViewModelFactory

    /**
     * The ViewModel is scoped to the activity, so other fragments of the same activity share it.
     * Its factory needs the injected viewModelFactory, so it must not be read before onAttach has
     * run inject.
     */
    private val feedViewModel: FeedViewModel by activityViewModels(
        factoryProducer = {
            GenericSavedStateViewModelFactory(viewModelFactory, this, null)
        }
    )

    private var _binding: FragmentLatestBinding? = null
    /**
     * The binding is only valid between onCreateView and onDestroyView, and reading it outside
     * that window throws. Asynchronous callbacks therefore go through _binding instead.
     */
    private val binding get() = _binding!!

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Autoplay is requested only on phones and only while a current element has set
     * shouldAutoPlayVideo; on tablets the player is still given the most visible view, but with
     * autoplay off.
     */
    private val playVideoRunnable = Runnable {
        context?.let {
            VideoHelper.getGridVideoPlayer()?.maybePlayVideo(
                it, ViewUtils.getMostVisiblePlayerView(
                    gridLayoutManager, VIDEO_PLAYER_VIEW_IDS
                ),
                !RMApplication.isTablet && shouldAutoPlayVideo
            )
        }
    }

    private lateinit var gridLayoutManager: NpaGridLayoutManager
    private lateinit var gridAdapter: GridAdapter
    private lateinit var newItemsManager: NewItemsManager

    private val reactionsHandler = Handler(Looper.getMainLooper())

    /**
     * Held in fields so the same listener instances can be added in onViewCreated and removed in
     * onDestroyView.
     */
    private val newItemClickListener = View.OnClickListener { onNewItemClick(it) }

    private val backStackChangedListener =
        FragmentManager.OnBackStackChangedListener { onBackStackChanged() }

    /**
     * Converts the configured frequency from seconds to milliseconds on first use, so for example
     * 30 becomes 30000.
     */
    private val reactionsIntervalMillis by lazy {
        appSetup.updateReactionsFrequency
            .toDuration(DurationUnit.SECONDS)
            .inWholeMilliseconds
    }
    private val gridStateMachine = GridStateMachine()

    /**
     * Created lazily because it needs reactionStateRepository, which is only injected in onAttach.
     */
    private val reactionsUpdateManager by lazy {
        ReactionsUpdateManager(reactionStateRepository)
    }

    /**
     * Each run fetches the visible reactions and then posts itself again after
     * reactionsIntervalMillis, forming a loop that scheduleReactionsUpdate starts and
     * onDestroyView clears by removing every message on reactionsHandler.
     */
    private val reactionsUpdateRunnable = object : Runnable {
        override fun run() {
            fetchVisibleReactions()
            reactionsHandler.postDelayed(this, reactionsIntervalMillis)
        }
    }

    /**
     * The ids of the panels the split-mode base class fills: the main content and the full-screen
     * panel both use the grid root, and the right panel uses the detail container.
     */
    override var mainContentLayoutId = R.id.grid_root_layout

    override var rightPanelLayoutId = R.id.detail_container

    override var fullScreenPanelLayoutId = R.id.grid_root_layout

    fun setTag(tag: String?) {
        this.tag = tag
    }

    /**
     * The empty-state background shows only when the state has no elements to show.
     */
    private fun showGridLoaded(state: FeedState) {
        MLog.d(TAG, "gridLoaded")
        binding.progress.visibility = View.GONE
        binding.progressText.visibility = View.GONE
        binding.noDataBackground.visibility =
            if (state.shownElements.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * The popup is dismissed only when the last idle position was the top row, and the ViewModel
     * is told in the same way as when the popup is tapped.
     */
    private fun hideNewItemsPopupIfShown() {
        if (lastFirstVisiblePosition == 0) {
            if (newItemsManager.isPopUpShown()) {
                newItemsManager.hideNewItemsPopup()
                feedViewModel.onEvent(LatestEvent.OnNewItemClick)
            }
        }
    }

    private fun setUpSwipeRefresh() {
        binding.swipeRefreshLayout.apply {
            isEnabled = true
            setOnRefreshListener { refreshFeed() }
        }
    }

    /**
     * Refreshes the feed by dismissing any existing popups and sending a pull-to-refresh event.
     */
    private fun refreshFeed() = viewLifecycleOwner.lifecycleScope.launch {
        if (newItemsManager.isPopUpShown()) {
            newItemsManager.hideNewItemsPopup()
        }
        feedViewModel.onEvent(LatestEvent.OnPullToRefresh)
        // The spinner is cleared after a fixed 1.6 s, however long the refresh itself takes.
        delay(1600)
        withContext(Dispatchers.Main) {
            binding.swipeRefreshLayout.isRefreshing = false
        }
    }

    private fun getFirstVisiblePosition() = gridLayoutManager.findFirstVisibleItemPosition()

    /**
     * findFirstVisibleItemPosition returns -1 when there are no items, so an empty grid does not
     * count as being at the top.
     */
    private fun isFirstItemVisible() = gridLayoutManager.findFirstVisibleItemPosition() == 0

    private fun notifyActiveElement(element: Element) {
        // The cast assumes the activity's discoverFragment implements FeedListener; when
        // homeActivity is null, nothing is notified.
        homeActivity?.let { (it.discoverFragment as FeedListener).onActiveElement(element) }
    }

    /**
     * Shows the given [element] in the detail panel on tablets.
     */
    private fun showElementIfTablet(element: Element) {
        if (!RMApplication.isTablet) return
        showElementInDetail(element)
    }

    /**
     * Shows specific element in the detail screen after finding it by its ID
     *
     * @param elementId the unique ID of the element to display
     * @param isOpenFromSeeAll whether the element is being opened from a "See All" screen
     * @param isDeepLink whether the element is looked up for a deep link
     */
    override fun onShowElementFromExternal(
        elementId: String,
        isOpenFromSeeAll: Boolean,
        isDeepLink: Boolean
    ) {
        try {
            // UUID.fromString throws for a string that is not a UUID; the catch below then only
            // logs it, and nothing is shown. The catch also covers any exception raised by the
            // lookups and showElementInDetail.
            UUID.fromString(elementId)

            if (isDeepLink) {
                // For deep links the result does not come back here: it arrives on the deep-link
                // flow collected in subscribeFeedFlow.
                feedViewModel.findElementByIdForDeepLink(elementId)
            } else {
                feedViewModel.findElementById(elementId)?.let {
                    showElementInDetail(it)
                } ?: run {
                    showNoElementError()
                }
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().log("Invalid element id: $elementId")
        }
    }

    private fun showElementInDetail(element: Element) {
        showElement(element)
        notifyActiveElement(element)
    }

    private fun subscribeFeedFlow() {
        // Both collectors run in the view lifecycle scope, so they stop with the view and start
        // again with each new view in onViewCreated.
        viewLifecycleOwner.lifecycleScope.launch {
            feedViewModel.getFeedStateFlow().collectLatest { state ->
                handleFeedState(state)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // A null element from the deep-link lookup means it was not found, so the error is
            // shown; otherwise any open screens are popped before the element is shown.
            feedViewModel.getDeepLinkElementSharedFlow().collectLatest {
                if (it != null) {
                    navigationManager.forceNavigateBack()
                    showElement(it)
                } else {
                    showNoElementError()
                }
            }
        }
    }

    private fun pauseMedia() {
        VideoHelper.getGridVideoPlayer()?.pause()
        (gtlFragment as? GridWebviewFragment)?.pauseWebView()
    }

    private fun preloadNewItemsIcon() {
        // Preloads the icon into Glide's cache so that a later load of the new-items popup icon
        // can be served from it.
        ThemeGlobalHelper.globalThemeModel?.newItemsIcon?.let {
            Glide.with(activity ?: requireContext())
                .load(it.fixUrl())
                .preload()
        }
    }

    private fun resumeMedia() {
        // Video is resumed only while Latest is the selected tab, through the 1 s debounce. The
        // grid web view resumes in every case.
        if (homeActivity?.isCurrentTabLatest() == true) {
            schedulePlayVideo()
        }
        (gtlFragment as? GridWebviewFragment)?.resumeWebView()
    }

    /**
     * Scrolls the feed back to the top. If the first completely visible item is beyond position 20,
     * jumps to position 20 first, then waits for a frame and smoothly scrolls to the first item.
     *
     * If the first item is still not visible afterwards, scrolls directly to position 0.
     */
    private fun scrollFeedToTop() = viewLifecycleOwner.lifecycleScope.launch {
        val smoothScroller: LinearSmoothScroller =
            object : LinearSmoothScroller(requireContext()) {
                init {
                    targetPosition = 0
                }

                override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
                    // Dividing by 1.0f leaves the base speed as it is; SNAP_TO_START lines item 0
                    // up with the top edge.
                    return super.calculateSpeedPerPixel(displayMetrics) / 1.0f
                }

                override fun getVerticalSnapPreference(): Int {
                    return SNAP_TO_START
                }
            }
        // Example: if the first fully visible item is 57, the grid jumps to 20 so the smooth
        // scroll covers at most 20 items. If no item is fully visible, the call returns -1 and no
        // jump happens.
        if (gridLayoutManager.findFirstCompletelyVisibleItemPosition() > 20) {
            gridLayoutManager.scrollToPositionWithOffset(20, 0)
        }
        // Waits one frame so the jump is laid out before the smooth scroll starts measuring from
        // the new position.
        awaitFrame()
        gridLayoutManager.startSmoothScroll(smoothScroller)
        delay(200)
        // If item 0 is still not visible 200 ms after the smooth scroll started, the grid jumps
        // there directly.
        if (!isFirstItemVisible()) {
            gridLayoutManager.scrollToPosition(0)
        }
    }

    private fun sendScrollAnalytics() {
        // Positions are reported from 1, so a resting first-visible position of 4 is sent as 5.
        // When the position has not changed since the last report, nothing is sent, but the stored
        // position is still refreshed.
        if (lastFirstVisiblePosition != lastAnalyticsPosition) {
            val nbr = lastFirstVisiblePosition + 1 /* pos starts at 0 */.toLong()
            RMApplication.sGlobalAnalyticsTracker.track(AnalyticsTracking.getGridScroll(nbr))
            Log.d(TAG, "sendScrollAnalytics: $nbr")
        }
        lastAnalyticsPosition = lastFirstVisiblePosition
    }

    private fun setUpGrid() {
        // Two spans are configured, but every position returns a span size of 2, so each item
        // takes a whole row.
        gridLayoutManager = NpaGridLayoutManager(activity, 2)

        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return 2
            }
        }

        with(binding.grid) {
            layoutManager = gridLayoutManager
            addOnScrollListener(GridScrollListener())
            addOnItemTouchListener(GridItemTouchListener())
            addItemDecoration(GridDecorator(0))
            setHasFixedSize(true)
            setItemViewCacheSize(10)
            // With no item animator, replacing the elements through setGridElements redraws rows
            // without change animations.
            itemAnimator = null
        }
    }

    private fun setUpAdapter() {
        gridAdapter = GridAdapter(
            homeActivity ?: requireActivity(),
            binding.grid,
            object : GridAdapter.OnItemClickListener {
                override fun onElementClick(element: Element) {
                    showElement(element)
                }

                // An element opened by id takes the same path as an external request, so an id
                // that is not a UUID is only logged.
                override fun onElementClick(elementId: String) {
                    onShowElementFromExternal(elementId, isOpenFromSeeAll = false)
                }

                override fun onSSTOClick(element: Element) {
                    showSSTOFragment(element)
                }

                override fun onUnavailableElementClick() {
                    showNoElementError()
                }
            },
            object : GridAdapter.OnReactionListener {
                override fun onReacted(element: Element, reactionSet: String) {
                    feedViewModel.onEvent(LatestEvent.OnElementReacted(element, reactionSet))
                }

                override fun onUnReacted(element: Element, reactionSet: String) {
                    feedViewModel.onEvent(LatestEvent.OnElementUnReacted(element, reactionSet))
                }
            },
            RMApplication.uiKitHelper.specModel!!,
            interstitialDialog,
            tagsDataManager,
            appSetup,
            ageGateDelegate,
            { feedViewModel.findElementsByIds(it) }
        )
        // This must come before the adapter is attached: RecyclerView throws if stable ids are
        // changed once the adapter has registered observers.
        gridAdapter.setHasStableIds(true)

        binding.grid.adapter = gridAdapter
    }

    private fun setUpLayoutBackground() {
        val gridSettingsData = appSetup.gridSettingsData
        val backgroundImageUrl = gridSettingsData.gridBackgroundImage
        // An empty URL means no background is configured, and no Glide request is made.
        if (backgroundImageUrl.isEmpty()) {
            return
        }
        val metrics = DeviceTools.getDeviceMetrics(activity)
        // The image is requested at the full display size, and the target is stored in the root
        // layout's tag so that the view keeps a reference to it.
        val target = Glide.with(requireContext()).load(UrlTools.fixUrl(backgroundImageUrl))
            .into(object : CustomTarget<Drawable?>(
                metrics.widthPixels, metrics.heightPixels
            ) {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable?>?
                ) {
                    // The load finishes asynchronously, so the background is applied only while
                    // the fragment's view exists.
                    if(isAdded) _binding?.gridRootLayout?.background = resource
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })

        binding.gridRootLayout.tag = target
    }

    private fun setUpTabletLayout() {
        if (!RMApplication.isTablet) return

        // On tablets the grid takes a fixed left-panel width, and the detail container to its
        // right becomes visible.
        val layoutParams = LinearLayout.LayoutParams(
            GlobalHelper.getTabletLeftPanelWidth(activity),
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        binding.gridLayout.layoutParams = layoutParams
        binding.detailContainer.visibility = View.VISIBLE
        val marginLayoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // A left margin of one cell margin lines the empty-state background up with the grid
        // cells.
        marginLayoutParams.setMargins(
            resources.getDimensionPixelOffset(R.dimen.grid_cell_margin), 0, 0, 0
        )
        binding.noDataBackground.layoutParams = marginLayoutParams
        val metrics = DeviceTools.getDeviceMetrics(activity)
        // The right-column placeholder image is loaded at the full display size.
        Glide.with(activity ?: requireContext())
            .load(
                appSetup.gridSettingsData.tabletGridRightColumnBackgroundImage.fixUrl()
            )
            .apply(RequestOptions().override(metrics.widthPixels, metrics.heightPixels))
            .into(binding.tabletContentPlaceholder)
    }

    private fun showGridWebView(
        element: Element,
        url: String,
        isOpenFromDiscoverSeeAll: Boolean
    ) {
        MLog.d(TAG, "showGridWebViewFragment url: $url")
        if (!RMApplication.isTablet) sendScrollAnalytics()
        // Tablets open the web view in the right panel and phones open it over the grid.
        // setCurrentElement is passed as the open callback and is also called at once below, and
        // resetDetailState runs when the web view closes.
        showGridWebViewFragment(
            url,
            if (RMApplication.isTablet) rightPanelLayoutId else mainContentLayoutId,
            isOpenFromDiscoverSeeAll,
            false,
            { setCurrentElement(element) },
            { resetDetailState() }
        )
        setCurrentElement(element)
    }

    private fun showGtlFragment(element: Element) {
        val url = element.openUrl()
        MLog.d(TAG, "showGTLFragment url: $url")
        if (!RMApplication.isTablet) sendScrollAnalytics()
        // The GTL view goes into the same container as SSTO, so this replace removes whichever web
        // view that container held.
        val fragment = AdvancedWebviewFragment.newInstance(url, false, true)
        gtlFragment = fragment
        fragment?.let {
            childFragmentManager.beginTransaction()
                .setCustomAnimations(
                    android.R.anim.fade_in, android.R.anim.fade_out
                )
                .replace(
                    R.id.ssto_fragment_container,
                    it,
                    AdvancedWebviewFragment::class.java.simpleName
                )
                .commitAllowingStateLoss()
        }
    }

    private fun showGridLoading() {
        MLog.d(TAG, "gridLoading")
        binding.progress.visibility = View.VISIBLE
        binding.progressText.visibility = View.VISIBLE
    }

    private fun handleMpuClick(element: Element) {
        val title = element.title()
        val url = element.openUrl()
        // Only the exact urlTarget "internal" opens in the app's own browser; any other target
        // goes through the interstitial dialog. The click is tracked in both cases.
        if ("internal".contentEquals(element.urlTarget())) {
            UrlTools.openUrlInternally(
                requireContext(),
                url,
                R.color.colorPrimary
            )
        } else {
            interstitialDialog.handleUrl(requireContext(), url)
        }
        RMApplication.sGlobalAnalyticsTracker.track(AnalyticsTracking.getMpuClick(title, url))
    }

    private fun showPlayerLayer(element: Element) {
        // Elements without player layer data do nothing.
        val data = element.playLayerData() ?: return
        val contentId = data.contentId
        val eventId = data.eventId
        val type = data.type
        // The URL has the form baseUrl?e=eventId&h=lvisHost&p=projectId#/player/type/contentId,
        // built from the element's data and the app setup.
        val url = (appSetup.playerLayerData
            .baseUrl + "?e=" + eventId + "&h=" + appSetup.playerLayerData.lvisHost) +
                "&p=" + appSetup.playerLayerData.projectId + "#/player/" + type + "/" + contentId
        MLog.d(TAG, "showPlayerLayerFragment url: $url")
        val intent = Intent(context, PlayerLayerActivity::class.java)
        intent.putExtra(
            "key_url", url
        )
        // Request code 11 identifies this launch in any result handling.
        startActivityForResult(intent, 11)
    }

    /**
     * Checks if the grid webview (in split mode, right panel) fragment can go back.
     *
     * @return `true` if device is tablet and grid webview fragment exists,
     *         no other fragments are open, and the grid webview fragment
     *         was able to handle the back press; `false` otherwise.
     */
    override fun canGridWebViewGoBackForTablet(): Boolean {
        // Because the conditions short-circuit, handleBack is called only on tablets with a grid
        // web view and no SSTO or GTL fragment open.
        return RMApplication.isTablet &&
                gridWebViewFragment != null &&
                sstoFragment == null &&
                gtlFragment == null &&
                gridWebViewFragment?.handleBack() ?: false
    }

    private fun handlePromoTileClick(element: Element) {
        // The tap is tracked before the URI is handed to the activity, which does nothing when
        // homeActivity is null.
        val url = element.openUri()
        val title = element.title()
        RMApplication.sGlobalAnalyticsTracker.track(AnalyticsTracking.getPromoTileClick(title))
        homeActivity?.openAnyURI(url)
    }

    private fun schedulePlayVideo() {
        // Removing the pending callback first collapses repeated calls into one, so calls at 0 ms
        // and 400 ms play once at 1400 ms.
        mainHandler.removeCallbacks(playVideoRunnable)
        mainHandler.postDelayed(playVideoRunnable, 1000)
    }

    private fun scheduleReactionsUpdate() {
        // Only one periodic update loop may run at a time
        reactionsHandler.removeCallbacks(reactionsUpdateRunnable)
        // post runs the first fetch on the next main-loop turn, and later fetches follow at each
        // interval.
        reactionsHandler.post(reactionsUpdateRunnable)
    }

    private fun fetchVisibleReactions() {
        // Ticks while the fragment is hidden or being dragged skip the fetch but keep the loop
        // going.
        if (!isVisible || isScrolling) return
        val displayedElements = gridAdapter.elements
        if (displayedElements.isEmpty()) return

        val firstVisible = gridLayoutManager.findFirstVisibleItemPosition()
        if (firstVisible < 0 || firstVisible >= displayedElements.size) return
        // The window is at most 10 elements starting at the first visible position, clipped to the
        // list end. With 25 elements and first visible 20 it is 20..24; with first visible 3 it is
        // 3..12. Adapter positions are used directly as indexes into elements.
        val lastVisibleDisplayed = minOf(firstVisible + 10 - 1, displayedElements.size - 1)
        val visibleElements = gridAdapter.elements.slice(firstVisible..lastVisibleDisplayed)

        // The configured element limit is passed to the manager along with the window of up to 10
        // elements.
        val limit = appSetup.contentTrackerElementLimit
        reactionsUpdateManager.fetchReactions(visibleElements, limit)
    }

    fun isFullScreenGTL() = gtlFragment?.isFullScreen ?: false

    /**
     * Returns false when no GTL fragment is open.
     */
    fun isGTLFragmentCanGoBack() = gtlFragment?.handleBack() ?: false

    fun isGTLFragmentOpen(): Boolean {
        return gtlFragment != null
    }

    fun isSSTOFragmentOpen(): Boolean {
        return sstoFragment != null
    }

    private fun saveFirstVisiblePosition() {
        // Can be -1 when the grid is empty.
        lastFirstVisiblePosition = gridLayoutManager.findFirstVisibleItemPosition()
    }

    // region ------------- EVENTS ---------------
    override fun onActiveElement(element: Element) {
        super<FeedListener>.onActiveElement(element)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection has to happen here, before onCreate and onViewCreated read the lateinit
        // dependencies or the ViewModel factory.
        RMApplication.INSTANCE.appComponent.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        MLog.d(TAG, "onCreateView")
        _binding = FragmentLatestBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        // The binding is cleared first so asynchronous callbacks that check _binding stop touching
        // views. The reactions loop is stopped, and the listener added in onViewCreated is
        // removed.
        _binding = null
        reactionsHandler.removeCallbacksAndMessages(null)
        activity?.supportFragmentManager?.removeOnBackStackChangedListener(backStackChangedListener)
        // The feed's inline player goes with the feed; a new view plays in a new one.
        VideoHelper.getGridVideoPlayer()?.release()
        super.onDestroyView()
        MLog.d(TAG, "onDestroyView")
    }

    override fun onParentFragmentPause() {
        super<SubNavigationParentLifecycleListener>.onParentFragmentPause()
    }

    override fun onParentFragmentResume() {
        super<SubNavigationParentLifecycleListener>.onParentFragmentResume()
    }

    override fun onParentFragmentViewGone() {
        // The parent's view hiding or showing pauses or resumes media just as navigation does.
        pauseMedia()
    }

    override fun onParentFragmentViewVisible() {
        resumeMedia()
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen also reports the last resting scroll position.
        pauseMedia()
        sendScrollAnalytics()
    }

    override fun onResume() {
        super.onResume()
        // Posting defers resuming media until after onResume has returned. The reactions loop
        // restarts, and any loop already pending is replaced.
        Handler(Looper.getMainLooper()).post { resumeMediaOnResume() }
        scheduleReactionsUpdate()
    }

    fun onScrolledVertically(newY: Double) {
        // dy is the change since the last reported position, so a first call measures from 0.
        val dy = newY - lastScrollY
        lastScrollY = newY

        // The flag flips on the call after the running sum passes 10 or -10, and only movement
        // matching the current flag is added. Example: while the flag is true, deltas 4, 5 and 3
        // sum to 12, and the next call sets the flag to false and resets the sum.
        if (scrollDirectionAccumulator > 10 && isScrollingDown) {
            isScrollingDown = false
            scrollDirectionAccumulator = 0
        } else if (scrollDirectionAccumulator < -10 && !isScrollingDown) {
            isScrollingDown = true
            scrollDirectionAccumulator = 0
        }
        if ((isScrollingDown && dy > 0) || (!isScrollingDown && dy < 0)) {
            scrollDirectionAccumulator += dy.toInt()
        }
    }

    override fun onTabReselected() {
        // On phones a reselected tab first closes an open detail screen; on tablets, where detail
        // sits beside the grid, it always scrolls to the top.
        if (!RMApplication.isTablet) {
            handleTabReselected()
        } else {
            scrollFeedToTop()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        MLog.d(TAG, "onViewCreated")
        super.onViewCreated(view, savedInstanceState)

        // Order matters: the adapter, layout manager and NewItemsManager are lateinit and read by
        // handleFeedState, so collecting the flows must come last.
        preloadNewItemsIcon()
        setUpLayoutBackground()
        setUpGrid()
        setUpAdapter()
        setUpTabletLayout()

        // Example: a 2400 px tall display gives a threshold of 240 px.
        scrollThreshold = DeviceTools.getDeviceMetrics(context).heightPixels / 10
        newItemsManager = NewItemsManager(
            activity, appSetup, binding.popupNewItems, gridAdapter
        )
        setUpSwipeRefresh()
        binding.popupNewItems.setOnClickListener(newItemClickListener)
        activity?.supportFragmentManager?.addOnBackStackChangedListener(backStackChangedListener)

        subscribeFeedFlow()
    }

    /**
     * Handles UI updates in response to changes in the [FeedState] flow.
     *
     * It manages:
     * - Showing the loading indicator.
     * - Updating the grid with new elements, showing loaded views and scrolling to the top when
     *   loading finishes.
     * - Reloading the feed and handling any updated or removed elements.
     * - Scheduling the video player to play once the feed loading process is complete.
     * - Displaying a popup for new items when applicable, respecting scroll position and
     *   loading state.
     */
    private fun handleFeedState(state: FeedState) = with(state) {
        // The state machine checks are independent, so one state can trigger several of these
        // branches in turn.
        if (gridStateMachine.isShowLoading(state)) {
            showGridLoading()
        }
        if (gridStateMachine.isHideLoading(state)) {
            gridAdapter.setGridElements(state.shownElements)
            showGridLoaded(state)
            scrollFeedToTop()
            showFirstAllowedDetail(state.shownElements)
        }
        if (gridStateMachine.isDoneLoading(state)) {
            schedulePlayVideo()
        }
        if (gridStateMachine.isReloadFeed(state)) {
            gridAdapter.setGridElements(state.shownElements)
            handleElementUpdates(state)
        }
        // The position is read after any grid update above, and is -1 when the grid is empty.
        val firstVisiblePosition = getFirstVisiblePosition()
        if (gridStateMachine.isShowNewItemPopUp(state, isFirstItemVisible(), firstVisiblePosition)) {
            // While loading, the popup count is the first visible position; otherwise it is the
            // state's count of new elements. For example, loading with first visible 6 reports 6.
            val newelementCount = if (isLoading) {
                firstVisiblePosition
            } else {
                newElementsCount
            }
            newItemsManager.onNewItemReceived(newelementCount)
        }
    }

    /**
     * Tracks the currently selected element.
     */
    private fun setCurrentElement(element: Element) {
        currentElement = element
        shouldAutoPlayVideo = true
        // Opening an element pauses the grid's media, and the flag makes the next scheduled
        // playback autoplay on phones.
        pauseMedia()
    }

    /**
     * Resets the currently selected element.
     */
    private fun resetDetailState() {
        currentElement = null
        shouldAutoPlayVideo = false
        // Closing a detail turns autoplay off before resuming, so the grid video is offered
        // without autoplay.
        resumeMedia()
    }

    /**
     * Handles updates to the currently selected element when feed data changes.
     *
     * If the current element was updated, shows the updated version in the detail panel on
     * tablets. If the current element was removed, navigates back from the detail view and shows
     * the first allowed element.
     */
    private fun handleElementUpdates(state: FeedState) {
        val homeActivity = homeActivity ?: return
        // Nothing is navigated while the activity is missing or finishing.
        if (homeActivity.isFinishing) return

        if (state.isElementUpdated) {
            // Only a shown element with the current element's id and a different updatedAt counts
            // as updated, and it is re-shown only on tablets.
            state.shownElements.firstOrNull { candidate ->
                candidate.id == currentElement?.id &&
                    candidate.updatedAt != currentElement?.updatedAt
            }?.let { updatedElement -> showElementIfTablet(updatedElement) }
        }

        val selectedElementExists = state.shownElements.any { it.id == currentElement?.id }
        // If the current element no longer appears in the new list, the detail screen is closed,
        // and on tablets the first allowed element is shown instead.
        if (state.isElementRemoved && !selectedElementExists) {
            navigateBackFromDetail()
            showFirstAllowedDetail(state.shownElements)
        }
    }

    override fun showElement(element: Element, isOpenFromSeeAll: Boolean) {
        // Content rails never open. On phones a tap within 600 ms of the last accepted tap is
        // dropped.
        if (element.isContentRail) return
        if (!RMApplication.isTablet && SystemClock.elapsedRealtime() - lastElementClickTime < 600) {
            return // ignore click if user tapped too quickly
        }
        // MPU and promo taps return before lastElementClickTime is set, so they never start the
        // 600 ms window. For example, after a detail tap at 1000 ms, a tap at 1400 ms is dropped
        // and one at 1700 ms goes through.
        if (element.isMPU()) {
            handleMpuClick(element)
            return
        }
        if (element.isPromo() || element.isPromoTile()) {
            handlePromoTileClick(element)
            return
        }
        lastElementClickTime = SystemClock.elapsedRealtime()
        selectedElement = element
        trackDataAnalytics(element)
        trackTags(element)

        // An editorial element with an empty chromeless URL falls through to the GTL, player layer
        // and detail checks below.
        if (element.isEditorial()) {
            val openUrl = element.chromelessUrl()
            if (openUrl.isNotEmpty()) {
                showGridWebView(element, openUrl, isOpenFromSeeAll)
                return
            }
        }
        if (element.isGTL()) {
            showGtlFragment(element)
            return
        }
        if (element.isPlayerLayer()) {
            showPlayerLayer(element)
            return
        }
        if (!RMApplication.isTablet) sendScrollAnalytics()
        // The view event and setCurrentElement run as the callback of proceedWithDetailElement.
        proceedWithDetailElement(element, false) {
            feedViewModel.onEvent(LatestEvent.OnElementViewed(element))
            setCurrentElement(element)
        }
    }

    override fun showGridWebViewFragment(
        element: Element,
        url: String,
        isOpenFromDiscoverSeeAll: Boolean,
        fullScreen: Boolean
    ) {
        showGridWebView(element, url, isOpenFromDiscoverSeeAll)
    }

    /**
     * The detail state is reset even when no GTL fragment is open. Passing false uses 0 for both
     * animations, which means no animation.
     */
    public fun removeGTLFragment(isAnimation: Boolean) {
        resetDetailState()
        MLog.d(TAG, "removeGTLFragment")
        gtlFragment?.let {
            childFragmentManager.beginTransaction().setCustomAnimations(
                if (isAnimation) R.anim.fade_in else 0,
                if (isAnimation) R.anim.fade_out else 0
            )
                .remove(it)
                .commitAllowingStateLoss()
            gtlFragment = null
        }
    }

    public fun removeSSTOFragment() {
        resetDetailState()
        MLog.d(TAG, "removeSSTOFragment")
        sstoFragment?.let {
            childFragmentManager.beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .remove(it)
                .commitAllowingStateLoss()
            // The observer is detached so the removed fragment can no longer call back into
            // removeSSTOFragment.
            sstoFragment?.closeObserver = null
            sstoFragment = null
        }
    }

    public fun showSSTOFragment(element: Element) {
        // The bridge is notified and the scroll reported before the element becomes current, which
        // pauses grid media.
        RMApplication.reactBridge?.sendSSTOWillShow()
        sendScrollAnalytics()
        setCurrentElement(element)
        val url = element.openUrl()
        MLog.d(TAG, "showSSTOFragment url=$url")
        sstoFragment =
            AdvancedWebviewFragment.newInstance(url, false, false).also {
                // When the SSTO fragment signals it should close, the observer removes it and
                // resets the detail state.
                it?.closeObserver = java.util.Observer { _, _ ->
                    removeSSTOFragment()
                }
            }
        sstoFragment?.let {
            childFragmentManager.beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .replace(R.id.ssto_fragment_container, it, AdvancedWebviewFragment::class.java.simpleName)
                .commitAllowingStateLoss()
        }
    }

    override fun showSeeAllFragment(
        elementsTag: String?,
        orderBy: String?,
        isRecommendedVideo: Boolean,
        categoryTitle: String?
    ) {
        // Only phones pause media for See All, since on tablets the grid stays on screen; the
        // callback resumes media when See All closes.
        if (!RMApplication.isTablet) pauseMedia()
        onShowSeeAllFragment(
            elementsTag,
            orderBy,
            isRecommendedVideo,
            categoryTitle,
            { resumeMedia() }
        )
    }

    override fun openRecommendedVideos() {
        val element = selectedElement
        // Nothing happens unless the last selected element is a video. Open overlays are removed
        // first, and on tablets the detail panel too, so the recommended list opens on a cleared
        // stack.
        if (element != null && element.isVideo()) {
            removeSSTOFragment()
            removeGTLFragment(false)
            if (RMApplication.isTablet) {
                removeDetailFragment()
                pauseMedia()
            }
            navigationManager.forceNavigateBack {
                onShowRecommendedVideosFragment(element, VideoPromotionOrigin.Latest) { resumeMedia() }
            }
        }
    }

    override fun subscribeOnLViS() {}

    /**
     * Finds and automatically displays the first allowed element in detail view (tablet mode).
     */
    private fun showFirstAllowedDetail(elements: List<Element>) {
        if (!RMApplication.isTablet) return

        // Does nothing when the list is empty or no element is allowed in detail.
        val firstAllowedElement = elements.firstOrNull { it.isAllowedInDetail }
        if (firstAllowedElement != null) {
            showElementInDetail(firstAllowedElement)
        }
    }

    /**
     * Navigates back from the detail screen.*/
    private fun navigateBackFromDetail() {
        navigationManager.forceNavigateBack(null)
    }

    private fun handleTabReselected() {
        if (homeActivity?.isFinishing == true) return
        // If a detail screen is open, the first reselect only closes it, and a second reselect
        // scrolls to the top.
        if (getDetailFragment() != null) {
            navigateBackFromDetail()
        } else {
            scrollFeedToTop()
        }
    }

    private fun onNewItemClick(it: View) {
        // Tapping the popup scrolls to the top, hides the popup and tells the ViewModel the new
        // items were seen.
        scrollFeedToTop()
        newItemsManager.hideNewItemsPopup()
        feedViewModel.onEvent(LatestEvent.OnNewItemClick)
    }

    private fun resumeMediaOnResume() {
        resumeMedia()
    }

    private fun onBackStackChanged() {
        if (isAdded) {
            // Any entry on the activity's back stack pauses media and an empty stack resumes it.
            // When the activity is gone the count is null, which is not 0, so media is paused.
            val backStackEntryCount = activity?.supportFragmentManager?.backStackEntryCount
            if (backStackEntryCount != 0) {
                pauseMedia()
            } else {
                resumeMedia()
            }
        }
    }
    // endregion

    inner class GridScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // A fling after a drag sets the state to settling, which clears the flag while the
            // grid still moves.
            isScrolling = newState == RecyclerView.SCROLL_STATE_DRAGGING
            // Only when the grid comes to rest is video playback scheduled, the position saved and
            // the popup hidden if the grid is at the top.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                schedulePlayVideo()
                saveFirstVisiblePosition()
                hideNewItemsPopupIfShown()
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            homeActivity?.onScrolledVertically(dy)
            // A negative product means the direction changed, so the distance starts again from 0.
            if (scrollOffset * dy < 0) {
                scrollOffset = 0
            }
            scrollOffset += dy
            // Example: with a 240 px threshold, downward scrolls of 100, 100 and 50 px reach 250
            // px, so the guidance overlays on all visible media rows are hidden and the count
            // restarts.
            if (scrollOffset.absoluteValue > scrollThreshold) {
                val layoutManager = gridLayoutManager
                val firstVisible = layoutManager.findFirstVisibleItemPosition()
                val lastVisible = layoutManager.findLastVisibleItemPosition()
                for (i in firstVisible..lastVisible) {
                    val holder = binding.grid.findViewHolderForAdapterPosition(i)
                    if (holder is MediaUIKitViewHolder) {
                        holder.hideGuidanceOverlay()
                    }
                }
                scrollOffset = 0
            }
        }
    }

    inner class GridItemTouchListener : RecyclerView.OnItemTouchListener {
        override fun onInterceptTouchEvent(recyclerView: RecyclerView, motionEvent: MotionEvent): Boolean {
            // If the helper returns true, RecyclerView sends the rest of the gesture to
            // onTouchEvent below, which does nothing with it.
            return LatestHelper.adScrollerInterceptTouchHandler(recyclerView, motionEvent)
        }

        override fun onTouchEvent(recyclerView: RecyclerView, motionEvent: MotionEvent) {}
        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
    }
}
