/*
 * Trims text to a maximum length and turns spaces into underscores.
 */
package co.evrato.mercury.tools

object TextTools {

    fun cutByLength(input: String, maxLength: Int) =
        if (input.length > maxLength)
            /**
             * Keeps the first maxLength characters, so "abcdef" with 4 gives "abcd"; maxLength
             * must not be negative.
             */
            input.substring(0, maxLength)
        else
            input


    fun replaceAllSpacesToUnderscore(input: String): String {
        val protoToken = " "
        val safeToken = "_"

        // Only the plain space matches, so "a b  c" becomes "a_b__c" and tabs stay.
        return protoToken.toRegex().replace(input, safeToken)
    }

}
