/*
 * Int extensions converting dp to pixels: toDp uses the context's display metrics, while toPx and
 * toPxFloat scale by system densityDpi over 160, so 10 at 480 dpi gives 30.
 */
@file:JvmName("DimensionsHelperKt")

package co.evrato.fc.layout_components.tools

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue

import kotlin.math.roundToInt

fun Int.toDp(context: Context): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, this.toFloat(),
        context.resources.displayMetrics
    ).roundToInt()
}

fun Int.toPx(): Int {
    return (this * (Resources.getSystem().displayMetrics.densityDpi / 160f)).roundToInt()
}

fun Int.toPxFloat(): Float {
    return (this * (Resources.getSystem().displayMetrics.densityDpi / 160f)).roundToInt()
        .toFloat()
}
