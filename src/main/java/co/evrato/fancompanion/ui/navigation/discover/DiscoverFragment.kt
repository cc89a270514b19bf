package co.evrato.fancompanion.ui.navigation.discover

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.Pair
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import co.evrato.fancompanion.R
import co.evrato.fancompanion.RMApplication
import co.evrato.fancompanion.core.model.Element
import co.evrato.fancompanion.databinding.DiscoverFragmentBinding
import co.evrato.fancompanion.enum_.VideoPromotionOrigin
import co.evrato.fancompanion.extensions.chromelessUrl
import co.evrato.fancompanion.extensions.isEditorial
import co.evrato.fancompanion.extensions.isVideo
import co.evrato.fancompanion.factory.GenericSavedStateViewModelFactory
import co.evrato.fancompanion.model.DiscoverElement
import co.evrato.fancompanion.model.apimodels.DiscoverCategory
import co.evrato.fancompanion.ui.SplitModeFragment
import co.evrato.fancompanion.ui.navigation.FeedListener
import co.evrato.fancompanion.ui.navigation.FeedViewModel
import co.evrato.fancompanion.ui.navigation.FeedViewModelFactory
import co.evrato.fancompanion.ui.navigation.discover.collection.DiscoverCollection
import co.evrato.fancompanion.ui.navigation.discover.featured.DiscoverFeaturedCategoryAdapter
import co.evrato.fancompanion.ui.navigation.discover.utils.DiscoverElementsHelper
import co.evrato.fancompanion.ui.navigation.latest.LatestEvent
import co.evrato.fancompanion.ui.topics.TopicsHelper
import co.evrato.fancompanion.ui.views.AnimateReplacingImageView
import co.evrato.fancompanion.util.GlobalHelper
import co.evrato.fancompanion.util.RxUtil
import co.evrato.fc.layout_components.views.misc.PagingIndicatorView
import co.evrato.mercury.tools.ThreadTools
import co.evrato.mercury.tools.UrlTools
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.Collections
import javax.inject.Inject
import uk.co.evrato.lvis.core.LViS

class DiscoverFragment : SplitModeFragment(), FeedListener {

  /**
   * The factory is read only when the lazy is first accessed, so feedViewModel must not be touched
   * before onAttach has injected factory. The view model is scoped to the activity and shared with
   * its other fragments.
   */
  private val feedViewModelLazy: Lazy<FeedViewModel> =
      activityViewModels { GenericSavedStateViewModelFactory(factory, this, null) }

  @Inject lateinit var factory: FeedViewModelFactory

  // Handler used to auto-scroll the carousel
  private val mainHandler = Handler(Looper.getMainLooper())
  private lateinit var discoverSpecialPromoTiles: DiscoverSpecialPromoTiles

  // The rootView that contains all UI Elements (progress bar, collections, carousel etc.)
  private var rootView: View? = null

  // Progress Indicator while data is loading
  private var progressBar: ProgressBar? = null

  // Featured Carousel
  private var carouselContainer: View? = null
  private var carouselViewPager: ViewPager? = null
  private var carouselImage: AnimateReplacingImageView? = null
  private var carouselIndicator: PagingIndicatorView? = null
  private var pageChangeListener: ViewPager.OnPageChangeListener? = null
  private var featuredBaseTop: ImageView? = null
  private var featuredBaseBottom: ImageView? = null

  // all the elements that will be use to populate the main tabs of the discover page
  private var discoverElementsByTag: MutableMap<String, List<DiscoverElement>>? = null

  @Inject lateinit var topicsHelper: TopicsHelper

  // currently active element, opened in the detail panel on tablets
  private var activeElement: Element? = null
  /**
   * Tracks whether ALL categories were fully loaded (true) or some failed (false).
   * Used to decide whether to trigger auto-loading:
   * - True: all categories loaded, no need to retry
   * - False: some categories failed, reload when LViS is initialized
   */
  private var hasAllCategories = false

  private var _binding: DiscoverFragmentBinding? = null
  private val binding
    get() = _binding!!

  /**
   * Flag to ensure we only open the detail panel once during initialization.
   * Stays true until the initial detail panel has been opened.
   */
  private var hasOpenedInitialTabletDetail = true

  override var mainContentLayoutId = R.id.discoverRootLayout
  override var rightPanelLayoutId = R.id.discoverRightPanel
  override var fullScreenPanelLayoutId = R.id.discoverRootLayout

