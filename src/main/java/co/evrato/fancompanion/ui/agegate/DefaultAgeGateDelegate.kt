/*
 * Decides whether age-restricted elements and resources may be shown, by comparing a stored date
 * of birth with the age settings from app setup. setDateOfBirth writes the date under USER_DOB and
 * setAgeGateChecked sets a flag; both must be stored before isAgeGateChecked is true. Gating
 * applies only when the supported flag and ageGateData.enabled are both true; otherwise over-age
 * content is treated as allowed.
 */
package co.evrato.fancompanion.ui.agegate

import co.evrato.fancompanion.RMApplication
import co.evrato.fancompanion.locale.DateTimeDelegate
import co.evrato.fancompanion.ui.AppSetupViewModel
import co.evrato.fancompanion.util.data.DataStorageRepository
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.time.LocalDate
import java.util.Date

/**
 * This class decides whether age is checked, one needs to display age gate or not and what age gate components do we need to show
 */
class DefaultAgeGateDelegate(
    private val repository: DataStorageRepository,
    private val appSetupViewModel: AppSetupViewModel
) : AgeGateDelegate {

    /**
     * Starts from the application-wide setting; setAgeGateFunctionalitySupported can replace it
     * for this instance only, and the change is not persisted.
     */
    private var ageGateFunctionalitySupported = RMApplication.isAgeGateFunctionalityEnabled()

    /**
     * Recomputed on every read, so changes to the legal age or the stored date of birth take
     * effect immediately.
     */
    private val isUserOfLegalAge: Boolean
        get() {
            val legalAge = getLegalAge()

            val dateMinusLegalAge = DateTimeDelegate.getDateWithSubtractedYear(legalAge)

            // Example: a legal age of 18 compares the birth date with a date 18 years back;
            // someone born exactly on that day counts as of age.
            return isBornOnOrBefore(dateMinusLegalAge)
        }

    private fun isAgeAtLeast(minimumAge: String): Boolean {
        // Falls back to 18 when the minimum age is not a number
        val targetAge: Int = try {
            // The predicate trims spaces and control characters, as Java's String.trim does,
            // before parsing.
            minimumAge.trim { it <= ' ' }.toInt()
        } catch (ignored: Exception) {
            18
        }

        val dateMinusTargetAge = DateTimeDelegate.getDateWithSubtractedYear(targetAge)
        return isBornOnOrBefore(dateMinusTargetAge)
    }

    /**
     * Returns false whenever no usable date of birth is stored, so such users fail every age
     * check.
     */
    private fun isBornOnOrBefore(otherDate: LocalDate): Boolean {
        val savedDate = repository.getStringFromStorage(USER_DOB)

        if (savedDate.isNullOrEmpty()) {
            return false
        }

        try {
            val dobDate = DateTimeDelegate.parseDate(savedDate) ?: return false

            // The comparison is inclusive, so a birth date equal to otherDate passes.
            return otherDate.isEqual(dobDate) || otherDate.isAfter(dobDate)
        } catch (exc: Exception) {
            // A corrupt stored value is reported to Crashlytics and only restricts content; it is
            // never rethrown.
            FirebaseCrashlytics.getInstance()
                .recordException(Exception("Trying to parse user's date of birth", exc))
            return false
        }
    }

    override fun canUseAgeGateFeature(): Boolean {
        return isAgeGateFunctionalitySupported()
                && appSetupViewModel.ageGateData.enabled
                && isAgeGateChecked()
    }

    override fun isElementAllowed(ageGateTarget: String, minimumAge: String): Boolean {
        // An empty target means the element has no restriction.
        if (ageGateTarget.isEmpty()) {
            return true
        }

        val isOverAgeContentAllowedValue = isOverAgeContentAllowed()

        // The strict strings "true" and "false" are handled first: "false" is always allowed, and
        // "true" is allowed only when over-age content is.
        ageGateTarget.toBooleanStrictOrNull()?.let {
            return !it || isOverAgeContentAllowedValue
        }

        return when (ageGateTarget) {
            // CUSTOM checks the element's own minimum age and ignores the supported and enabled
            // settings, unlike OVERAGE and UNDERAGE.
            AgeGateTarget.CUSTOM.value -> isAgeAtLeast(minimumAge)
            AgeGateTarget.OVERAGE.value -> isOverAgeContentAllowedValue
            // When gating is off, over-age content counts as allowed, so UNDERAGE elements are
            // hidden.
            AgeGateTarget.UNDERAGE.value -> !isOverAgeContentAllowedValue
            AgeGateTarget.EVERYONE.value -> true
            else -> false
        }
    }

    override fun getAllowedResource(overAgeResource: String, underAgeResource: String): String {
        return if (isAgeGateFunctionalitySupported() && appSetupViewModel.ageGateData.enabled) {
            if (isUserOfLegalAge) overAgeResource else underAgeResource
        } else {
            overAgeResource
        }
    }

    override fun isAgeGateChecked(): Boolean {
        // The flag alone is not enough; a non-empty stored date of birth is also required.
        return repository.getBooleanFromStorage(IS_AGE_GATE_CHECKED)
                && repository.getStringFromStorage(USER_DOB)?.isNotEmpty() ?: false

    }

    override fun setAgeGateChecked() {
        repository.writeBooleanToStorage(IS_AGE_GATE_CHECKED, true)
    }

    override fun isAgeGateFunctionalitySupported(): Boolean {
        return ageGateFunctionalitySupported
    }

    override fun setAgeGateFunctionalitySupported(status: Boolean) {
        ageGateFunctionalitySupported = status
    }

    override fun isOverAgeContentAllowed(): Boolean {
        return if (isAgeGateFunctionalitySupported() && appSetupViewModel.ageGateData.enabled)
            isUserOfLegalAge
        else true
    }

    override fun setDateOfBirth(dob: Date) {
        // isBornOnOrBefore reads this string back with DateTimeDelegate.parseDate, so the two date
        // formats must match.
        val formattedDate = DateTimeDelegate.getFormattedDate(dob.time)
        repository.writeStringToStorage(USER_DOB, formattedDate)
    }

    override fun getLegalAge(): Int {
        // Values below 16 or not a number fall back to 18
        val legalAge = appSetupViewModel.ageGateData.legalAge.trim { it <= ' ' }.toIntOrNull()?.let {
            // Example: "21" gives 21, "12" gives 18 and "abc" gives 18.
            if (it >= 16) {
                it
            } else {
                18
            }
        } ?: 18

        return legalAge
    }

    companion object {
        const val USER_DOB = "user_date_of_birth"
        const val IS_AGE_GATE_CHECKED = "is_age_gate_checked"
    }
}
