/*
 * Holds one tag string for serialization and parceling; a missing tag decodes as empty.
 */
package co.evrato.fancompanion.model.apimodels

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class Tag(
    val tag: String = ""
) : Parcelable
