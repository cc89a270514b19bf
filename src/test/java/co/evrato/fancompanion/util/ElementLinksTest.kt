/*
 * Launches with links to feed elements: one must open the article's detail, and one must show the
 * "Sharing unavailable" popup instead.
 */
package co.evrato.fancompanion.util

import co.evrato.fancompanion.AppRun
import co.evrato.fancompanion.ui.HomeActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An app link to an element of the feed opens its detail; one to a missing element says so. */
@RunWith(RobolectricTestRunner::class)
class ElementLinksTest {
    @get:Rule
    val run = AppRun()

    @Test
    fun aLinkToAnElementOpensItsDetail() {
        run.launch("https://companion.example/finalists")
        assertTrue(run.runUntil { run.current is HomeActivity })
        // A longer limit of 60, since the element is fetched and opened after Home starts; the
        // match looks inside longer texts.
        assertTrue("the article", run.runUntil(60) { run.texts().any { "Four acts made it through to the final." in it } })
        // The found element must not also raise the missing-element popup.
        assertTrue("Sharing unavailable" !in run.texts())
    }

    @Test
    fun aLinkToAMissingElementShowsTheNoElementPopup() {
        run.launch("https://companion.example/gone")
        assertTrue(run.runUntil { run.current is HomeActivity })
        assertTrue("the popup", run.runUntil(60) { "Sharing unavailable" in run.texts() })
    }
}
