/*
 * Pairs an event and an element with a layout type, the user's reaction and a viewed flag. Each
 * constructor stores the type and whichever of event and element is non-null; the three-argument
 * form sets isLegalAge to true. Reaction and viewed state change only through reaction() and
 * view().
 */
package co.evrato.fancompanion.model

import uk.co.evrato.lvis.model.Event
import uk.co.evrato.lvis.model.elements.Data
import uk.co.evrato.lvis.model.elements.base.Element

@Deprecated(message = "To be removed")
class GridCell {
    val type: Type
    /**
     * Stays uninitialised when a constructor receives null, and reading it then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var event: Event
        private set
    lateinit var element: Element
        private set
    /**
     * -1 means no reaction; isReacted is true for 0 or any higher value.
     */
    var reaction = -1
        private set
    var isViewed = false
        private set
    var isLegalAge: Boolean

    constructor(type: Type, event: Event?, element: Element?) {
        this.type = type
        isLegalAge = true
        if (event != null) {
            this.event = event
        }
        if (element != null) {
            this.element = element
        }
    }

    constructor(type: Type, event: Event?, element: Element?, isLegalAge: Boolean) {
        this.type = type
        this.isLegalAge = true
        this.isLegalAge = isLegalAge
        if (event != null) {
            this.event = event
        }
        if (element != null) {
            this.element = element
        }
    }

    // Cells are equal when they wrap the same element; progress cells only equal themselves
    override fun equals(`object`: Any?): Boolean {
        if (this === `object`) {
            return true
        }
        // Matching runtime classes are required, so an instance of a subclass never equals a plain
        // GridCell.
        return if (`object` == null || this::class.java != `object`::class.java) {
            false
        } else {
            type != Type.Progress && element.id == (`object` as GridCell).element.id
        }
    }

    override fun hashCode(): Int {
        return element.hashCode()
    }

    val isReacted: Boolean
        get() = reaction > -1

    fun reaction(reactionsSet: String?, newReaction: Int, oldReaction: Int) {
        if (event == null || element == null) {
            return
        }
        reaction = newReaction
    }

    override fun toString(): String {
        // Data elements are named by their contentType, other elements by their class's simple
        // name; the name and the type are printed on separate lines.
        val elemName =
            if (element is Data) (element as Data).contentType else element::class.java.simpleName
        return """
            $elemName
            $type
            """.trimIndent()
    }

    /**
     * Only ever sets the flag to true; nothing here clears it.
     */
    fun view() {
        isViewed = true
    }

    enum class Type {
        Square, Rectangle, Hero, Progress
    }
}
