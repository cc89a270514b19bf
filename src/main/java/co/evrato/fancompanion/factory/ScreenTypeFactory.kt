/*
 * Picks the fragment for a sub-navigation tab by comparing the tab's type string with the type
 * values of ScreenType. Most screens are built from the tab alone. Voting also needs both a voting
 * type and an auth provider, and the buzzer needs the root tab index; when any of these is null,
 * the result is an ErrorFragment. A tab type that matches no branch is passed to
 * AgeGateUrlDelegate, and its URL decides between a web view and an error screen. The return type
 * is a non-null Fragment, so every path ends in some screen.
 */
package co.evrato.fancompanion.factory

import androidx.fragment.app.Fragment
import co.evrato.fancompanion.RMApplication
import co.evrato.fancompanion.enum_.ScreenType
import co.evrato.fancompanion.model.apimodels.SubNavigationTab
import co.evrato.fancompanion.react.ui.AppleMusicFragment
import co.evrato.fancompanion.react.ui.BuzzerFragment
import co.evrato.fancompanion.react.ui.ChallengeResultsFragment
import co.evrato.fancompanion.ui.agegate.AgeGateUrlDelegate
import co.evrato.fancompanion.ui.navigation.ErrorFragment
import co.evrato.fancompanion.ui.navigation.competition.CompetitionFragment
import co.evrato.fancompanion.ui.navigation.discover.DiscoverFragment
import co.evrato.fancompanion.ui.navigation.latest.LatestFragment
import co.evrato.fancompanion.ui.navigation.live.LiveFragment
import co.evrato.fancompanion.ui.navigation.menu.MoreMenuFragment
import co.evrato.fancompanion.ui.navigation.menu.XploreMenuFragment
import co.evrato.fancompanion.ui.navigation.participants.ParticipantsListFragment
import co.evrato.fancompanion.ui.navigation.promotional.PromotionalFragment
import co.evrato.fancompanion.ui.views.AdvancedWebviewFragment
import co.evrato.fancompanion.util.BuzzerHelper
import co.evrato.mercury.fragm.TextFragment
import co.evrato.showstores.ui.shop.ShopFragment

object ScreenTypeFactory {
    fun getFragment(
        tab: SubNavigationTab,
        rootTabIndex: Int?,
        votingType: String?,
        authProviderType: String?
    ): Fragment {
        // Branches are tested in order, and the first ScreenType whose type equals tab.type wins.
        return when (tab.type) {
            ScreenType.LATEST.type -> LatestFragment()
            ScreenType.DISCOVER.type -> DiscoverFragment()
            ScreenType.PARTICIPANTS.type -> ParticipantsListFragment.newInstance(tab.uri)
            // There are two fallbacks here. The outer elvis covers a null votingType or
            // authProviderType. The inner elvis covers a combination that VotingFragmentFactory
            // does not support. For example, "m-id" with "tv2" returns null from the factory and
            // becomes an ErrorFragment here.
            ScreenType.VOTE_LVIS.type -> votingType?.let { type ->
                authProviderType?.let { provider ->
                    VotingFragmentFactory.getVotingFragment(type, provider) ?: ErrorFragment()
                }
            } ?: ErrorFragment()
            ScreenType.LIVE.type -> LiveFragment()
            ScreenType.SHOP.type -> ShopFragment.newInstance(0)
            ScreenType.GAME.type -> TextFragment.newInstance("Game")
            ScreenType.MORE.type -> MoreMenuFragment()
            ScreenType.EXPLORE.type -> XploreMenuFragment()
            ScreenType.MUSIC.type -> AppleMusicFragment.newInstance(false)
            ScreenType.CHALLENGE_RESULTS.type -> ChallengeResultsFragment.newInstance()
            ScreenType.BUZZER.type ->
                rootTabIndex?.let {
                    // The buzzer receives the currently stored skin, a HashSet copy of the
                    // unlocked skins, and the non-null rootTabIndex as it.
                    BuzzerFragment.newInstance(
                        BuzzerHelper.readCurrentSkin(),
                        HashSet(BuzzerHelper.readUnlockedSkins()),
                        it
                    ).apply {
                        // The tablet flag is applied to the new fragment before it is returned.
                        setIsTablet(RMApplication.isTablet)
                    }
                } ?: ErrorFragment()
            ScreenType.COMPETITION.type -> CompetitionFragment()
            ScreenType.PROMOTIONAL.type -> PromotionalFragment.newInstance(tab.promoData)
            // Any other type is shown as a web view when it has a URL
            else -> AgeGateUrlDelegate().validateWebView(tab) { url ->
                if (!url.isNullOrEmpty()) {
                    // Only a non-null, non-empty URL produces a web view.
                    AdvancedWebviewFragment.newInstance(url, false, true)
                } else {
                    // A null or empty URL gets an error screen instead of a blank web view.
                    ErrorFragment()
                }
            }
        }
    }
}
