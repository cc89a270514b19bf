/*
 * Shows a titled two-column grid of discover elements loaded by SeeAllViewModel, with every
 * setting kept in the fragment arguments. newInstance supplies tag, order and title, and
 * setIsRecommendVideo adds a flag that changes the page size and the content-type filter. Once the
 * view exists, the fragment builds the grid and collects the view model's state flow, replacing
 * the adapter's list on each non-null emission. Taps are forwarded to the currently opened
 * split-mode fragment.
 */
package co.evrato.fancompanion.ui.navigation.seeall

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.evrato.fancompanion.R
import co.evrato.fancompanion.RMApplication
import co.evrato.fancompanion.decorator.SeeAllItemDecoration
import co.evrato.fancompanion.listeners.OnNavigationListener
import co.evrato.fancompanion.model.DiscoverElement
import co.evrato.fancompanion.ui.BaseFragment
import co.evrato.fancompanion.ui.SplitModeFragment
import co.evrato.fancompanion.ui.SubNavigationAppearanceListener
import co.evrato.fancompanion.ui.navigation.discover.utils.DiscoverElementsHelper
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class SeeAllFragment : BaseFragment(), OnNavigationListener {

    /**
     * Read from homeActivity's current tab in onViewCreated; stays null before that or when there
     * is no homeActivity.
     */
    override var parentTabPosition: Int? = null
        private set
    private lateinit var mContentRecyclerView: RecyclerView
    private lateinit var seeAllAdapter: SeeAllAdapter
    private lateinit var titleTextView: TextView
    private lateinit var progressBar: ProgressBar

    var subNavigationAppearanceListener: SubNavigationAppearanceListener? = null

    private val elementTag: String? get() = arguments?.getString(ELEMENT_TAG_KEY)

    /**
     * Falls back to an empty string when arguments are missing, so the view model factory always
     * gets non-null text.
     */
    private val elementOrderBy: String get() = arguments?.getString(ELEMENT_ORDER_BY_KEY) ?: ""

    private val title get() = arguments?.getString(TITLE_KEY) ?: ""

    // recommended videos should be set in another way than the rest of the elements
    private var isRecommendVideo: Boolean
        get() = arguments?.getBoolean(IS_RECOMMEND_VIDEO_KEY) ?: false
        set(value) {
            // Writes into the existing bundle so tag, order and title survive; a new bundle is
            // made only when none was set.
            val args = arguments
            if (args != null) args.putBoolean(IS_RECOMMEND_VIDEO_KEY, value)
            else arguments = bundleOf(IS_RECOMMEND_VIDEO_KEY to value)
        }
    /**
     * Normal lists ask for 100 items per page; recommended videos take their size from appSetup.
     */
    private val pageSize get() = if (isRecommendVideo) appSetup.recommendedData.videoPageSize else 100

    /**
     * The factory reads pageSize only when the view model is first created. Event ids are passed
     * as a lambda, so they are read when the view model calls it, not here.
     */
    private val viewModel: SeeAllViewModel by viewModels {
        SeeAllViewModelFactory(
            title,
            elementTag,
            elementOrderBy,
            pageSize,
            { appStateRepository.events.map { it.id } }
        )
    }

    companion object {

        private const val ELEMENT_TAG_KEY = "element-tag-key"
        private const val ELEMENT_ORDER_BY_KEY = "element-order-by-key"
        private const val TITLE_KEY = "title-key"
        private const val IS_RECOMMEND_VIDEO_KEY = "is-recommend-video-key"

        /**
         * The recommend flag is not set here, so it reads as false until setIsRecommendVideo is
         * called.
         */
        fun newInstance(elementsTag: String?, orderBy: String, title: String): SeeAllFragment =
            SeeAllFragment().apply {
                arguments =
                    bundleOf(
                        ELEMENT_TAG_KEY to elementsTag,
                        ELEMENT_ORDER_BY_KEY to orderBy,
                        TITLE_KEY to title
                    )
            }
    }

    /**
     * Call this before the view model is first created, since pageSize is read only by the
     * factory.
     */
    fun setIsRecommendVideo(isRecommendedVideo: Boolean) {
        isRecommendVideo = isRecommendedVideo
    }

    override val isChildFragment: Boolean get() = true

    override val isAddedToRightPanelForTablet: Boolean get() = RMApplication.isTablet

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection runs on attach, before any view callback, so what it supplies is ready in
        // onViewCreated.
        RMApplication.INSTANCE.appComponent.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.see_all_fragment, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        // On phones, this undoes the sub-navigation hide done in onResume. Recommended-video lists
        // never touch it.
        if (!RMApplication.isTablet && !isRecommendVideo) {
            subNavigationAppearanceListener?.onSubNavigationShow()
        }
    }

    override fun onResume() {
        super.onResume()
        if (!RMApplication.isTablet && !isRecommendVideo) {
            subNavigationAppearanceListener?.onSubNavigationHide(false)
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Registering the view model lets it react to this fragment's lifecycle events.
        lifecycle.addObserver(viewModel)
        navigationManager.attachFragment(this)
        parentTabPosition = homeActivity?.currentTabPosition

        titleTextView = view.findViewById(R.id.title_text_view)
        progressBar = view.findViewById(R.id.progress)

        mContentRecyclerView = view.findViewById(R.id.content_recycler_view)
        val margin = resources.getDimensionPixelSize(R.dimen.discover_see_all_margin)
        val itemDecoration = SeeAllItemDecoration(margin)
        val layoutManager = GridLayoutManager(context, 2, RecyclerView.VERTICAL, false)
        // Taps on grid items are routed to showElement.
        seeAllAdapter = SeeAllAdapter(requireContext(), ::showElement)
        titleTextView.text = title
        mContentRecyclerView.layoutManager = layoutManager
        mContentRecyclerView.adapter = seeAllAdapter
        mContentRecyclerView.addItemDecoration(itemDecoration)

        // Scoped to the view lifecycle, so collection stops in onDestroyView before the views go
        // stale. filterNotNull skips null states, leaving the progress bar shown.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.elementsStateFlow
                .filterNotNull()
                .collect { discoverElementList ->
                    showElements(discoverElementList)
                }
        }
    }

    private fun showElement(discoverElement: DiscoverElement) {
        // No safe call is used, so a null homeActivity yields null, which fails the type check and
        // does nothing. Other fragment types are ignored too.
        homeActivity?.currentOpenedFragment.let {
            if (it is SplitModeFragment) {
                it.onShowElementFromExternal(discoverElement.elementId, true)
            }
        }
    }

    private fun showElements(discoverElementList: List<DiscoverElement>) {
        titleTextView.visibility = View.VISIBLE
        // Normal lists keep only content types the helper supports, while recommended lists keep
        // only "video" items.
        seeAllAdapter.setElements(if (!isRecommendVideo) {
            discoverElementList.filter {
                DiscoverElementsHelper.isElementSupportedByContentType(it.contentType)
            }
        } else {
            discoverElementList.filter { it.contentType == "video" }
        })
        // Hidden after the first non-null list, even when filtering leaves it empty.
        progressBar.visibility = View.GONE
    }
}
