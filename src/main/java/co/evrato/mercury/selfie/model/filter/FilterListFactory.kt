/*
 * Builds the display list: a "clear" entry with empty URLs comes first, then the raw filters that
 * are captureable and have a caption, in their original order.
 */
package co.evrato.mercury.selfie.model.filter

object FilterListFactory {

    @JvmStatic
    fun create(raw: List<Filter>): List<Filter> = mutableListOf<Filter>().apply {
        val filters = raw.filter { it.captureable && it.caption.isNotEmpty() }

        // empty filter for having null filter
        add(Filter("clear", "", ""))
        addAll(filters)
    }

}
