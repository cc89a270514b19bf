/*
 * Hosts a ViewPager2 of sub-tabs passed in through fragment arguments, with a TabLayout linked by
 * TabLayoutMediator to supply tab titles. The tab list read from the arguments feeds both the
 * adapter and the titles. After the view is set up, a posted call selects the first default tab
 * and shows the tab strip. Tab selections are reported to analytics, and this fragment's pause,
 * resume and visibility changes are passed on to child fragments implementing
 * SubNavigationParentLifecycleListener. Binding exists only between onViewCreated and
 * onDestroyView, and any method touching it outside that window throws.
 */
package co.evrato.fancompanion.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.crashlytics.FirebaseCrashlytics
import co.evrato.fancompanion.R
import co.evrato.fancompanion.RMApplication
import co.evrato.fancompanion.databinding.FragmentWithSubtitlesBinding
import co.evrato.fancompanion.model.apimodels.SubNavigationTab
import co.evrato.fancompanion.services.analytics.AnalyticsTracking
import co.evrato.fancompanion.ui.adapter.SubNavigationAdapter
import kotlin.jvm.JvmStatic

class SubNavigationFragment : Fragment(), SubNavigationAppearanceListener {

  companion object {
    const val SUB_NAVIGATION = "SUB_NAVIGATION"
    const val ROOT_TAB_INDEX = "ROOT_TAB_INDEX"
    /**
     * Tab lists of this size or smaller keep the tab strip hidden even when showing is requested.
     */
    const val HIDE_TAB_LIST_SIZE = 1
    @JvmStatic
    fun newInstance(
      subNavigationTabs: List<SubNavigationTab>,
      rootTabIndex: Int
    ): SubNavigationFragment {
      val fragment = SubNavigationFragment()
      val args = Bundle()
      // putParcelableArrayList requires an ArrayList, so the incoming List is copied into one.
      args.putParcelableArrayList(SUB_NAVIGATION, ArrayList(subNavigationTabs))
      args.putInt(ROOT_TAB_INDEX, rootTabIndex)
      fragment.arguments = args
      return fragment
    }
  }

  private var _binding: FragmentWithSubtitlesBinding? = null
  private val binding get() = _binding!!
  private var adapter: SubNavigationAdapter? = null
  private var tabs = arrayListOf<SubNavigationTab>()

