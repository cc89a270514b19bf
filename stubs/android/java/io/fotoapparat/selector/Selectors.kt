// Stand-in for Fotoapparat (io.fotoapparat), not served here: selectors pick one of the values a camera offers.
package io.fotoapparat.selector

import io.fotoapparat.parameter.LensPosition

typealias LensSelector = (Iterable<LensPosition>) -> LensPosition?

fun <T> firstAvailable(vararg selectors: (Iterable<T>) -> T?): (Iterable<T>) -> T? =
    { values -> selectors.firstNotNullOfOrNull { it(values) } }
