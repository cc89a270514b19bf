/*
 * Exposes a feed screen's element and an optional, default no-op tablet reset.
 */
package co.evrato.fancompanion.ui.navigation.latest.elements

import co.evrato.fancompanion.core.model.Element

interface FeedElement {
    val element: Element
    fun onResetViewForTablet() {}
}
