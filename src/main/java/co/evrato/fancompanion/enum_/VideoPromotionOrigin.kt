/*
 * Names the screens a promoted video can come from.
 */
package co.evrato.fancompanion.enum_

enum class VideoPromotionOrigin {
    Latest,

    Discover;

    companion object {
        /**
         * Compares names ignoring case, so "latest" gives Latest; unknown keys give null.
         */
        fun getByKey(key: String): VideoPromotionOrigin? {
            return VideoPromotionOrigin.values().find {
                it.name.equals(key, true)
            }
        }
    }
}
