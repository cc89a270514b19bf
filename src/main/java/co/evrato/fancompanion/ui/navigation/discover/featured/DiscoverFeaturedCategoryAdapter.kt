package co.evrato.fancompanion.ui.navigation.discover.featured

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import co.evrato.fancompanion.model.DiscoverElement

class DiscoverFeaturedCategoryAdapter(fm: FragmentManager,
                                      private val elements: List<DiscoverElement>,
                                      private val mItemClickListener: DiscoverFeaturedCategoryAdapter.ItemClickListener?) : FragmentStatePagerAdapter(fm), DiscoverFeaturedElementPageFragment.ItemClickListener {

    override fun getCount(): Int {
        return elements.size
    }

    override fun getItem(position: Int): Fragment {
        // Destructuring is positional, taking the second and sixth DiscoverElement properties (the
        // title and content type the page shows), so reordering that class's fields changes what
        // is passed here.
        val(_, title, _, _, _, contentType) = elements[position]
        // The adapter is its own page listener, so pages report only a position and this class
        // maps it to an element.
        return DiscoverFeaturedElementPageFragment.newInstance(title, contentType, position, this)
    }

    override fun onItemClick(position: Int) {
        mItemClickListener?.let {
            // A position past the end of the list is ignored rather than throwing.
            if (position < elements.size) {
                mItemClickListener.onItemClick(elements[position])
            }
        }
    }

    interface ItemClickListener {
        fun onItemClick(element: DiscoverElement?)
    }
}
