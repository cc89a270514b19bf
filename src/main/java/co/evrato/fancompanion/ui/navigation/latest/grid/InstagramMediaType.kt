/*
 * Instagram media kinds keyed by their data strings; getType matches exactly and case-sensitively
 * and returns null otherwise, so "CAROUSEL" gives null.
 */
package co.evrato.fancompanion.ui.navigation.latest.grid

enum class InstagramMediaType(internal var type: String) {
    CAROUSEL("CAROUSEL_ALBUM"),
    IMAGE("IMAGE"),
    VIDEO("VIDEO");

    companion object {
        fun getType(type: String): InstagramMediaType? {
            for (instagramMediaType in values()) {
                if (instagramMediaType.type.contentEquals(type)) {
                    return instagramMediaType
                }
            }
            return null
        }
    }
}
