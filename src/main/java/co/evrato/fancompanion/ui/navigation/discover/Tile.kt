/*
 * Holds one tile's image, uri and url strings, its target view, and a drawn flag that defaults to
 * false.
 */
package co.evrato.fancompanion.ui.navigation.discover

import co.evrato.mercury.views.AspectRatioImageView

data class Tile(val image: String,
                val uri: String,
                val url: String,
                val view: AspectRatioImageView,
                val isTileDrawn: Boolean = false)