  private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
      tab?.position?.let { index ->
        val selectedTab = getTabs()[index]
        selectedTab.name?.let {
          RMApplication.sGlobalAnalyticsTracker.track(AnalyticsTracking.getTopNav(it))
        }
      }
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? = inflater.inflate(R.layout.fragment_with_subtitles, container, false)

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)

    _binding = FragmentWithSubtitlesBinding.bind(view)

    context?.let { context ->
      val topNavBgId = if (RMApplication.isTablet) R.drawable.theme_global_top_nav_tablet_image
      else R.drawable.theme_global_top_nav_image
      binding.topNavBg.apply {
        setImageDrawable(ContextCompat.getDrawable(context, topNavBgId))
      }
    }

    // The tabs come from the fragment arguments, not saved state; when there are no arguments the
    // list is empty.
    tabs = restoreTabs(arguments)

    // This is null when arguments are absent, and the adapter receives that null.
    val rootTabIndex = arguments?.getInt(ROOT_TAB_INDEX)

    adapter = SubNavigationAdapter(
      activity as FragmentActivity,
      tabs,
      rootTabIndex,
      this
    )

    binding.subtitlesViewPager.apply {
      adapter = this@SubNavigationFragment.adapter
      // With swiping disabled, pages change only through tab taps, which the mediator forwards, or
      // through openTab.
      isUserInputEnabled = false
      // Keeps up to two pages on each side of the current one alive.
      offscreenPageLimit = 2
    }

    TabLayoutMediator(
      binding.subtitlesTabLayout,
      binding.subtitlesViewPager
    ) { tab, position ->
      bindTabTitle(tab, position)
    }.attach()

    binding.subtitlesTabLayout.addOnTabSelectedListener(tabSelectedListener)

    initDefaultTab(tabs)
  }

  private fun initDefaultTab(tabs: ArrayList<SubNavigationTab>) {
    // If no tab is marked default, index 0 is used.
    var defaultSelectedTab = 0
    // ends on the first tab marked as default
    for (i in tabs.lastIndex downTo 0) {
      if (tabs[i].isDefault) {
        defaultSelectedTab = i
      }
    }
    // Runs on a later message-loop turn, after the pager and mediator setup in onViewCreated has
    // finished.
    binding.subtitlesViewPager.post { selectDefaultTab(defaultSelectedTab, tabs) }
  }

  private fun selectDefaultTab(
    defaultSelectedTab: Int,
    tabs: ArrayList<SubNavigationTab>
  ) {
    // If the view was destroyed before this posted call ran, binding throws here and the exception
    // is caught; any failure goes to Crashlytics and the strip keeps its earlier visibility.
    try {
      binding.subtitlesViewPager.currentItem = defaultSelectedTab
      // Moves the tab indicator to match the pager's page, with no partial offset.
      binding.subtitlesTabLayout.setScrollPosition(defaultSelectedTab, 0f, true)
      setTabLayoutVisible(true)
    } catch (exception: Exception) {
      FirebaseCrashlytics.getInstance().recordException(
        Exception("SubNavigation setCurrentItem for ${tabs[defaultSelectedTab].name}", exception)
      )
    }
  }

  override fun onDestroyView() {
    with(binding) {
      // The listener is removed before the binding is nulled, because binding throws after that.
      subtitlesTabLayout.removeOnTabSelectedListener(tabSelectedListener)
    }
    _binding = null
    super.onDestroyView()
  }

  override fun onPause() {
    super.onPause()
    notifyParentLifecycle(SubNavigationLifecycleState.PAUSE)
  }

  override fun onResume() {
    super.onResume()
    notifyParentLifecycle(SubNavigationLifecycleState.RESUME)
  }

  fun onViewVisible() {
    notifyParentLifecycle(SubNavigationLifecycleState.VIEW_VISIBLE)
  }

  fun onViewGone() {
    notifyParentLifecycle(SubNavigationLifecycleState.VIEW_GONE)
  }

  override fun onSubNavigationHide(forced: Boolean) {
    // On tablets the strip hides only when forced, while on phones any hide request hides it.
    if ((forced || !RMApplication.isTablet)) {
      setTabLayoutVisible(false)
    }
  }

  override fun onSubNavigationShow() {
    setTabLayoutVisible(true)
  }

  fun getTabs() = tabs

  fun containsTab(uri: String) = tabs.firstOrNull { it.uri == uri } != null

  fun <T> findFragment(ofClass: Class<T>): Fragment? =
    getFragments().firstOrNull { it.javaClass == ofClass }

  /**
   * Returns the values of the adapter's fragments map, or an empty list before onViewCreated has
   * created the adapter.
   */
  fun getFragments(): List<Fragment> = adapter?.fragments?.values?.toList() ?: emptyList()

  fun getCurrentOpened(): Fragment? {
    // The pager position is used as the key into the adapter's map, and the result is null when
    // the map has no entry for it.
    val currentItem = binding.subtitlesViewPager.currentItem
    return adapter?.fragments?.get(currentItem)
  }

  fun openTab(indexOfFragment: Int) {
    binding.subtitlesViewPager.currentItem = indexOfFragment
  }

  /**
   * URIs that match no tab are ignored.
   */
  fun openTab(uri: String) {
    val index = tabs.indexOfFirst { it.uri == uri }
    if (index != -1) {
      openTab(index)
    }
  }

  private fun setTabLayoutVisible(isVisible: Boolean) {
    if (isVisible) {
      // Example: a single tab keeps the strip GONE, while two tabs make it VISIBLE.
      if (tabs.size <= HIDE_TAB_LIST_SIZE) {
        binding.subtitlesTabLayout.visibility = View.GONE
      } else {
        binding.subtitlesTabLayout.visibility = View.VISIBLE
      }
    } else {
      binding.subtitlesTabLayout.visibility = View.GONE
    }
  }

  private fun bindTabTitle(
    tab: TabLayout.Tab,
    position: Int
  ) {
    tab.text = tabs[position].name
  }

  private fun restoreTabs(savedInstanceState: Bundle?): ArrayList<SubNavigationTab> =
    if (savedInstanceState != null) {
      // Reads the list that newInstance stored under SUB_NAVIGATION.
      savedInstanceState.getParcelableArrayList<SubNavigationTab>(SUB_NAVIGATION) as ArrayList<SubNavigationTab>
    } else {
      arrayListOf()
    }

  /**
   * Only child fragments the adapter already holds that implement the listener are notified.
   */
  private fun notifyParentLifecycle(lifecycleState: SubNavigationLifecycleState) =
    getFragments()
      .mapNotNull { it as? SubNavigationParentLifecycleListener }
      .forEach {
        when (lifecycleState) {
          SubNavigationLifecycleState.PAUSE -> it.onParentFragmentPause()
          SubNavigationLifecycleState.RESUME -> it.onParentFragmentResume()
          SubNavigationLifecycleState.VIEW_VISIBLE -> it.onParentFragmentViewVisible()
          SubNavigationLifecycleState.VIEW_GONE -> it.onParentFragmentViewGone()
        }
      }
}
