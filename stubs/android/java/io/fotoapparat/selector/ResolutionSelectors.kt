// Stand-in for Fotoapparat (io.fotoapparat), not served here: resolution selector.
package io.fotoapparat.selector

import io.fotoapparat.parameter.Resolution

fun highestResolution(): (Iterable<Resolution>) -> Resolution? = { it.maxByOrNull { r -> r.width * r.height } }
