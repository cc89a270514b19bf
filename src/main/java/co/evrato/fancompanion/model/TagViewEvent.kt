/*
 * Immutable pairing of a tag string with an integer view count.
 */
package co.evrato.fancompanion.model

data class TagViewEvent(
    val tag: String,
    val viewCount: Int,
)
