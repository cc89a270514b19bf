/*
 * An empty fragment whose companion reports the competitions feature as removed and offers an
 * initialiser, taking a build type, that does nothing.
 */
package co.evrato.fancompanion.ui.navigation.competition

import androidx.fragment.app.Fragment
import co.evrato.fancompanion.manager.RemovableFunctionality

class CompetitionFragment : Fragment() {

    companion object: RemovableFunctionality {

        @JvmStatic
        override val isRemoved: Boolean = true

        @JvmStatic
        fun initItvCompetitions(buildType: String) {
        }

    }

}
