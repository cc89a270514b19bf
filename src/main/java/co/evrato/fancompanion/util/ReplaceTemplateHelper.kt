/*
 * Builds an 11-digit string of random decimal digits, which may begin with 0.
 */
package co.evrato.fancompanion.util

import kotlin.random.Random

object ReplaceTemplateHelper {
    @JvmStatic
    fun getRandomDigitString(): String {
        val predictionNumber = StringBuilder()
        // The range 0..10 is inclusive, so the loop runs 11 times.
        for (i in 0..10) {
            predictionNumber.append(Random.nextInt(0, 10))
        }
        return predictionNumber.toString()
    }
}
