package co.evrato.fancompanion.ui.navigation.participants

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import co.evrato.fancompanion.enum_.ScreenType
import co.evrato.fancompanion.ui.utils.FragmentFinder

/**
 * Utility object responsible for handling deep links to specific participants
 * within the Participants list. It validates the deep link, searches the fragment graph,
 * and triggers the correct participant to be opened.
 */
object ParticipantDeepLinkHandler {

    /**
     * Determines whether the given [appUri] matches the expected Participants tab URI.
     *
     * @param appUri the raw string from the deep link
     * @param participantTabUri optional expected prefix; "/{ScreenType.PARTICIPANTS.type}" is used when null
     * @return true if the deep link corresponds to the participants tab
     */
    @JvmStatic
    fun isParticipantDeeplink(
        appUri: String,
        participantTabUri: String?,
    ): Boolean {
        // A null participantTabUri falls back to the participants screen path. Matching is by
        // prefix, so any longer path under that tab also matches.
        val expectedPrefix = participantTabUri ?: "/${ScreenType.PARTICIPANTS.type}"
        return appUri.startsWith(expectedPrefix)
    }

    /**
     * Opens a specific participant (given its [participantId]) inside the Participants tab.
     *
     * This method searches the current navigation fragment hierarchy to locate
     * the active ParticipantsListFragment and executes the deep-link opening logic
     * on the UI thread after a short delay.
     *
     * @param participantId participant identifier from the deep link
     * @param mainNavigation current fragment graph to search within
     * @param activity current activity for UI-thread operations
     */
    @JvmStatic
    fun openParticipant(
        participantId: String,
        mainNavigation: List<Fragment>,
        activity: Activity,
    ) {
        val fragment = FragmentFinder.findSubFragment(
            mainNavigation,
            ParticipantsListFragment::class.java,
        )

        // Without a ParticipantsListFragment in the graph the participant is not opened and
        // nothing is reported.
        if (fragment != null) {
            // The participant opens 500 ms after this call, on the fragment instance found now.
            Handler(Looper.getMainLooper()).postDelayed({
                activity.runOnUiThread {
                    (fragment as ParticipantsListFragment)
                        .openParticipantFromDeepLink(participantId)
                }
            }, 500)
        }
    }
}
