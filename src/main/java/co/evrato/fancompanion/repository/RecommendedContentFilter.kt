package co.evrato.fancompanion.repository

import co.evrato.fancompanion.model.DiscoverElement

object RecommendedContentFilter {

    // Filter out the tweets, Instagram posts and live play results
    fun getFilteredContent(elements: List<DiscoverElement>): List<DiscoverElement> {
        // contentType is compared exactly, so any other spelling or casing passes the filter.
        return elements.filter {
            it.contentType != "stweet" &&
                    it.contentType != "instagram" &&
                    it.contentType != "live_play_results"
        }
    }
}
