/*
 * Parcelable event with a time window, state, type and topics; equals and hashCode look only at
 * the id, so copies with other fields still match.
 */
package co.evrato.fancompanion.core.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Event(
    val id: String,
    val name: String,
    val startAt: Long,
    val endAt: Long,
    val state: EventState,
    val type: String,
    val topics: List<String>
) : Parcelable {

    // Events are identified by their id alone
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Event) return false
        return id.contentEquals(other.id)
    }

    override fun hashCode(): Int {
        // Built from the id alone, so events that are equal always hash alike.
        return id.hashCode() * 31
    }
}
