/*
 * Parcelable filter payload whose id defaults to a fresh random UUID, so filters with equal
 * captions and URLs still differ in equality and hash code.
 */
package co.evrato.mercury.selfie.model.filter

import android.os.Parcelable

import java.util.UUID

import kotlinx.parcelize.Parcelize

/**
 * Filter object, contains payload information for rendering
 */

@Parcelize
data class Filter(val caption: String, val phoneUrl: String, val iconUrl: String, internal val id: String = UUID.randomUUID().toString()) : Parcelable {
    val captureable = iconUrl.isNotEmpty() && phoneUrl.isNotEmpty()

    companion object {
        const val BACK = 1
        const val FRONT = 2
    }

}
