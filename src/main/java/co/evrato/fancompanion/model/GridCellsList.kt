/*
 * Array list that holds each element at most once by equals. Adding an element that is already
 * present removes the old copy first, so the element moves to its new position instead of
 * appearing twice.
 */
package co.evrato.fancompanion.model

class GridCellsList<GridCell> : ArrayList<GridCell>() {
    override fun add(element: GridCell): Boolean {
        if (contains(element)) remove(element)
        return super.add(element)
    }

    override fun addAll(elements: Collection<GridCell>): Boolean {
        for (model in elements) add(model)
        return true
    }

    override fun addAll(index: Int, elements: Collection<GridCell>): Boolean {

        // Inserting in reverse at one index keeps the input order; for example, [a, b] added at 0
        // puts a first, then b.
        val reversedList = elements.reversed()
        for (model in reversedList) {
            // Null entries are skipped.
            model?.let { add(index, it) }
        }
        return true
    }

    override fun add(index: Int, element: GridCell) {
        if (contains(element)) remove(element)
        super.add(index, element)
    }

    override val size: Int get() = super.size

    override fun removeAt(index: Int): GridCell {
        return super.removeAt(index)
    }
}