  /**
   * Lets the grid web view handle back navigation on tablets.
   *
   * @return true if event was consumed, otherwise false
   */
  override fun canGridWebViewGoBackForTablet(): Boolean {
    var wasConsumed = false
    // Back is only offered to the grid web view on tablets. On phones this always returns false.
    if (RMApplication.isTablet && gridWebViewFragment != null) {
      wasConsumed = gridWebViewFragment?.handleBack() ?: false
    }
    return wasConsumed
  }

  private val feedViewModel
    get() = feedViewModelLazy.value

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // Injection has to happen here, before onCreateView and before anything reads feedViewModel or
    // topicsHelper.
    RMApplication.INSTANCE.appComponent.inject(this)
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      parent: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    // Subscribe to event when LViS is initialized
    subscribeOnLViS()

    rootView = inflater.inflate(R.layout.discover_fragment, parent, false)

    return rootView
  }

  fun init() {
    // since this is run in the background we cannot are showing/hiding progress bar etc.
    ThreadTools.getWorker().submit(Runnable { loadDiscoverContent() })
  }

  override fun onActiveElement(element: Element) {
    // To ensure that the first item is saved as default for opening step 2, we don't need to store
    // it everytime a user clicks tabs, (so this should only be called once).
    if (activeElement == null) {
      activeElement = element
    }
  }

  override fun onViewCreated(
      view: View,
      savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)

    bindViews(view)

    // Build Special Promotion Tiles, e.g Sponsored and Defending Champion
    discoverSpecialPromoTiles =
        DiscoverSpecialPromoTiles(
            viewLifecycleOwner, appSetup, activity, interstitialDialog)

    // If the app is running on a tablet, change the width of the left
    // panel depending on whether the phone is in portrait or landscape
    // mode.  Note that the reason we handle this here is that we need
    // to adjust the width depending on the size of the screen.  Only tablets
    // will be large enough to warrant adjustments in the screen so that's
    // why we wait until this point to handle this.
    //
    // See the body of `configureTabletLayout` for implementation details.
    configureTabletLayout(RMApplication.isTablet)
  }

  /**
   * Configures the tablet layout dimensions and visibility.
   *
   * Purpose: In Split Mode, ensures the left panel has the correct width based on
   * device orientation and shows the right panel container.
   *
   * @param isTablet true if running on tablet, false otherwise
   */
  private fun configureTabletLayout(isTablet: Boolean) {
    if (isTablet) {
      // Set the width of the left panel container based on whether
      // we're on portrait or landscape mode
      val leftPanelWidth = GlobalHelper.getTabletLeftPanelWidth(activity)
      // The width depends on orientation, so it is set in code instead of in the layout.
      val newLayoutParams = LinearLayout.LayoutParams(leftPanelWidth, LinearLayout.LayoutParams.MATCH_PARENT)
      binding.discoverDashboard.layoutParams = newLayoutParams
      // Make Right Panel Visible
      binding.discoverRightPanel.visibility = View.VISIBLE
    }
  }

  override fun onDestroyView() {
    // Remove the carousel listener to avoid a memory leak
    if (pageChangeListener != null) {
      carouselViewPager?.removeOnPageChangeListener(pageChangeListener!!)
    }

    // After this, any access to binding throws until bindViews runs again.
    _binding = null
    super.onDestroyView()
  }

  override fun onResume() {
    super.onResume()
    startCarouselAutoScroll()

    // Tablet-only: Auto-open initial detail panel if not already open
    openPendingTabletDetail()
  }

  /**
   * Opens the initial detail panel on tablet.
   * Uses [hasOpenedInitialTabletDetail] flag to ensure this only happens once.
   */
  private fun openPendingTabletDetail() {
    if (RMApplication.isTablet && hasOpenedInitialTabletDetail && activeElement != null) {
      // The flag is cleared before opening, so a later onResume will not reopen the panel.
      hasOpenedInitialTabletDetail = false
      proceedWithDetailElement(activeElement!!)
    }
  }

  override fun onPause() {
    super.onPause()
    stopCarouselAutoScroll()
  }

  private val carouselAdvanceTask = object : Runnable {
    override fun run() {
      // Advance the carousel viewpager by 1 every 5s
      if (carouselViewPager != null && carouselViewPager?.adapter != null) {
        val currentPagePosition = carouselViewPager?.currentItem ?: 0
        val nextPagePosition = currentPagePosition + 1
        carouselViewPager?.setCurrentItem(
            if (nextPagePosition > carouselViewPager?.adapter?.count!! - 1) {
              0
            } else {
              nextPagePosition
            }, true)
        // continue to schedule the "runnable" to run every 5 seconds
        mainHandler.postDelayed(this, 5000)
      }
    }
  }

  private fun startCarouselAutoScroll() {
    // Remove any pending callback before scheduling a new one to prevent duplicates
    stopCarouselAutoScroll()
    // Only schedule if the carousel is visible and configured
    if (carouselViewPager != null && carouselViewPager?.adapter != null && isAdded &&
        carouselViewPager?.adapter?.count!! > 0) {
      // Auto-scroll is never scheduled for an empty carousel or a detached fragment.
      mainHandler.postDelayed(carouselAdvanceTask, 5000)
    }
  }

  private fun stopCarouselAutoScroll() {
    // This clears every callback on mainHandler, not just carouselAdvanceTask. In this class only
    // carouselAdvanceTask is posted there, so stop followed by start always leaves at most one
    // pending advance.
    mainHandler.removeCallbacksAndMessages(null)
  }

  /**
   * Subscribe on LViS Initialization
   */
  override fun subscribeOnLViS() {
    // Wait for LViS library to be initialized
    lvisEventsDisposable.add(
        LViS.getInstance()
            .initSubject
            .compose(RxUtil.io())
            // Trigger initialization when we receive the completion signal
            // This means that the LViS library will be initialized
            .subscribe({ onLViSInitialized(it) }, { onError(it) }))
  }

  private fun onLViSInitialized(completed: Boolean?) {
    // Only reload if some categories failed to load initially
    // (e.g., first time after install when assets weren't ready).
    if (!hasAllCategories) {
      // since this is run in the background we cannot are showing/hiding progress bar etc.
      init()
    }
  }

  /**
   * handle stopping/starting of timers while user interacts with carousel
   *
   * @param actionEvent the touch event on the carousel
   * @return false so the touch event is not consumed
   */
  private fun onCarouselTouch(view: View, actionEvent: MotionEvent): Boolean {
    when (actionEvent.action) {
      // Pause auto-scroll while the finger is down so the page does not jump under the user. Up or
      // cancel resumes it with a fresh 5 second delay.
      MotionEvent.ACTION_DOWN -> stopCarouselAutoScroll()
      MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> startCarouselAutoScroll()
    }
    // Returning false lets the ViewPager still receive the event, so swiping keeps working while
    // the timer is paused.
    return false
  }

  private fun bindViews(view: View) {
    _binding = DiscoverFragmentBinding.bind(view)
    progressBar = binding.progress
    carouselContainer = binding.featuredCarouselContainer
    carouselViewPager = binding.featuredCarouselViewPager
    carouselImage = binding.featuredCarouselImage
    carouselIndicator = binding.featuredCarouselIndicator
    featuredBaseTop = binding.featuredBaseTop
    featuredBaseBottom = binding.featuredBaseBottom
  }

  @SuppressLint("ClickableViewAccessibility")
  private fun buildFeaturedCarousel(featuredCarouselElements: Pair<String, List<DiscoverElement>>?) {
    if (featuredCarouselElements == null) {
      carouselContainer?.visibility = View.GONE
      return
    }
    carouselContainer?.visibility = View.VISIBLE

    val carouselElements = featuredCarouselElements.second

    val click: DiscoverFeaturedCategoryAdapter.ItemClickListener =
        object : DiscoverFeaturedCategoryAdapter.ItemClickListener {
      override fun onItemClick(element: DiscoverElement?) {
        if (element != null) {
          val elementById = feedViewModel.findElementById(element.elementId)
          if (elementById != null) {
            showElement(elementById)
          }
        }
      }
    }

    val adapter = DiscoverFeaturedCategoryAdapter(childFragmentManager, carouselElements, click)
    carouselViewPager?.apply {
      // Ensure disabled clipping to page to show small portions of edges
      clipToPadding = false
      // Ensure smooth buttery swiping with minimal chance of reloading
      offscreenPageLimit = 3
      setAdapter(adapter)
    }
    carouselIndicator?.setupWithViewPager(carouselViewPager)
    // update the bg every 5 seconds, first page needs to be triggered separately.
    pageChangeListener = object : ViewPager.OnPageChangeListener {
      override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
      override fun onPageSelected(position: Int) {
        // Guards against the adapter reporting more pages than carouselElements holds.
        if (position < carouselElements.size) {
          val discoverElement = carouselElements[position]
          val imageURL = UrlTools.fixUrl(discoverElement.heroImageUrl)
          carouselImage?.load(activity, imageURL)
          val isVideo = "video" == discoverElement.contentType
          val isArticleOrGallery =
              "article" == discoverElement.contentType || "image_gallery" == discoverElement.contentType
          if (isVideo) {
            featuredBaseTop?.setImageResource(R.drawable.theme_discover_featured_video_base_top_image)
            featuredBaseBottom?.setImageResource(R.drawable.theme_discover_featured_video_base_bottom_image)
          } else if (isArticleOrGallery) {
            featuredBaseTop?.setImageResource(R.drawable.theme_discover_featured_editorial_base_top_image)
            featuredBaseBottom?.setImageResource(R.drawable.theme_discover_featured_editorial_base_bottom_image)
          } else {
            // use the default shapes if element is not supported
            featuredBaseTop?.setImageResource(R.drawable.theme_discover_featured_element_base_top_image)
            featuredBaseBottom?.setImageResource(R.drawable.theme_discover_featured_element_base_bottom_image)
          }
        }
      }

      override fun onPageScrollStateChanged(state: Int) {}
    }
    // The listener is kept in a field so onDestroyView can remove it.
    carouselViewPager?.addOnPageChangeListener(pageChangeListener!!)

    // ViewPager does not call onPageSelected for the page already showing when the listener is
    // added, so the background and base images for the first page are set by hand here.
    val selectedIndex = carouselViewPager?.currentItem
    if (selectedIndex != null) {
      pageChangeListener!!.onPageSelected(selectedIndex)
    }
    carouselViewPager?.setOnTouchListener { view, actionEvent -> onCarouselTouch(view, actionEvent) }

    // Scroll carousel every 5 seconds
    startCarouselAutoScroll()
  }

  private fun buildSpecialPromoTiles() {
    // Build Special Promo Tiles
    discoverSpecialPromoTiles.build(
        binding.featuredTilesContainer, binding.featuredTileFirstImage, binding.featuredTileSecondImage)
  }

  private fun setupDiscoverCollections(
      view: View,
      elementsByTags: Map<String, List<DiscoverElement>>
  ) {
    val discoverCollectionsRecyclerView = view.findViewById<RecyclerView>(R.id.discoverRV)
    val discoverCategories = appSetup.discoveryData.discoverCategories
    // Sorted before the collections are built, so they follow the categories' order.
    sortCategories(discoverCategories)

    // Filter out categories that have no elements
    val collections: MutableList<DiscoverCollection> = ArrayList(discoverCategories.size)
    // Only categories with a non-empty element list become collections, so getValue below cannot
    // throw for a missing key.
    for (category in discoverCategories.filter { category ->
      val elements = elementsByTags[DiscoverElementsHelper.getKeyForTag(category.filterByTag)]
      elements != null && elements.isNotEmpty()
    }) {
      collections.add(
          DiscoverCollection(
              category, elementsByTags.getValue(DiscoverElementsHelper.getKeyForTag(category.filterByTag))))
    }

    val onElementClick = object : DiscoverListener.OnElementClick {
      override fun onClick(discoverElement: DiscoverElement) {
        // fetch the element data by id
        val elementById = feedViewModel.findElementById(discoverElement.elementId)

        if (elementById != null) {
          // Track that the element was viewed
          feedViewModel.onEvent(LatestEvent.OnElementViewed(elementById))
          showElement(elementById)
        } else {
          showNoElementError()
        }
      }
    }

    val onSeeAllClick = object : DiscoverListener.OnSeeAllClick {
      override fun onClick(discoverCategory: DiscoverCategory) {
        showSeeAllFragment(
            discoverCategory.filterByTag, discoverCategory.orderBy, false, discoverCategory.categoryTitle)
      }
    }

    val seeAllString = appSetup.localisationData.seeAllString
    val layoutManager = LinearLayoutManager(requireContext())
    val adapter = DiscoverCollectionAdapter(collections, seeAllString, onElementClick, onSeeAllClick)

    discoverCollectionsRecyclerView.layoutManager = layoutManager
    discoverCollectionsRecyclerView.setHasFixedSize(true)
    discoverCollectionsRecyclerView.adapter = adapter
  }

  /**
   * Sorts the given list in place. If any category has a null order, the list is left in its
   * current order.
   */
  private fun sortCategories(discoverCategories: List<DiscoverCategory>) {
    // for each categories that has null for the order field.
    for (category in discoverCategories) {
      if (category.order == null) {
        // checks and see if collection is missing "order" field and do not continue sort categories
        return
      }
    }
    // "Collections.sort" will "Sort the specified list into ascending order as specified by it's comparator function"
    Collections.sort(
        discoverCategories) { category1: DiscoverCategory, category2: DiscoverCategory ->
      compareCategoryOrder(category1, category2)
    }
  }

  /**
   * Orders categories by their parsed integer order, ascending. When parsing throws, the category
   * gets Int.MAX_VALUE. For example, "2" sorts before "abc", and two unparseable orders compare as
   * equal.
   */
  private fun compareCategoryOrder(
      category1: DiscoverCategory,
      category2: DiscoverCategory
  ): Int {
    val order1 = category1.order
    val order2 = category2.order
    // categories whose order cannot be parsed are sorted last
    var compareVal1 = Int.MAX_VALUE
    var compareVal2 = Int.MAX_VALUE
    try {
      compareVal1 = Integer.valueOf(order1)
    } catch (e: Exception) {
      if (e.message != null) {
        Log.e(TAG, e.message!!)
      }
    }
    try {
      compareVal2 = Integer.valueOf(order2)
    } catch (e: Exception) {
      if (e.message != null) {
        Log.e(TAG, e.message!!)
      }
    }
    return compareVal1.compareTo(compareVal2)
  }

  private fun runLayoutOnUiThread(
      activity: FragmentActivity,
      featuredCarouselElements: Pair<String, List<DiscoverElement>>?,
      discoverCollectionElements: Map<String, List<DiscoverElement>>?
  ) {
    // loadDiscoverContent runs on a worker thread, so all view work is posted to the main thread
    // here.
    activity.runOnUiThread { // Run UI only on main thread to avoid UI changes when the fragment is
      // destroyed
      applyLoadedContent(featuredCarouselElements, discoverCollectionElements)
    }
  }

  private fun applyLoadedContent(
      featuredCarouselElements: Pair<String, List<DiscoverElement>>?,
      discoverCollectionElements: Map<String, List<DiscoverElement>>?
  ) {
    // The background load can finish after the fragment has been detached or its view destroyed,
    // so views are only touched while it is still added and its view exists; otherwise a
    // non-fatal error is logged.
    if (isAdded && _binding != null) {
      progressBar?.visibility = View.GONE
      buildFeaturedCarousel(featuredCarouselElements)
      buildSpecialPromoTiles()
      if (discoverCollectionElements != null && rootView != null) {
        setupDiscoverCollections(rootView!!, discoverCollectionElements)
      }
    } else {
      FirebaseCrashlytics.getInstance()
          .recordException(
              Exception("Discover Fragment is not added to activity when trying to layout views"))
    }
  }

  /**
   * Fetches the elements for each discover category, filtered by the tags from the app setup, and
   * lays them out on the UI thread once they are ready.
   */
  private fun loadDiscoverContent() {
    // checks if LViS assets exists
    if (LViS.getInstance().assets == null) {
      FirebaseCrashlytics.getInstance()
          .recordException(Exception("Non Fatal: LViS Assets is null on Discover Screen"))
      return
    }

    // Get the categories and the requested number of elements per category
    val discoverCategories = appSetup.discoveryData.discoverCategories
    val discoverCollectionsPageLimit = appSetup.discoveryData.discoverPageLimit

    val discoverCollectionsUseCase = DiscoverCollectionsUseCase()
    // hasAllCategories compares the size of this map with the category count. For example, 5
    // categories but only 4 entries gives false, so the load runs again when LViS reports
    // initialization.
    val discoverCollectionElements: Map<String, List<DiscoverElement>> =
        discoverCollectionsUseCase.getDiscoverCollectionElements(
            discoverCollectionsPageLimit, discoverCategories, topicsHelper)

    // Track if all categories were fully loaded (used to decide whether to retry when LViS initializes)
    hasAllCategories = discoverCollectionElements.size == discoverCategories.size
    discoverElementsByTag = filterSupportedElements(discoverCollectionElements)

    // Extract the carousel elements and limit the size of the remaining collections
    var carouselElements: Pair<String, List<DiscoverElement>>? = null
    val carouselTag = appSetup.discoveryData.carouselTag
    val maxCarouselItemCount = appSetup.discoveryData.maxCarouselItemsLimit
    var mappedElementsLimited: Map<String, List<DiscoverElement>>? = null
    val mappedElements = discoverElementsByTag
    if (mappedElements != null) {
      // This removes the carousel entry from mappedElements, which is the same map as
      // discoverElementsByTag, so it must run before limitCollectionSizes; otherwise the carousel
      // tag would also show up as a regular collection.
      carouselElements = extractCarouselElements(mappedElements, carouselTag, maxCarouselItemCount)
      mappedElementsLimited = limitCollectionSizes(mappedElements, discoverCollectionsPageLimit)
    }

    val activity: FragmentActivity? = activity
    if (activity != null) {
      // A finishing activity gets no layout pass; the skip is recorded as a non-fatal error
      // instead.
      if (!activity.isFinishing) {
        // all views are ready to be inflated with the data
        runLayoutOnUiThread(activity, carouselElements, mappedElementsLimited)
      } else {
        FirebaseCrashlytics.getInstance()
            .recordException(
                Exception("Discover Fragment is finishing when attempting to layout views"))
      }
    }
  }

  /**
   * Filters out elements not supported for display from the original elements map.
   *
   * @param elementsByTag a map of tags to elements
   * @return map of tags to supported elements
   */
  private fun filterSupportedElements(
      elementsByTag: Map<String, List<DiscoverElement>>
  ): MutableMap<String, List<DiscoverElement>> {
    // Keys whose list is null or empty are dropped. A key whose elements are all unsupported is
    // kept with an empty list; limitCollectionSizes and setupDiscoverCollections drop it later.
    val supportedElements: MutableMap<String, List<DiscoverElement>> = HashMap()

    for ((key, elements) in elementsByTag) {
      val listTemp: MutableList<DiscoverElement> = ArrayList()
      if (!elements.isNullOrEmpty()) {
        for (element in elements) {
          if (DiscoverElementsHelper.isElementSupportedByContentType(element.contentType)) {
            listTemp.add(element)
          }
        }
        supportedElements[key] = listTemp
      }
    }

    return supportedElements
  }

  /**
   * Applies a maximum item limit to each collection's element list and drops empty lists. Uses
   * subList to create a view into the original list.
   */
  private fun limitCollectionSizes(
      elementsByTag: Map<String, List<DiscoverElement>>,
      maxCollectionItemCount: Int
  ): Map<String, List<DiscoverElement>> {

    val result: MutableMap<String, List<DiscoverElement>> = HashMap()

    for ((tag, elements) in elementsByTag) {
      if (elements.isNotEmpty()) {
        val limited =
            if (maxCollectionItemCount >= 0 && elements.size > maxCollectionItemCount) {
              elements.subList(0, maxCollectionItemCount)
            } else {
              elements
            }
        result[tag] = limited
      }
    }

    return result
  }

  /**
   * Removes the carousel elements from the original map and returns a pair of carousel tag to elements.
   *
   * @param elementsByTag the map of tags to elements
   * @param carouselTag the tag for carousel elements
   * @param maxCarouselItemCount the maximum number of carousel elements, ignored if negative
   * @return a pair with the tag and the elements
   */
  private fun extractCarouselElements(
      elementsByTag: MutableMap<String, List<DiscoverElement>>,
      carouselTag: String?,
      maxCarouselItemCount: Int,
  ): Pair<String, List<DiscoverElement>>? {
    // An explicit iterator is used so the carousel entry can be removed during the loop without a
    // ConcurrentModificationException.
    val iterator = elementsByTag.entries.iterator()
    while (iterator.hasNext()) {
      val entry = iterator.next()
      val tag = entry.key

      // Check if this entry should be used as the carousel
      if (tag == carouselTag) {
        val originalList = entry.value
        var result: Pair<String, List<DiscoverElement>>? = null

        if (originalList.isNotEmpty()) {
          val extractedElements =
              if (maxCarouselItemCount >= 0 && originalList.size > maxCarouselItemCount) {
                originalList.subList(0, maxCarouselItemCount)
              } else {
                originalList
              }
          result = Pair(tag, extractedElements)
        }

        // The carousel entry is removed even when its list is empty. In that case null is returned
        // and the carousel container is hidden.
        iterator.remove()

        return result
      }
    }

    // No entry matches carouselTag (including when carouselTag is null and no key is null), so
    // there is no carousel.
    return null
  }

  companion object {
    private val TAG = DiscoverFragment::class.java.simpleName
  }

  override fun onShowElementFromExternal(
      elementId: String,
      isOpenFromSeeAll: Boolean,
      isDeepLink: Boolean
  ) {
    // The element may be missing from the feed, for example from a deep link; the user then sees
    // the no-element error instead of an empty detail view.
    val element = feedViewModel.findElementById(elementId)
    if (element != null) {
      feedViewModel.onEvent(LatestEvent.OnElementViewed(element))
      showElement(element, isOpenFromSeeAll)
    } else {
      showNoElementError()
    }
  }

  /**
   * Opens the element: editorial elements with a chromeless URL in a web view, all others in the
   * detail panel. Tracks analytics before showing it.
   */
  override fun showElement(
      element: Element,
      isOpenFromSeeAll: Boolean
  ) {
    // Track analytics for detail view
    trackDataAnalytics(element)
    trackTags(element)
    var chromelessUrl: String
    if (element.isEditorial()) {
      chromelessUrl = element.chromelessUrl()
      // An editorial element with an empty chromeless URL falls through to the normal detail
      // panel.
      if (chromelessUrl.isNotEmpty()) {
        showGridWebViewFragment(element, chromelessUrl, isOpenFromSeeAll, fullScreen = false)
        return
      }
    }

    // Editorial elements that opened in the web view above return early and leave activeElement
    // unchanged. Only elements shown in the detail panel become the active one.
    activeElement = element
    proceedWithDetailElement(element, isOpenFromSeeAll)
  }

  /**
   * Shows a webview in the right panel on tablets, in the main content on phones.
   */
  override fun showGridWebViewFragment(
      element: Element,
      url: String,
      isOpenFromDiscoverSeeAll: Boolean,
      fullScreen: Boolean
  ) {
    // Use rightPanelLayoutId on tablets, mainContentLayoutId on phones
    val layoutId = if (RMApplication.isTablet) rightPanelLayoutId else mainContentLayoutId

    showGridWebViewFragment(
        url,
        layoutId,
        isOpenFromDiscoverSeeAll,
        fullScreen,
        {
          // Hide sub navigation
          if (fullScreen || RMApplication.isTablet.not()) {
            if (isOpenFromDiscoverSeeAll.not()) subNavigationAppearanceListener?.onSubNavigationHide(true)
            stopCarouselAutoScroll()
          }
        },
        {
          // Show sub navigation
          if (fullScreen || RMApplication.isTablet.not()) {
            if (isOpenFromDiscoverSeeAll.not()) subNavigationAppearanceListener?.onSubNavigationShow()
            startCarouselAutoScroll()
          }
        }
    )
  }

  /**
   * Shows the See All fragment with a collection of elements.
   */
  override fun showSeeAllFragment(
      elementsTag: String?,
      orderBy: String?,
      isRecommendedVideo: Boolean,
      categoryTitle: String?
  ) {
    onShowSeeAllFragment(elementsTag, orderBy, isRecommendedVideo, categoryTitle)
  }

  /**
   * Opens recommended videos for the active element if it is a video.
   * On tablet the detail fragment is removed from the right panel first.
   */
  override fun openRecommendedVideos() {
    activeElement?.let { element ->
      if (element.isVideo()) {
        // Tablet: Remove detail fragment from right panel first
        if (RMApplication.isTablet) {
          removeDetailFragment()
        }

        // The recommended videos screen is opened in the callback, after the back navigation has
        // happened.
        navigationManager.forceNavigateBack {
          onShowRecommendedVideosFragment(element, VideoPromotionOrigin.Discover, null)
        }
      }
    }
  }
}
