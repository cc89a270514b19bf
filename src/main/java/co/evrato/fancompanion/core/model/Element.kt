/*
 * Holds one published content item with generic field maps, topics, reactions and optional poll
 * settings and results, parcelable for passing between Android components. Equality ignores
 * content, so copies match until a timestamp changes.
 */
package co.evrato.fancompanion.core.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

@Parcelize
data class Element(
    val id: String,
    val publishedAt: Long,
    val updatedAt: Long,
    val updatedInternalAt: Long = 0L,
    val duration: Int,
    val contentType: String,
    val state: ElementState,
    val fields: @RawValue Map<String, Any>,
    val topics: List<String>,

    val isFixed: Boolean,

    val eventId: String,
    val eventFields: @RawValue Map<String, Any> = emptyMap(),
    val isViewed: Boolean = false,

    val reactionData: ReactionData? = null,

    // //////////
    // POLLS //
    // //////////

    val question: @RawValue Map<String, Any>? = null,
    val options: @RawValue List<Map<String, Any>>? = null,
    val isPoll: Boolean = false,
    val isVoted: Boolean? = null,

    val revealMode: String? = null,
    val maxOptionsPerVote: Int? = null,
    val minOptionsPerVote: Int? = null,
    val maxVotesPerOption: Int? = null,

    val correctOption: Int? = null,
    val results: List<Map<String, Int>>? = null,
    val canShowResult: Boolean = false,

    val resultsPerSource: List<PollResultSource>? = null,
    val votes: List<Int>? = null
) : Parcelable {

    // Identity is the id plus its update timestamps; other fields are ignored.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes rejects null and subclasses.
        if (other?.javaClass != javaClass) return false

        other as Element

        return id == other.id &&
            updatedAt == other.updatedAt &&
            updatedInternalAt == other.updatedInternalAt
    }

    override fun hashCode(): Int {
        // Hashing only the id keeps equal elements on equal hashes; versions of one id collide.
        return id.hashCode() * 31
    }
}
