/*
 * Records viewed elements, answers per-element lookups and returns all viewed states as a mutable
 * set of strings.
 */
package co.evrato.fancompanion.core

import co.evrato.fancompanion.core.model.Element

public interface ViewsStorage {

    public fun storeViewedStates(element: Element)

    public fun loadViewedStates(): MutableSet<String>

    public fun isElementViewed(element: Element): Boolean
}
