@file:JvmName("AgeGateExtension")

package co.evrato.fancompanion.ui.agegate

import co.evrato.fancompanion.core.model.Element
import co.evrato.fancompanion.extensions.getAgeGateMinimumAge
import co.evrato.fancompanion.extensions.getAgeGateTarget

/**
 * Determines if an element is allowed based on the age-gate.
 * For "mpu" and "ad_scroller" types, it checks with [AgeGateDelegate].
 * Other content types are always allowed.
 * @param ageGateDelegate Handles age-based checks.
 * @return `true` if allowed, `false` otherwise.
 */
fun Element.isAllowedByAgeGate(ageGateDelegate: AgeGateDelegate): Boolean {
    // Only these two exact content type strings are gated. Any other value, including a different
    // casing, falls through to else and is allowed.
    return when (contentType) {
        "mpu", "ad_scroller" -> ageGateDelegate.isElementAllowed(
            ageGateTarget = this.getAgeGateTarget(),
            minimumAge = this.getAgeGateMinimumAge()
        )

        else -> true
    }
}
