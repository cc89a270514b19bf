/*
 * Independent, stateless extension helpers: one gives scheme-less URLs an https scheme, one
 * reports whether a Context can still be used, and one maps the Alignment enum onto Compose
 * TextAlign.
 */
package co.evrato.fc.layout_components

import android.app.Activity
import android.app.Application
import android.content.Context

import androidx.compose.ui.text.style.TextAlign

import co.evrato.fc.layout_components.enums.Alignment

fun String.fixUrl(): String {
    // An empty string is returned unchanged, so no bare "https:" is produced.
    if (isEmpty()) return this
    return if (startsWith("http:") || startsWith("https:")) this
    else "https:$this"
}

fun Context?.isAvailable(): Boolean = when {
    this == null -> false
    this is Application -> true
    // An Activity counts as usable only while it is neither destroyed nor finishing.
    this is Activity -> !this.isDestroyed and !this.isFinishing
    else -> true
}

fun Alignment.toTextAlign() = when (this) {
    Alignment.TOP_LEADING -> TextAlign.Start
    Alignment.LEADING -> TextAlign.Start
    Alignment.BOTTOM_LEADING -> TextAlign.Start
    Alignment.TOP_TRAILING -> TextAlign.End
    Alignment.TRAILING -> TextAlign.End
    Alignment.BOTTOM_TRAILING -> TextAlign.End
    Alignment.LEFT -> TextAlign.Left
    Alignment.RIGHT -> TextAlign.Right
    else -> TextAlign.Center
}
