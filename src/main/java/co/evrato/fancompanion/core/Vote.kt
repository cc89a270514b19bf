/*
 * Holds a vote as parallel arrays, where each option index lines up with the vote count given to
 * that option.
 */
package co.evrato.fancompanion.core

public data class Vote(
    public val optionIndexes: IntArray,
    public val optionVotes: IntArray
) {
    /**
     * Wraps both values in one-element arrays, so Vote(2, 1) equals Vote(intArrayOf(2),
     * intArrayOf(1)).
     */
    public constructor(optionIndex: Int, optionVote: Int) : this(
        intArrayOf(optionIndex),
        intArrayOf(optionVote)
    )

    // Arrays are compared by content
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Vote

        if (!optionIndexes.contentEquals(other.optionIndexes)) return false
        return optionVotes.contentEquals(other.optionVotes)
    }

    /**
     * Combines both content hashes, so votes with equal array contents hash equally, as equals
     * requires.
     */
    override fun hashCode(): Int {
        var result = optionIndexes.contentHashCode()
        result = 31 * result + optionVotes.contentHashCode()
        return result
    }
}
