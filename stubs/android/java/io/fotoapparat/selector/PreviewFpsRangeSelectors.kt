// Stand-in for Fotoapparat (io.fotoapparat), not served here: preview frame rate selector.
package io.fotoapparat.selector

fun highestFps(): (Iterable<IntRange>) -> IntRange? = { ranges -> ranges.maxByOrNull { it.last } }
