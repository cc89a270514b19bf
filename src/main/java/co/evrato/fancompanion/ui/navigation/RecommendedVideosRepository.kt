package co.evrato.fancompanion.ui.navigation

import co.evrato.fancompanion.core.model.Event
import co.evrato.fancompanion.model.DiscoverElement
import co.evrato.fancompanion.services.ElementsService

object RecommendedVideosRepository {

    /**
     * Fetches page by page until more than pageLimit videos are collected, a page yields no
     * matching videos, or the service returns null. The result can exceed pageLimit, so callers
     * trim it.
     */
    fun fetchRecommendedVideos(tag: String, pageLimit: Int, orderBy: String, events: List<Event>): List<DiscoverElement> {
        var totalVideosInPage = 0
        var recommendedVideos: MutableList<DiscoverElement> = ArrayList()
        val upcomingEventIds = mutableListOf<Any?>()
        var page = 0

        var finalPageLimit = pageLimit

        // Each request asks for at least 30 items. A pageLimit of 10 requests 30, while a
        // pageLimit of 50 requests 50.
        if (pageLimit > 30) {
            finalPageLimit = pageLimit
        } else {
            finalPageLimit = 30
        }

        // Collect event IDs
        for (upcomingEvent in events) {
            upcomingEventIds.add(upcomingEvent.id)
        }

        // Fetch videos page by page
        while (true) {
            val videosInPage = ElementsService.getElementsByTag(tag, finalPageLimit, orderBy, page)

            if (videosInPage != null) {
                // Keep unique videos that belong to the given events
                val filteredVideos = videosInPage
                    .filter { it.contentType == "video" }
                    .distinctBy { it.elementId } // Remove duplicates
                    .filter { upcomingEventIds.contains(it.eventId) }

                // Add filtered videos
                recommendedVideos.addAll(filteredVideos)
                // Counts only this page's matches, so a page with no matching videos ends the
                // loop.
                totalVideosInPage = filteredVideos.size

                // If we haven't reached the desired limit, continue fetching. If filteredVideos is empty no need to continue fetching.
                if (recommendedVideos.size > pageLimit || totalVideosInPage == 0) break
                page++
            } else {
                break
            }
        }

        return recommendedVideos
    }
}
