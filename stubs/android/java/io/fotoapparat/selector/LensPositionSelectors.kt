// Stand-in for Fotoapparat (io.fotoapparat), not served here: lens selectors.
package io.fotoapparat.selector

import io.fotoapparat.parameter.LensPosition

fun front(): LensSelector = { lenses -> lenses.firstOrNull { it == LensPosition.FRONT } }

fun back(): LensSelector = { lenses -> lenses.firstOrNull { it == LensPosition.BACK } }
