/*
 * Groups the two click callbacks for the discover screen: one for a tapped element and one for a
 * category's see-all.
 */
package co.evrato.fancompanion.ui.navigation.discover

import co.evrato.fancompanion.model.DiscoverElement
import co.evrato.fancompanion.model.apimodels.DiscoverCategory

class DiscoverListener {


    interface OnElementClick {
        fun onClick(discoverElement: DiscoverElement)
    }

    interface OnSeeAllClick {
        fun onClick(discoverCategory: DiscoverCategory)
    }
}
