/*
 * Reports an element as viewed and fetches its view count, each outcome returned as a Result.
 */
package co.evrato.fancompanion.core

import co.evrato.fancompanion.core.model.Element

public interface ViewsApiClient {
    public suspend fun sendIsViewed(element: Element): Result<Boolean>

    public suspend fun fetchViews(element: Element): Result<Int>
}
