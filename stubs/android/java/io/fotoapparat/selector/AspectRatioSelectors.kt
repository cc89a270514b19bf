// Stand-in for Fotoapparat (io.fotoapparat), not served here: picks among the 16:9 resolutions.
package io.fotoapparat.selector

import io.fotoapparat.parameter.Resolution
import kotlin.math.abs

fun wideRatio(selector: (Iterable<Resolution>) -> Resolution?): (Iterable<Resolution>) -> Resolution? =
    { values -> selector(values.filter { abs(it.height.toFloat() / it.width - 16f / 9f) < 0.05f }) }
