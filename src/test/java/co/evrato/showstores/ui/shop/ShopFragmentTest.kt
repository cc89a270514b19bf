package co.evrato.showstores.ui.shop

import android.view.View
import android.view.inputmethod.EditorInfo
import co.evrato.fancompanion.AppRun
import co.evrato.fancompanion.RMApplication
import co.evrato.fancompanion.ui.HomeActivity
import co.evrato.showstores.WebShopInterface
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A13: the Weekend Show's shop: its collection tabs, the basket badge from the page, search and a product link. */
@RunWith(RobolectricTestRunner::class)
class ShopFragmentTest {
    private val run = AppRun()

    /** The start mutes the app's analytics until consent; the tracker outlives the test. */
    @After
    fun unmute() {
        RMApplication.sGlobalAnalyticsTracker.muted = false
    }

    private fun shop(): ShopFragment =
        (run.current as HomeActivity).supportFragmentManager.fragments.filterIsInstance<ShopFragment>().single()

    private fun loaded(fragment: BaseShopWebViewFragment): String = shadowOf(fragment.webView).lastLoadedUrl

    @Test
    fun theShopShowsItsCollectionsCountsTheBasketAndSearches() {
        run.openWeekendShow()
        assertTrue(run.tap("Extras"))
        run.settle(2000)
        assertTrue(run.tap("Shop"))
        run.settle(2000)
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("T-shirts", "Mugs")))
        val tees = shop().collectionsAdapter.getFragment(0)!!
        assertTrue(loaded(tees), loaded(tees).startsWith("https://shop.example/collections/tees?uuid_ref=weekend-show"))

        // the page adds to the basket through its bridge
        (shadowOf(tees.webView).getJavascriptInterface("Android") as WebShopInterface).updateCartQuantity(2)
        run.settle(1000)
        assertEquals(View.VISIBLE, shop().quantityIcon.visibility)
        assertEquals("2", shop().quantityIconNumber.text.toString())

        shop().searchButton.performClick()
        shop().searchEditText.setText("mug")
        shop().searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        run.settle(2000)
        val search = shop().childFragmentManager.fragments.filterIsInstance<ShopSearchFragment>().single()
        assertTrue(loaded(search), loaded(search).startsWith("https://shop.example/search?q=mug&uuid_ref=weekend-show"))
        assertEquals(View.VISIBLE, shop().searchButton.visibility)
    }

    @Test
    fun aShopLinkOpensItsProductPage() {
        run.openWeekendShow(link = "https://companion.example/shop-mug")
        assertTrue(run.runUntil(10) { shop().childFragmentManager.fragments.any { it is ProductFragment } })
        val product = shop().childFragmentManager.fragments.filterIsInstance<ProductFragment>().single()
        assertTrue(loaded(product), loaded(product).startsWith("https://shop.example/products/mug?uuid_ref=weekend-show"))
    }
}
