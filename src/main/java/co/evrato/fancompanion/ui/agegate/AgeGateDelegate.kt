package co.evrato.fancompanion.ui.agegate

import java.util.Date

/**
 * Interface representing a delegate for managing age-gate functionality in the application.
 * This delegate provides methods to handle age verification, manage content visibility based on age,
 * and control age-gate-related states.
 */
interface AgeGateDelegate {

    /**
     * Indicates whether the age-gate feature is supported by the application.
     */
    fun isAgeGateFunctionalitySupported(): Boolean

    fun setAgeGateFunctionalitySupported(status: Boolean)

    /**
     * Indicates whether the user has already passed the age-gate verification.
     */
    fun isAgeGateChecked(): Boolean

    /**
     * Checks if over-age-targeted content is allowed based on the user's age.
     * @return `true` if over-age content is allowed, `false` otherwise.
     */
    fun isOverAgeContentAllowed(): Boolean

    /**
     * Automatically decides which resource to return based on the user's age.
     * @param overAgeResource The resource intended for users over the age defined in the app config.
     * @param underAgeResource The resource intended for users under the age defined in the app config.
     * @return The selected resource.
     */
    fun getAllowedResource(overAgeResource: String, underAgeResource: String): String

    /**
     * Determines whether specific content, such as an ad or MPU, should be displayed to the user
     * based on its age-gate targeting settings.
     * @param ageGateTarget The target audience for the content (e.g., overage, underage).
     * @param minimumAge The minimum age required to view the content.
     * @return `true` if the content is visible to the user, `false` otherwise.
     */
    fun isElementAllowed(ageGateTarget: String, minimumAge: String): Boolean

    /**
     * Checks if the current feature or content usage is allowed based on the age-gate policy.
     * @return `true` if the use is allowed, `false` otherwise.
     */
    fun canUseAgeGateFeature(): Boolean

    /**
     * Sets the user's date of birth for age verification.
     * @param dob The date of birth as a `Date` object.
     */
    fun setDateOfBirth(dob: Date)

    /**
     * Marks the age-gate verification as completed.
     */
    fun setAgeGateChecked()

    /**
     * Retrieves the minimum age required for users based on the app configuration.
     * @return The minimum legal age as an integer.
     */
    fun getLegalAge(): Int

}
