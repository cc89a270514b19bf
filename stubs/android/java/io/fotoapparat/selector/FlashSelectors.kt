// Stand-in for Fotoapparat (io.fotoapparat), not served here: flash selectors.
package io.fotoapparat.selector

import io.fotoapparat.parameter.Flash

fun off(): (Iterable<Flash>) -> Flash? = { modes -> modes.firstOrNull { it == Flash.OFF } }

fun torch(): (Iterable<Flash>) -> Flash? = { modes -> modes.firstOrNull { it == Flash.TORCH } }
