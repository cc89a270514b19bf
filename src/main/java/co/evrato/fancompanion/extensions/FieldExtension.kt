/*
 * Reads values from an Element's fields map, or from its question map for interactive elements,
 * and turns them into display strings, flags and small data objects. Most accessors fall back to
 * an empty string or false when a key is absent. URL-like values go through fixUrl so they gain an
 * https scheme. Where the key depends on the element's kind, the is... predicates are checked in
 * order and the first match wins.
 */
@file:JvmName("FieldExtension")

package co.evrato.fancompanion.extensions

import co.evrato.fancompanion.core.model.Element
import co.evrato.fancompanion.getOrNull
import co.evrato.fancompanion.model.BrightCoveVideoData
import co.evrato.fancompanion.model.PlayerLayerData

/**
 * Branches are tried top to bottom, so an interactive element always takes its title from the
 * question map. There, short_title_text is preferred, and text is used when it is blank.
 */
fun Element.title(): String = when {
    isInteractive() -> firstNonBlank(question?.getOrNull("short_title_text"), question?.getOrNull("text"))
    isLivePlayResults() -> firstNonBlank(fields.getOrNull<String>("name")?.trim())
    isPodcast() -> fields.getOrNull<String>("title")?.trim() ?: ""
    isMPU() || isAdScroller || isPromo() || isPromoTile() || isLivePlayResults() -> fields.getOrNull<String>("name")
        ?.trim() ?: ""
    else -> firstNonBlank(fields.getOrNull("short_title_text"), fields.getOrNull("title_text"))
}

fun Element.longTitle(): String = fields.getOrNull<String>("title_text")?.trim() ?: ""

// Returns the first value that is neither null nor blank, trimmed, or an empty string.
private fun firstNonBlank(vararg values: String?): String {
    // A whitespace-only value counts as missing, so later values are tried
    // in turn.
    return values.firstOrNull {
        !it.isNullOrBlank()
    }?.trim() ?: ""
}

/**
 * Accepts either a bare id or a status URL. For example, ".../status/123?s=1" keeps "123?s=1"
 * after the last slash, then drops the query, giving 123. Anything that still is not a number
 * yields null.
 */
fun Element.tweetId(): Long? = try {
    fields.getOrNull<String>("tweet_id")
        ?.trim()
        ?.substringAfterLast("/")
        ?.removeSuffix("L")
        ?.removeSuffix("l")
        ?.substringBefore("?")
        ?.toLongOrNull()
} catch (exception: Exception) {
    null
}

fun Element.bannerImage(): String = fields.getOrNull<String>("banner_image")?.fixUrl() ?: ""

/**
 * getOrDefault only covers a missing key; a present value that is not a String makes the cast
 * throw.
 */
fun Element.bannerUrl(): String = fields.getOrDefault("banner_url", "") as String

fun Element.chromelessUrl(): String = fields.getOrNull<String>("chromeless_url")?.fixUrl() ?: ""

/**
 * Podcast links come from android_url and are not passed through fixUrl.
 */
fun Element.openUrl(): String = when {
    isMPU() -> fields.getOrNull<String>("click_url")?.fixUrl()
    isPodcast() -> fields.getOrNull<String>("android_url")
    else -> fields.getOrNull<String>("url")?.fixUrl()
} ?: ""

fun Element.deepLink(): String = fields.getOrNull<String>("deep_link") ?: ""

fun Element.openUri(): String = fields.getOrNull<String>("uri") ?: ""

fun Element.article(): String = fields.getOrDefault("article_content", "") as String

/**
 * Defaults to "external" rather than an empty string.
 */
fun Element.urlTarget(): String = fields.getOrNull<String>("click_target") ?: "external"

fun Element.videoUrl(): String = fields.getOrNull<String>("video_url") ?: ""

fun Element.image(): String = when {
    isLivePlayResults() -> fields.getOrNull<String>("image")?.fixUrl()
    isInteractive() -> question?.getOrNull<String>("url")?.fixUrl()
    else -> fields.getOrNull<String>("title_image")?.fixUrl()
} ?: ""

fun Element.guidanceTitle(): String = fields.getOrNull<String>("guidance_warning") ?: ""

fun Element.promotedTag(): String = fields.getOrNull<String>("promoted_tag") ?: ""

fun Element.instagramPermalink(): String = fields.getOrNull<String>("ig_permalink") ?: ""

fun Element.instagramData(): String = fields.getOrNull<String>("result") ?: ""

fun Element.reactionSet(): String = fields.getOrNull<String>("reactions_set") ?: ""

/**
 * Null for non-player-layer elements; otherwise each missing id becomes an empty string and the
 * data is still built.
 */
fun Element.playLayerData(): PlayerLayerData? = if (isPlayerLayer()) {
    val contentId = fields.getOrNull<String>("content_id") ?: ""
    val eventId = fields.getOrNull<String>("player_layer_event_id") ?: ""
    val player = fields.getOrNull<String>("player") ?: ""
    PlayerLayerData(contentId, eventId, player)
} else {
    null
}

/**
 * Always builds a result whatever the element type; noads defaults to false when the flag is
 * missing.
 */
fun Element.brightCoveVideoData(): BrightCoveVideoData {
    val referenceId = fields.getOrNull<String>("video_brightcove_reference_id") ?: ""
    val id = fields.getOrNull<String>("video_brightcove_id") ?: ""
    val fcid = fields.getOrNull<String>("itv_ad_fcid") ?: ""
    val noAds = fields.getOrNull<Boolean>("noads") ?: false
    return BrightCoveVideoData(referenceId, id, fcid, noAds)
}

/**
 * The tag is present when any map in the tags list has "tag" equal to "first-look"; a missing list
 * gives false.
 */
fun Element.hasFirstLookTag(): Boolean =
    fields.getOrNull<List<Map<String, Any>>>("tags")
        ?.any { it["tag"] == "first-look" } ?: false

fun Element.mediaRatio(): String = fields.getOrNull<String>("media_ratio") ?: ""

fun Element.shareText(): String = fields.getOrDefault("share_button_text", "") as String

fun Element.shareMetaTitle(): String = fields.getOrDefault("share_metadata_title", "") as String

fun Element.shareMetaSubTitle(): String = fields.getOrDefault("share_metadata_subtitle", "") as String

val Element.isShareEnabled: Boolean
    get() = fields.getOrDefault("is_enabled_share_button", false) as Boolean

val Element.isVoteTrigger: Boolean
    get() = fields.getOrNull<Boolean>("ui_vote_trigger") ?: false

/**
 * Only the mpu and ad_scroller content types have a target, each under its own key.
 */
fun Element.getAgeGateTarget(): String {
    return when (contentType) {
        "mpu" -> fields.getOrNull<String>("age_gate_mpu")
        "ad_scroller" -> fields.getOrNull<String>("age_gate_ad_scroller")
        else -> null
    } ?: ""
}

fun Element.getAgeGateMinimumAge(): String {
    return fields.getOrNull<String>("custom_minimum_age") ?: ""
}

val Element.isPodcastAdBannerEnabled: Boolean
    get() = fields.getOrNull<Boolean>("ad_banner_enabled") ?: false

val Element.isAdvertorial: Boolean
    get() = fields.getOrNull<Boolean>("advertorial") ?: false

val Element.isSecret: Boolean
    get() = fields.getOrNull<Boolean>("secret_mode") ?: false
