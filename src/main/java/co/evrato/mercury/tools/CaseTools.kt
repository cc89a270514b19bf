/*
 * Upper-cases the first character with the root locale and leaves the rest as they are.
 */
package co.evrato.mercury.tools

import java.util.Locale

object CaseTools {
    /**
     * Needs at least one character, because substring(0, 1) throws on an empty string.
     */
    fun capitalise(str: String) = str.substring(0, 1).uppercase(Locale.ROOT) + str.substring(1)
}
