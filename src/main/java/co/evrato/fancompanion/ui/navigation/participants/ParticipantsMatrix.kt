package co.evrato.fancompanion.ui.navigation.participants

import android.util.Log

internal class ParticipantsMatrix(private val participants: ArrayList<ParticipantsAdapterModel>,
                                  isTablet: Boolean) {
    private var columns: Array<ArrayList<ParticipantsAdapterModel>> = arrayOf()
    private var columnCount: Int

    init {
        columnCount = if (isTablet) 3 else 2

        // group items into rows of up to columnCount items; a header fills a whole row
        var participantsIndex = 0
        // Example with columnCount 2 and [H1, A, B, C, H2, D]: the rows are [H1,H1], [A,B], [C],
        // [H2,H2], [D].
        while (participantsIndex < participants.size) {
            val column = ArrayList<ParticipantsAdapterModel>(columnCount)

            val head = participants[participantsIndex]
            if (head.type != ParticipantsAdapterModel.AdapterModelType.HEADER) {
                for (j in 0 until columnCount) {
                    column.add(participants[participantsIndex])
                    participantsIndex++

                    if (participantsIndex >= participants.size)
                        break

                    // A header ends the current row early, so a content row can hold fewer than
                    // columnCount items.
                    if (participants[participantsIndex].type == ParticipantsAdapterModel.AdapterModelType.HEADER)
                        break
                }
            } else {
                // The header is repeated columnCount times, so its row reads as full width.
                for (j in 0 until columnCount) {
                    column.add(participants[participantsIndex])
                }
                participantsIndex++
            }

            // add the array
            columns += column
        }
    }

    fun print() {
        for(column in columns) {
            for(item in column) {
                print("${item.title} ")
            }
            println()
        }
    }

    /**
     *
     * @return true if item at [position] is in the rightmost column
     */
    fun isRightColumn(position: Int): Boolean {
        // safety check
        if (position >= participants.size) {
            Log.e(TAG, "position >= participants.size")
            return false
        }

        val model = participants[position]
        for(i in columns.indices) {
            for(j in columns[i].indices) {
                // Lookup is by id and the first match wins. A header therefore always reports
                // index 0, and duplicate ids resolve to their first row.
                if (model.id == columns[i][j].id) {
                    // An item in a short row, e.g. [C] above, is never rightmost.
                    return j == columnCount-1
                }
            }
        }

        // not found
        return false
    }

    /**
     *
     * @return true if item at [position] is in the leftmost column
     */
    fun isLeftColumn(position: Int): Boolean {
        // safety check
        if (position >= participants.size) {
            Log.e(TAG, "position >= participants.size")
            return false
        }

        val model = participants[position]
        for(i in columns.indices) {
            for(j in columns[i].indices) {
                if (model.id == columns[i][j].id) {
                    return j == 0
                }
            }
        }

        // not found
        return false
    }

    /**
     *
     * @return true if the row of the item at [position] is the last row or is followed by a header row.
     */
    fun isAboveBottomEdge(position: Int): Boolean {
        // safety check
        if (position >= participants.size) {
            Log.e(TAG, "position >= participants.size")
            return false
        }

        val model = participants[position]
        for(i in columns.indices) {
            for(j in columns[i].indices) {
                if (model.id == columns[i][j].id) {
                    // The first test short-circuits, so i+1 is read only when a next row exists.
                    return i == columns.size-1 || columns[i+1][0].type == ParticipantsAdapterModel.AdapterModelType.HEADER
                }
            }
        }

        // not found
        return false
    }

    /**
     *
     * @return true if the row of the item at [position] is the first row or is preceded by a header row.
     */
    fun isBelowTopEdge(position: Int): Boolean {
        // safety check
        if (position >= participants.size) {
            Log.e(TAG, "position >= participants.size")
            return false
        }

        val model = participants[position]
        for(i in columns.indices) {
            for(j in columns[i].indices) {
                if (model.id == columns[i][j].id) {
                    // The first test short-circuits, so i-1 is read only when i > 0.
                    return i == 0 || columns[i-1][0].type == ParticipantsAdapterModel.AdapterModelType.HEADER
                }
            }
        }

        // not found
        return false
    }

    companion object {
        const val TAG = "ParticipantsMatrix"
    }
}
