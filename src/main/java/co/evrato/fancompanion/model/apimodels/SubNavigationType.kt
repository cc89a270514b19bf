package co.evrato.fancompanion.model.apimodels

/** typesafe [SubNavigationTab] types */
sealed class SubNavigationType(open val key: String) {
    /** latest news */
    object Latest : SubNavigationType("latest")

    /** discover content */
    object Discover : SubNavigationType("discover")

    /** more content */
    object More : SubNavigationType("more")

    /** explore content */
    object Explore : SubNavigationType("explore")

    /**
     * Any key that is not one of the known types above.
     */
    data class Generic(override val key: String) : SubNavigationType(key)

    companion object {
        /** construct a typesafe type from api key */
        fun forKey(key: String): SubNavigationType {
            // Matching is exact and case-sensitive. Any other key becomes Generic with the key
            // kept as given, so this never fails on an unrecognised key.
            return when (key) {
                // Known keys return the shared object, so equal keys give the same instance.
                Latest.key -> Latest
                Discover.key -> Discover
                More.key -> More
                Explore.key -> Explore
                else -> Generic(key)
            }
        }
    }
}
