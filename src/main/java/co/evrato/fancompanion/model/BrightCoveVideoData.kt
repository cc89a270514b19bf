/*
 * Immutable value grouping a video's reference ID, video ID, fcid and noAds flag.
 */
package co.evrato.fancompanion.model

data class BrightCoveVideoData (
    val referenceId: String,
    val videoId: String,
    val fcid: String,
    val noAds: Boolean
)
