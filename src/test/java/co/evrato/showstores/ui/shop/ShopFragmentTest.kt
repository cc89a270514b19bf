/*
 * Runs the app through the AppRun rule into the Weekend Show's home screen and exercises
 * ShopFragment there. The tests cover collection tabs, a basket count pushed from the page's
 * JavaScript bridge, back handling across tabs, search, deep links, and the basket count read from
 * a URL. shop() looks the fragment up again on every call and fails unless exactly one
 * ShopFragment is attached. Page loads are observed as the last URL the WebView shadow saw, and
 * every shop URL is expected to carry a uuid_ref query.
 */
package co.evrato.showstores.ui.shop

import android.view.View
import android.view.inputmethod.EditorInfo
import co.evrato.fancompanion.AppRun
import co.evrato.fancompanion.ui.HomeActivity
import co.evrato.showstores.WebShopInterface
import co.evrato.showstores.api.ShopSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Weekend Show's shop: its collection tabs, the basket badge from the page, search and the shop's links. */
@RunWith(RobolectricTestRunner::class)
class ShopFragmentTest {
    @get:Rule
    val run = AppRun()

    private fun shop(): ShopFragment =
        (run.current as HomeActivity).supportFragmentManager.fragments.filterIsInstance<ShopFragment>().single()

    /**
     * Holds only the most recent loadUrl, so each later load replaces what earlier checks saw.
     */
    private fun loaded(fragment: BaseShopWebViewFragment): String = shadowOf(fragment.webView).lastLoadedUrl

    @Test
    fun theShopShowsItsCollectionsCountsTheBasketAndSearches() {
        run.openHome("Weekend Show")
        // The shop is reached through the Extras tab, with each tap followed by a settle.
        assertTrue(run.tap("Extras"))
        run.settle(2000, 5)
        assertTrue(run.tap("Shop"))
        run.settle(2000, 5)
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("T-shirts", "Mugs")))
        // The first tab's page, the tees collection.
        val tees = shop().collectionsAdapter.getFragment(0)!!
        // The URL doubles as the assertion message, so a mismatch prints what was actually loaded.
        assertTrue(loaded(tees), loaded(tees).startsWith("https://shop.example/collections/tees?uuid_ref=weekend-show"))

        // the page adds to the basket through its bridge
        (shadowOf(tees.webView).getJavascriptInterface("Android") as WebShopInterface).updateCartQuantity(2)
        run.settle(1000, 3)
        // A quantity of 2 makes the badge visible and shows the number as text.
        assertEquals(View.VISIBLE, shop().quantityIcon.visibility)
        assertEquals("2", shop().quantityIconNumber.text.toString())

        // Back on the second tab goes to the first; on the first it leaves the shop.
        shop().tabLayout.getTabAt(1)!!.select()
        run.settle(1000, 3)
        // On the second tab, back is consumed and moves to the first tab.
        assertTrue(shop().handleBack())
        assertEquals(0, shop().tabLayout.selectedTabPosition)
        // On the first tab it returns false, leaving the press to the activity.
        assertFalse(shop().handleBack())

        shop().searchButton.performClick()
        shop().searchEditText.setText("mug")
        // The IME search action submits the query, and the results open as a ShopSearchFragment
        // child.
        shop().searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        run.settle(2000, 5)
        val search = shop().childFragmentManager.fragments.filterIsInstance<ShopSearchFragment>().single()
        assertTrue(loaded(search), loaded(search).startsWith("https://shop.example/search?q=mug&uuid_ref=weekend-show"))
        // After submitting, the search button is visible again.
        assertEquals(View.VISIBLE, shop().searchButton.visibility)
    }

    private fun pages() = shop().childFragmentManager.fragments.filterIsInstance<ProductFragment>()

    /** The latest page over the shop's tabs, once there are [count]. */
    private fun page(count: Int = 1): ProductFragment {
        // Waits until at least count product pages are attached.
        run.runUntil(10) { pages().size >= count }
        return pages().last()
    }

    @Test
    fun aShopLinkOpensItsProductAndACollectionItsTabOrItsPage() {
        run.openHome("Weekend Show", link = "https://companion.example/shop-mug")
        val product = page()
        // Opening with a shop link lands on the mug's product page.
        assertTrue(loaded(product), loaded(product).startsWith("https://shop.example/products/mug?uuid_ref=weekend-show"))

        // Removed, so that later checks count pages from none.
        shop().childFragmentManager.beginTransaction().remove(product).commitNow()
        // A collection that has a tab and no extra query selects that tab, mugs at index 1,
        // instead of opening a page.
        shop().handleDeepLink("mugs", "", "")
        run.settle(1000, 3)
        assertEquals(1, shop().collectionsPageViewer.currentItem)
        assertTrue(pages().isEmpty())
        // The same collection with a query opens a page instead, with the query placed before
        // uuid_ref.
        shop().handleDeepLink("mugs", "", "sort=price")
        assertTrue(loaded(page()), loaded(page()).startsWith("https://shop.example/collections/mugs?sort=price&uuid_ref="))
        // A collection with no tab, hats, also opens a page, which becomes the second one.
        shop().handleDeepLink("hats", "", "")
        assertTrue(loaded(page(2)), loaded(page(2)).startsWith("https://shop.example/collections/hats?uuid_ref="))
    }

    @Test
    fun theBasketCountIsReadFromTheLinkOfAPageThatNamesIt() {
        val settings = ShopSettings.getInstance()
        // The settings singleton is shared, so the old cookie name is put back in finally.
        val cookie = settings.basketCookie
        settings.basketCookie = "cart_count"
        try {
            // The count is read from the query parameter that basketCookie names; a URL without
            // that parameter gives null.
            assertEquals(3, CollectionFragment().getCartQuantity("https://shop.example/cart?cart_count=3"))
            assertNull(CollectionFragment().getCartQuantity("https://shop.example/cart"))
        } finally {
            settings.basketCookie = cookie
        }
    }
}
