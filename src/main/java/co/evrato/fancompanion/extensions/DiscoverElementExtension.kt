/*
 * Classifies discover elements through CoreBridge.Parser and combines five of those categories
 * into one content-rail eligibility check.
 */
package co.evrato.fancompanion.extensions

import co.evrato.fancompanion.core.CoreBridge
import co.evrato.fancompanion.model.DiscoverElement

fun DiscoverElement.isVideo()
  = CoreBridge.Parser.isVideo(contentType)

fun DiscoverElement.isEditorial()
  = CoreBridge.Parser.isEditorial(contentType)

fun DiscoverElement.isInteractive()
  = CoreBridge.Parser.isInteractive(contentType)

/**
 * Treats both promos and promo tiles as promos.
 */
fun DiscoverElement.isPromo()
  = CoreBridge.Parser.isPromo(contentType) || CoreBridge.Parser.isPromoTile(contentType)

fun DiscoverElement.isMPU()
  = CoreBridge.Parser.isMPU(contentType)

val DiscoverElement.isAllowedInContentRail: Boolean
  get() {
    // An element is accepted if any one category matches, and the checks stop at the first true.
    return isVideo()
      || isEditorial()
      || isInteractive()
      || isPromo()
      || isMPU()
  }
