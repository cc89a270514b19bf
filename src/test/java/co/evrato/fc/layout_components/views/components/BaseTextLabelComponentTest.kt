/*
 * Builds DateLabelComponent with an AppearanceModel whose only changing values are two shadow
 * offsets, and checks that a horizontal offset alone gives the label a positive elevation while
 * zero offsets leave it at 0.
 */
package co.evrato.fc.layout_components.views.components

import co.evrato.fc.layout_components.models.appearance.AppearanceModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BaseTextLabelComponentTest {

    /**
     * Positional arguments: vertical and horizontal land sixth and seventh; every other value is
     * fixed.
     */
    private fun appearance(vertical: Int, horizontal: Int) = AppearanceModel(
        "label", 4, false, "", null, vertical, horizontal, "", 0, "", 0, null
    )

    @Test
    fun aHorizontalShadowOffsetAloneRaisesTheLabel() {
        val context = RuntimeEnvironment.getApplication()

        // Vertical offset 0 and horizontal offset 3: the horizontal one alone is enough to raise
        // the label.
        assertTrue(DateLabelComponent(context, 0L, null, appearance(0, 3)).elevation > 0f)
        assertEquals(0f, DateLabelComponent(context, 0L, null, appearance(0, 0)).elevation)
    }
}
