package co.evrato.fancompanion.ui.agegate

/**
 * Represents the target classification for age-gate rules,
 * indicating how content visibility is determined based on user age.
 */
enum class AgeGateTarget {

    /**
     * Content accessible to everyone, with no age restrictions.
     */
    EVERYONE,

    /**
     * Content allowed for users above or equal to a specific age.
     */
    OVERAGE,

    /**
     * Content allowed for users below a specific age.
     */
    UNDERAGE,

    /**
     * Custom age-based rule for content visibility.
     */
    CUSTOM;

    /**
     * Returns the lowercase string representation of the enum value.
     */
    val value: String get() = name.lowercase()
}
