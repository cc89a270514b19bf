/*
 * Maps a voting type, and for "m-id" also the auth provider, to its voting fragment. It returns
 * null for unsupported combinations.
 */
package co.evrato.fancompanion.factory

import androidx.fragment.app.Fragment
import co.evrato.fancompanion.ui.navigation.vote.evrato.AnonymousAuthFragment
import co.evrato.fancompanion.ui.navigation.vote.evrato.auth0.Auth0VoteFragment
import co.evrato.fancompanion.ui.navigation.vote.evrato.twilio.TwilioVoteFragment

object VotingFragmentFactory {
    /**
     * JvmStatic lets Java callers invoke this as a static method.
     */
    @JvmStatic
    fun getVotingFragment(votingType: String, authProviderType: String): Fragment? {
        // "twilio" ignores the provider. "m-id" with "tv2" or an unknown provider returns null, as
        // does any other voting type.
        return when (votingType) {
            "m-id" -> {
                when (authProviderType) {
                    "tv2" -> null
                    "core" -> AnonymousAuthFragment()
                    "auth0" -> Auth0VoteFragment()
                    else -> null
                }
            }
            "twilio" -> TwilioVoteFragment()
            else -> null
        }
    }
}
