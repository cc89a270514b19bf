// Stand-in for Fotoapparat (io.fotoapparat), not served here: focus mode selectors.
package io.fotoapparat.selector

import io.fotoapparat.parameter.FocusMode

fun autoFocus(): (Iterable<FocusMode>) -> FocusMode? = { modes -> modes.firstOrNull { it == FocusMode.AUTO } }

fun fixed(): (Iterable<FocusMode>) -> FocusMode? = { modes -> modes.firstOrNull { it == FocusMode.FIXED } }
