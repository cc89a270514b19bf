/*
 * Checks DeepLinksHelper.getAppUri: with or without a scheme, it returns the link's path without
 * the query, unless an appUri query parameter is present, which takes the place of the path.
 */
package co.evrato.fancompanion.util

import org.junit.Assert.assertEquals
import org.junit.Test

class DeepLinksHelperTest {

    @Test
    fun appUriIsThePathOfTheLinkOrItsAppUriParameter() {
        assertEquals("/latest", DeepLinksHelper.getAppUri("companion.example/latest?source=x"))
        assertEquals("/latest", DeepLinksHelper.getAppUri("https://companion.example/latest?source=x"))
        // The path here is just "/", so appUri supplies "/vote".
        assertEquals("/vote", DeepLinksHelper.getAppUri("https://companion.example/?appUri=/vote&source=x"))
    }
}
