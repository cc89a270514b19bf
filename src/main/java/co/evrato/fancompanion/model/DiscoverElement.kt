/*
 * Mutable data class in which every field has a default, so an instance can be built with no
 * arguments and filled in later; only tags and shortTitle may hold null.
 */
package co.evrato.fancompanion.model

data class DiscoverElement(
    var tags: List<String>? = mutableListOf(),
    var title: String = "",
    var shortTitle: String? = "",
    var heroImageUrl: String = "",
    var isHero: Boolean = false,
    var contentType: String = "",
    var eventId: String = "",
    var elementId: String = "",
    var topics: List<String> = mutableListOf(),
    var ageGateMode: String = "",
    var ageGateMinimumAge: String = ""
)
