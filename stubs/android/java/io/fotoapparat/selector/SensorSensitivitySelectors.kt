// Stand-in for Fotoapparat (io.fotoapparat), not served here: sensor sensitivity (ISO) selector.
package io.fotoapparat.selector

fun highestSensorSensitivity(): (Iterable<Int>) -> Int? = { values -> values.maxOrNull() }
