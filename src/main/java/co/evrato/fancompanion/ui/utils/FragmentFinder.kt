/*
 * Looks up fragments and tab positions across the main navigation pages, searching inside only
 * those pages that are SubNavigationFragment. Lookups return the first match in page order, or
 * null. The open helpers post work on the vertical view pager, which first scrolls to a page and
 * then has that page open a tab.
 */
package co.evrato.fancompanion.ui.utils

import androidx.fragment.app.Fragment
import co.evrato.fancompanion.enum_.ScreenType
import co.evrato.fancompanion.ui.SubNavigationFragment
import co.evrato.fancompanion.ui.navigation.live.LiveFragment
import co.evrato.fancompanion.ui.navigation.vote.evrato.IEvratoVote
import co.evrato.mercury.views.VerticalViewPager

object FragmentFinder {

    @JvmStatic
    inline fun <reified T> findFragment(subFragments: List<Fragment>): Fragment? =
        subFragments.firstOrNull { it is T }


    /**
     * This form compares the exact runtime class, so a subclass of ofClass does not match; the
     * reified form above accepts subclasses.
     */
    @JvmStatic
    fun <T> findFragment(subFragments: List<Fragment>, ofClass: Class<T>): T? {
        return subFragments.firstOrNull { it.javaClass == ofClass } as? T
    }

    /**
     * Returns the first nested fragment implementing IEvratoVote, checking pages in order.
     */
    @JvmStatic
    fun findIEvratoVoteFragment(mainNavigation: List<Fragment>): IEvratoVote? {
        mainNavigation.forEach {
            if (it is SubNavigationFragment) {
                val vote = it.getFragments()
                    .firstOrNull { subFragment -> subFragment is IEvratoVote } as IEvratoVote?
                if (vote != null) return vote
            }
        }
        return null
    }

    @JvmStatic
    fun <T> findSubFragment(mainNavigation: List<Fragment>, ofClass: Class<T>): Fragment? {
        mainNavigation.forEach {
            if (it is SubNavigationFragment) {
                // The first page that holds one gives the result.
                it.findFragment(ofClass)?.let { found -> return found }
            }
        }
        return null
    }

    @JvmStatic
    fun getCurrentOpenedScreen(mainNavigationFragment: Fragment): Fragment? =
        if (mainNavigationFragment is SubNavigationFragment) mainNavigationFragment.getCurrentOpened() else null


    /**
     * Returns the page index, not the tab index.
     */
    @JvmStatic
    fun getLiveFragmentPosition(mainNavigation: List<Fragment>): Int? {
        mainNavigation.forEachIndexed { index, fragment ->
            if (fragment is SubNavigationFragment) {
                if (fragment.getFragments().any { it is LiveFragment }) {
                    return index
                }
            }
        }
        return null
    }

    /**
     * The return inside onEach leaves the whole function, so the first page with a VOTE or
     * VOTE_LVIS tab wins.
     */
    @JvmStatic
    fun getVoteTabPosition(mainNavigation: List<Fragment>): Int? {
        mainNavigation.forEachIndexed { index, fragment ->
            if (fragment is SubNavigationFragment) {
                fragment.getTabs().onEach {
                    if (it.type == ScreenType.VOTE.type ||
                        it.type == ScreenType.VOTE_LVIS.type) {
                        return index
                    }
                }
            }
        }
        return null
    }

    /**
     * A select is posted for each page with a BUZZER tab, so with several such pages the last one
     * ends up current.
     */
    @JvmStatic
    fun openBuzzerFragment(mainNavigation: List<Fragment>, mViewPager: VerticalViewPager) {
        mainNavigation.forEachIndexed { index, fragment ->
            if (fragment is SubNavigationFragment) {
                getIndexOfFragment(fragment, ScreenType.BUZZER.type)?.let {
                    postSelectTab(mViewPager, index, it, fragment)
                }
            }
        }
    }

    @JvmStatic
    fun openTab(
        mViewPager: VerticalViewPager,
        mainNavigation: List<Fragment>,
        appUri: String
    ) = mViewPager.post {
        // Each page containing appUri is selected and opens it in turn; if pages 0 and 1 both
        // match, page 1 stays current.
        mainNavigation.forEachIndexed { index, fragment ->
            if (fragment is SubNavigationFragment) {
                val contains = fragment.containsTab(appUri)
                if (contains) {
                    mViewPager.setCurrentItem(index, true)
                    fragment.openTab(appUri)
                }
            }
        }
    }

    /**
     * Gives the tab's position within one page; with tab types [a, b] and type b it returns 1.
     */
    fun getIndexOfFragment(fragment: SubNavigationFragment, type: String): Int? {
        fragment.getTabs().forEachIndexed { index, subTab ->
            if (subTab.type == type) return index
        }
        return null
    }

    private fun postSelectTab(
        mViewPager: VerticalViewPager,
        position: Int,
        tabIndex: Int,
        fragment: SubNavigationFragment
    ) = mViewPager.post {
        // Inside post, the page switch and tab opening wait in the view pager's queue until the
        // calling work finishes.
        mViewPager.setCurrentItem(position, true)
        fragment.openTab(tabIndex)
    }
}
