/*
 * Parcelable poll results from one source; voters defaults to 1 when omitted.
 */
package co.evrato.fancompanion.core.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PollResultSource(
    val source: String,
    val voters: Int = 1,
    val results: List<Map<String, Int>>
) : Parcelable
