/*
 * Parcelable title, body text and two button labels; shouldShow() is false when the text is empty
 * or only whitespace.
 */
package co.evrato.fancompanion.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class GuidanceData (
        val title: String,
        val text: String,
        val okButtonText: String,
        val cancelButtonText: String
) : Parcelable {

    fun shouldShow(): Boolean {
        return !text.isBlank()
    }
}
