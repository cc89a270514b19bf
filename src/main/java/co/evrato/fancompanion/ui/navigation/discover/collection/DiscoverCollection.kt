/*
 * Pairs a discover category with the list of elements shown under it.
 */
package co.evrato.fancompanion.ui.navigation.discover.collection

import co.evrato.fancompanion.model.DiscoverElement
import co.evrato.fancompanion.model.apimodels.DiscoverCategory

data class DiscoverCollection(val category: DiscoverCategory,
                              val elements: List<DiscoverElement>)
