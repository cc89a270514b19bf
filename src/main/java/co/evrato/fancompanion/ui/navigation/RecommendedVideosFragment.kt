/*
 * Shows the end-of-playback screen for a finished video: its thumbnail as a replay target,
 * localised labels, and a horizontal carousel of recommended videos. onViewCreated reads the
 * origin from the arguments and the tag, order and item count from the recommended setup data. It
 * then fetches on the IO dispatcher through RecommendedVideosRepository and passes the list to
 * onDataLoaded on the main thread. Taps on the thumbnail or a carousel item act only while the
 * current opened fragment is a SplitModeFragment, and go to the latest or discover fragment
 * according to the origin. On phones the sub-navigation is hidden on resume and shown again when
 * the view is destroyed.
 */
package co.evrato.fancompanion.ui.navigation

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.evrato.fancompanion.R
import co.evrato.fancompanion.RMApplication
import co.evrato.fancompanion.core.model.Element
import co.evrato.fancompanion.enum_.VideoPromotionOrigin
import co.evrato.fancompanion.extensions.image
import co.evrato.fancompanion.extensions.longTitle
import co.evrato.fancompanion.listeners.OnNavigationListener
import co.evrato.fancompanion.model.DiscoverElement
import co.evrato.fancompanion.services.analytics.AnalyticsTracking
import co.evrato.fancompanion.ui.BaseFragment
import co.evrato.fancompanion.ui.HomeActivity
import co.evrato.fancompanion.ui.SplitModeFragment
import co.evrato.fancompanion.ui.SubNavigationAppearanceListener
import co.evrato.fancompanion.ui.navigation.discover.DiscoverFragment
import co.evrato.fancompanion.ui.navigation.discover.DiscoverListener
import co.evrato.fancompanion.ui.navigation.discover.collection.DiscoverCollectionItemAdapter
import co.evrato.fancompanion.ui.navigation.discover.collection.DiscoverCollectionItemDecorator
import co.evrato.fancompanion.ui.navigation.discover.utils.DiscoverElementsHelper
import co.evrato.fancompanion.ui.navigation.latest.LatestFragment
import co.evrato.fc.layout_components.isAvailable
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RecommendedVideosFragment: BaseFragment(), OnNavigationListener, DiscoverElementsHelper.DiscoverElementsLoadingListener {

    private var _origin: VideoPromotionOrigin? = null
    private var _videoTag: String? = null
    private var _videoOrder: String? = null
    /**
     * Set only through setEndedVideo, which must run before onViewCreated for the thumbnail to
     * load. The value is not kept in the arguments, so a recreated fragment starts with it null
     * and the replay tap does nothing.
     */
    private var _endedVideo: Element? = null
    /**
     * Upper bound on the number of carousel items. It is also passed to the fetch as the page
     * limit.
     */
    private var _carouselItemCount = 0
    var subNavigationAppearanceListener: SubNavigationAppearanceListener? = null

    /**
     * Captured from the home activity when the view is created and reported through
     * parentTabPosition.
     */
    private var originalTabPosition: Int? = null

    override val parentTabPosition: Int? get() {
        return originalTabPosition
    }

    override val isAddedToRightPanelForTablet: Boolean get() {
        return RMApplication.isTablet
    }

    override val isChildFragment: Boolean get() {
        return true
    }

    companion object {

        const val ORIGIN_KEY = "ORIGIN_KEY"

        /**
         * Stores the origin by its enum name. onViewCreated turns it back into a value with
         * VideoPromotionOrigin.getByKey.
         */
        fun newInstance(origin: VideoPromotionOrigin) : RecommendedVideosFragment {
            val fragment = RecommendedVideosFragment()

            val args = Bundle()
            args.putString(ORIGIN_KEY, origin.name)
            fragment.arguments = args

            return fragment
        }

    }

    fun setEndedVideo(endedVideo: Element) {
        _endedVideo = endedVideo
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        RMApplication.INSTANCE.appComponent.inject(this)
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent, so the root's layout parameters from XML are not applied; the
        // lint annotation silences the warning about this.
        return inflater.inflate(R.layout.fragment_recommended_videos, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        navigationManager.attachFragment(this)

        originalTabPosition = homeActivity?.currentTabPosition

        val watchAgainTextView = view.findViewById<TextView>(R.id.watch_again)
        val videoImage = view.findViewById<ImageView>(R.id.video_image_view)
        val labelTextView = view.findViewById<TextView>(R.id.label)
        val seeAllTextView = view.findViewById<TextView>(R.id.see_all)
        val seeAllContainer = view.findViewById<RelativeLayout>(R.id.see_all_container)

        watchAgainTextView.text = appSetup.localisationData.watchAgainString
        labelTextView.text = appSetup.localisationData.moreForYouString
        seeAllTextView.text = appSetup.localisationData.seeAllString

        var videoOrder = appSetup.recommendedData.videoOrder
        var videoTag = appSetup.recommendedData.videoTag
        val carouselItemCount = appSetup.recommendedData.videoCarouselItemsSize

        // Copied into fields so the click handlers and onDataLoaded, which run later, use the same
        // values.
        this._videoTag = videoTag
        this._videoOrder = videoOrder
        this._carouselItemCount = carouselItemCount

        arguments?.let {
            it.getString(ORIGIN_KEY)?.let { originKey ->
                _origin = VideoPromotionOrigin.getByKey(originKey)
            }
        }

        _endedVideo?.let {
            Glide.with(requireContext()).load(it.image()).into(videoImage)
        }

        // With an empty tag nothing is fetched, and the carousel never gets an adapter.
        if (videoTag.isNotEmpty()) {
            // Uses the view lifecycle scope, so the fetch is cancelled if the view is destroyed
            // first. The result is switched back to Main because onDataLoaded touches views.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                // The repository can return more than the requested count, because it keeps paging
                // until its total passes the limit; onDataLoaded trims the list.
                val elements = RecommendedVideosRepository.fetchRecommendedVideos(videoTag, _carouselItemCount, videoOrder, appStateRepository.events)
                withContext(Dispatchers.Main) { onDataLoaded(elements) }
            }
        }

        seeAllContainer.setOnClickListener(::onSeeAllContainerClick)
        videoImage.setOnClickListener(::onVideoImageClick)
    }

    private fun onSeeAllContainerClick(view: View) {
        if (_videoTag != null) {
            showSeeAll()
        }
    }

    private fun onVideoImageClick(view: View) {
        _endedVideo?.let { showElement(it) }
    }

    /**
     * Tracks the click under the element's long title. Only the Latest origin routes to
     * latestFragment; any other origin, including null, routes to discoverFragment.
     */
    private fun showElement(element: Element) {
        val homeActivity = this.homeActivity

        if (homeActivity != null && homeActivity.currentOpenedFragment is SplitModeFragment) {
            val elementTitle = element.longTitle()
            RMApplication.sGlobalAnalyticsTracker.track(AnalyticsTracking.getMoreVideoClick(elementTitle))

            if (_origin === VideoPromotionOrigin.Latest) {
                val latestFragmentScreen = homeActivity.latestFragment
                latestFragmentScreen?.onShowElementFromExternal(element.id, true)
            } else {
                val discoverFragment = homeActivity.discoverFragment
                discoverFragment?.onShowElementFromExternal(element.id, true)
            }

        }
    }

    /**
     * Same routing and tracking as showElement, but for carousel items, which carry only an id and
     * a title.
     */
    private fun openVideo(elementId: String, elementTitle: String) {
        val homeActivity = this.homeActivity

        if (homeActivity != null && homeActivity.currentOpenedFragment is SplitModeFragment) {
            RMApplication.sGlobalAnalyticsTracker.track(AnalyticsTracking.getMoreVideoClick(elementTitle))

            if (_origin === VideoPromotionOrigin.Latest) {
                val latestFragmentScreen = homeActivity.latestFragment
                latestFragmentScreen?.onShowElementFromExternal(elementId, true)
            } else {
                val discoverFragment = homeActivity.discoverFragment
                discoverFragment?.onShowElementFromExternal(elementId, true)
            }

        }
    }

    /**
     * Unlike the video routes, the target here is chosen by the type of the currently opened
     * fragment, not by _origin. Any fragment other than LatestFragment or DiscoverFragment leads
     * to no action.
     */
    private fun showSeeAll() {
        val homeActivity = this.homeActivity
        homeActivity?.let {
            val currentFragment = it.currentOpenedFragment
            currentFragment?.let { fragment ->
                val splitModeFragment: SplitModeFragment? = when (fragment) {
                    is LatestFragment -> it.latestFragment
                    is DiscoverFragment -> it.discoverFragment
                    else -> null
                }
                splitModeFragment?.showSeeAllFragment(_videoTag, _videoOrder, true, appSetup.localisationData.moreForYouString)
            }
        }
    }

    @SuppressLint("InflateParams")
    override fun onDataLoaded(discoverElements: List<DiscoverElement>) {
        // The list arrives asynchronously; when context.isAvailable() is false it is dropped
        // without touching any views.
        if (!context.isAvailable()) return

        // The ended video's id, or -1 when none was set, is filtered out so the video just watched
        // is not recommended again. For example, with ids a, b, c, d, ended video b and a count of
        // 2, the list filters to a, c, d and shows a, c.
        val currentElementId = _endedVideo?.id ?: -1

        // Carousel taps pass only the element id and title on to openVideo.
        val onElementClickListener = object : DiscoverListener.OnElementClick {
            override fun onClick(discoverElement: DiscoverElement) {// open video
                openVideo(discoverElement.elementId, discoverElement.title)
            }
        }

        val recyclerView: RecyclerView = requireView().findViewById(R.id.discover_collection)

        val filteredElements = discoverElements.filter { it.elementId != currentElementId }
        val videosToShow = filteredElements.take(_carouselItemCount)

        val adapter = DiscoverCollectionItemAdapter(videosToShow, onElementClickListener)

        recyclerView.run {
            // Horizontal, non-reversed layout for a single-row carousel.
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            setHasFixedSize(true)
            this.adapter = adapter
            addItemDecoration(DiscoverCollectionItemDecorator())
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // On phones only, this restores the sub-navigation that onResume hid.
        if (!RMApplication.isTablet) {
            subNavigationAppearanceListener?.onSubNavigationShow()
        }
    }

    override fun onResume() {
        super.onResume()
        // Hides the sub-navigation without the flag passed to onSubNavigationHide; tablets keep
        // it, since this fragment is placed in the right panel there.
        if (!RMApplication.isTablet) {
            subNavigationAppearanceListener?.onSubNavigationHide(false)
        }
    }

}
