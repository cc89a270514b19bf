/*
 * Builds a DiscoverFeaturedCategoryAdapter over two elements with a listener that records what it
 * receives. It attaches the page returned for index 1 to a Robolectric activity, then checks that
 * the page's text cell shows the second element's title and that a click on the page's root view
 * passes that same element instance to the listener.
 */
package co.evrato.fancompanion.ui.navigation.discover.featured

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import co.evrato.fancompanion.R
import co.evrato.fancompanion.model.DiscoverElement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A page of the featured carousel shows its element and a tap on it opens that element. */
@RunWith(RobolectricTestRunner::class)
class DiscoverFeaturedCategoryAdapterTest {

    @Test
    fun aCarouselPageShowsItsElementAndTapOpensIt() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val elements = listOf(
            DiscoverElement(title = "First", contentType = "article"),
            DiscoverElement(title = "Second", contentType = "video", elementId = "e2")
        )
        var opened: DiscoverElement? = null
        val adapter = DiscoverFeaturedCategoryAdapter(activity.supportFragmentManager, elements,
            object : DiscoverFeaturedCategoryAdapter.ItemClickListener {
                override fun onItemClick(element: DiscoverElement?) {
                    opened = element
                }
            })

        val page = adapter.getItem(1)
        // commitNow attaches the page at once, because a fragment has no view until its manager
        // creates one, and requireView would throw before that.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()

        assertEquals("Second", page.requireView().findViewById<TextView>(R.id.cell_text).text.toString())
        page.requireView().performClick()
        // assertSame checks identity, so the listener must receive the list's own object, not an
        // equal copy.
        assertSame(elements[1], opened)
    }
}
