/*
 * A pager adapter backed by two parallel lists. addItem appends a title and its fragment together,
 * so index n in each list describes the same page.
 */
package co.evrato.fancompanion.ui.navigation.menu

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class MenuItemTabsAdapter(fm: FragmentManager?) : FragmentPagerAdapter(
    fm!!
) {
    private val titles: MutableList<String> = ArrayList()
    private val fragments: MutableList<Fragment> = ArrayList()

    fun addItem(title: String, fragment: Fragment) {
        titles.add(title)
        fragments.add(fragment)
    }

    override fun getCount(): Int {
        // The page count follows the fragments list, which addItem keeps the same length as
        // titles.
        return fragments.size
    }

    override fun getItem(pos: Int): Fragment {
        return fragments[pos]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }
}
