/*
 * Compares two lists pairwise with equals.
 */
package co.evrato.mercury.tools

object ListTools {

    fun isEqual(list1: List<Any>, list2: List<Any>): Boolean {
        if (list1.size != list2.size) return false

        // Sizes already match, so zip drops nothing: [1, 2] and [1, 3] fail on the second pair.
        return list1.zip(list2).all { (it.first == it.second) }
    }

}
