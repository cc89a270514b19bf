package co.evrato.fc.layout_components.views.misc

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Rounds a view's outline with the radius in pixels. A capsuled outline uses half the shorter side,
 * so the ends are fully round.
 */
class CustomOutlineProvider(private val radius: Float, private val capsuled: Boolean) : ViewOutlineProvider() {

    constructor(radius: Int, capsuled: Boolean) : this(radius.toFloat(), capsuled)

    override fun getOutline(view: View, outline: Outline) {
        val corner = if (capsuled) minOf(view.width, view.height) / 2f else radius
        outline.setRoundRect(0, 0, view.width, view.height, corner)
    }
}
