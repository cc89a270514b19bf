/*
 * Classifies events and elements by comparing their type or contentType strings with fixed
 * literals, with some categories delegated to CoreBridge.Parser. It also derives tags, the hero
 * flag and reaction availability from an element's fields, and decides which content types may
 * appear in a detail view or in the feed. Every function reads only its receiver and arguments,
 * keeps no state and can be called in any order.
 */
package co.evrato.fancompanion.extensions

import co.evrato.fancompanion.core.CoreBridge
import co.evrato.fancompanion.core.model.Element
import co.evrato.fancompanion.core.model.ElementState
import co.evrato.fancompanion.core.model.Event
import co.evrato.fancompanion.core.model.EventState
import co.evrato.fancompanion.getOrNull

fun Event.isVote()
  = type == "vote"

fun Event.isLive()
  = type == "live"

fun Event.isLatest()
  = type == "latest"

fun Event.isLatest24Plus()
  = type == "latest_24_plus"

fun Event.isNotUpcoming()
  = state != EventState.UPCOMING

/**
 * An empty filter list means no topic filtering, so the result is true. Otherwise the event
 * matches when it shares at least one topic: topics ["a","b"] with ["b"] gives true, and with
 * ["c"] gives false.
 */
fun Event.isSubscribedToTopics(eventTopics: List<String>): Boolean {
  return if (eventTopics.isNotEmpty()) {
    val hasSameTopics = topics.intersect(eventTopics).isNotEmpty()
    hasSameTopics
  } else {
    true
  }
}

fun Element.isOpened()
  = state == ElementState.OPENED

fun Element.isClosed()
  = state == ElementState.CLOSED

fun Element.isRevealed()
  = state == ElementState.REVEALED

/**
 * Covers both CLOSED and REVEALED, so this is true whenever isClosed or isRevealed is true.
 */
fun Element.isStopped()
  = state == ElementState.CLOSED || state == ElementState.REVEALED

fun Element.isPlayerLayer()
  = contentType == "player_layer"

fun Element.isInteractive()
  = CoreBridge.Parser.isInteractive(contentType)

fun Element.isVideo()
  = CoreBridge.Parser.isVideo(contentType)

fun Element.isMedia()
  = CoreBridge.Parser.isMedia(contentType)

fun Element.isEditorial()
  = CoreBridge.Parser.isEditorial(contentType)

fun Element.isGallery()
  = contentType == "image_gallery"

fun Element.isPromo()
  = contentType == "promo"

fun Element.isPromoTile()
  = contentType == "promo_tile"

fun Element.isArticle()
  = contentType == "article"

fun Element.isPodcast()
  = contentType == "podcast"

fun Element.isMPU()
  = contentType == "mpu"

fun Element.isSSTO()
  = contentType == "ssto"

fun Element.isSwiper()
  = contentType == "swiper"

fun Element.isInstagram()
  = contentType == "instagram"

fun Element.isTweet()
  = contentType == "stweet"

fun Element.isGTL()
  = contentType == "web_view"

fun Element.isRankingPoll()
  = contentType == "ranking-poll"

/**
 * Matches both the plain and the custom prediction types.
 */
fun Element.isPrediction()
  = contentType == "prediction" || contentType == "prediction-custom"

fun Element.isSwingometer()
  = contentType == "swingometer"

fun Element.isMQQ()
  = contentType == "multiquiz"

fun Element.isQuiz()
  = contentType == "quiz"

fun Element.isPersonalityQuiz()
  = contentType == "personalityquiz"

fun Element.isLivePlayResults()
  = contentType == "live_play_results"

fun Element.getElementTags(): List<String> {
  // When getOrNull returns null, the result is an empty list. Each entry's "tag" is cast to
  // String?, and entries whose tag is null are dropped.
  return (fields.getOrNull("tags") as List<Map<String, Any?>>?)
    ?.mapNotNull { it["tag"] as String? }
    ?: emptyList()
}

/**
 * Uses the same rule as the Event version: an empty filter list matches everything, and otherwise
 * at least one shared topic is needed.
 */
fun Element.isSubscribedToTopics(elementTopics: List<String>): Boolean {
  return if (elementTopics.isNotEmpty()) {
    val hasSameTopics = topics.intersect(elementTopics).isNotEmpty()
    hasSameTopics
  } else {
    true
  }
}

val Element.isHero: Boolean
  get() {
    // A missing or null "hero" field counts as not hero.
    return fields.getOrNull("hero") as Boolean? ?: false
  }

val Element.isAPoll: Boolean
  get() {
    return contentType == "poll"
  }

val Element.isAdScroller: Boolean
  get() {
    return contentType == "ad_scroller"
  }

val Element.isReacted: Boolean
  get() {
    // An element with no reactionData counts as not reacted.
    return reactionData?.isReacted ?: false
  }

val Element.isReactionsEnabled: Boolean
  get() {
    // This check does not consult isReactionsSupportedByType, so callers that need both must check
    // both.
    val active = !isAdvertorial && reactionSet().isNotEmpty()
    return active
  }

val Element.isReactionsSupportedByType: Boolean
  get() {
    // Only these six types are refused, and any other type, including an unknown one, counts as
    // supported.
    return when (contentType) {
      "promo" -> false
      "mpu" -> false
      "recommended_content_rail" -> false
      "ad_scroller" -> false
      "promoted_content_rail" -> false
      "promo_tile" -> false
      else -> true
    }
  }

val Element.isContentRail: Boolean
  get() {
    return CoreBridge.Parser.isContentRail(contentType)
  }

val Element.isAllowedInDetail: Boolean
  get() {
    // Acts as an allow-list of twelve types, so an unknown or new content type is never allowed in
    // detail.
    return contentType == "live_play_results"
        || contentType == "article"
        || contentType == "image_gallery"
        || contentType == "prediction"
        || contentType == "prediction-custom"
        || contentType == "poll"
        || contentType == "ranking-poll"
        || contentType == "swingometer"
        || contentType == "quiz"
        || contentType == "personalityquiz"
        || contentType == "multiquiz"
        || contentType == "swiper"
  }

val Element.isAllowedInFeed: Boolean
  get() {
    // Acts as a deny-list of nine types, so any other type, including an unknown one, is allowed
    // in the feed. It excludes "ssto" and "web_view", the types that isSSTO and isGTL match.
    return contentType != "composite-vote"
        && contentType != "vote_trigger"
        && contentType != "ssto"
        && contentType != "buzzer_promote"
        && contentType != "web_view"
        && contentType != "emote_a_long"
        && contentType != "push-notifications"
        && contentType != "sixth-sense-auditions"
        && contentType != "sixth-sense-semi"
  }
