package co.evrato.fancompanion.ui.navigation

import co.evrato.fancompanion.core.model.Element

/**
 * Both callbacks default to no-ops, so implementers override only what they use.
 */
interface FeedListener {

    fun onActiveElement(element: Element) {
        // no-op
    }

    /**
     * Call open fragment with recommended videos.
     */
    fun openRecommendedVideos() {
        // no-op
    }
}
