/*
 * Declares the application-level Dagger graph. It adds the Android injection, application,
 * activity and view-model modules on top of CoreComponent, and can use only what CoreComponent
 * exposes. RMApplication is injected through the inherited AndroidInjector method. SplashActivity
 * and HomeActivity can also be reached through ActivityModule's contributed injectors. Every other
 * screen, service and view model listed here is injected by calling its matching inject method
 * with itself. DaggerComponentFactory builds this component from the cached core component and
 * caches it.
 */
package co.evrato.fancompanion.injection

import co.evrato.fancompanion.RMApplication
import co.evrato.fancompanion.datacapture.DataCaptureDialog
import co.evrato.fancompanion.injection.core.CoreComponent
import co.evrato.fancompanion.injection.core.ViewModelModule
import co.evrato.fancompanion.react.core.ReactFragment
import co.evrato.fancompanion.react.core.ReactFragmentActivity
import co.evrato.fancompanion.react.ui.BuzzerFragment
import co.evrato.fancompanion.react.ui.ChallengeResultsFragment
import co.evrato.fancompanion.react.ui.vote.VoteClosedFragment
import co.evrato.fancompanion.react.ui.vote.VoteRegistrationFragment
import co.evrato.fancompanion.services.fcm.FcmRegistrationIntentService
import co.evrato.fancompanion.ui.HomeActivity
import co.evrato.fancompanion.ui.PlayerLayerActivity
import co.evrato.fancompanion.ui.SplitModeFragment
import co.evrato.fancompanion.ui.navigation.FeedViewModel
import co.evrato.fancompanion.ui.navigation.RecommendedVideosFragment
import co.evrato.fancompanion.ui.navigation.developer.DevMenuFragment
import co.evrato.fancompanion.ui.navigation.discover.DiscoverFragment
import co.evrato.fancompanion.ui.navigation.latest.LatestFragment
import co.evrato.fancompanion.ui.navigation.latest.elements.ArticleFragment
import co.evrato.fancompanion.ui.navigation.latest.elements.ArticleViewModel
import co.evrato.fancompanion.ui.navigation.live.LiveFragment
import co.evrato.fancompanion.ui.navigation.menu.MenuItemFragment
import co.evrato.fancompanion.ui.navigation.menu.MoreMenuFragment
import co.evrato.fancompanion.ui.navigation.menu.VotingHistoryFragment
import co.evrato.fancompanion.ui.navigation.menu.XploreMenuFragment
import co.evrato.fancompanion.ui.navigation.participants.ParticipantDetailFragment
import co.evrato.fancompanion.ui.navigation.participants.ParticipantsListFragment
import co.evrato.fancompanion.ui.navigation.participants.ParticipantsViewModel
import co.evrato.fancompanion.ui.navigation.promotional.PromotionalFragment
import co.evrato.fancompanion.ui.navigation.promotional.PromotionalViewModel
import co.evrato.fancompanion.ui.navigation.seeall.SeeAllFragment
import co.evrato.fancompanion.ui.navigation.vote.evrato.AnonymousAuthFragment
import co.evrato.fancompanion.ui.navigation.vote.evrato.auth0.Auth0VoteFragment
import co.evrato.fancompanion.ui.navigation.vote.evrato.auth0.VoteLoginRegistrationFragment
import co.evrato.fancompanion.ui.navigation.vote.evrato.auth0.VoteThanksForRegistrationFragment
import co.evrato.fancompanion.ui.navigation.vote.evrato.twilio.TwilioVoteFragment
import co.evrato.fancompanion.ui.navigation.vote.evrato.utils.ReportProblemFragment
import co.evrato.fancompanion.ui.splash.SplashActivity
import co.evrato.fancompanion.ui.views.AdvancedWebviewFragment
import co.evrato.fancompanion.ui.views.SimpleWebViewFragment
import dagger.Component
import dagger.android.AndroidInjectionModule
import dagger.android.AndroidInjector

/**
 * This is a component dependency, not a subcomponent. Only objects that CoreComponent exposes as
 * provision properties can be injected from it, so a new core binding must also be added there
 * before it is usable here.
 */
@AppScope
@Component(
  dependencies = [CoreComponent::class],
  modules = [
    AndroidInjectionModule::class,
    ApplicationModule::class,
    ActivityModule::class,
    ViewModelModule::class
  ]
)
interface AppComponent : AndroidInjector<RMApplication> {
  fun inject(fragment: ReactFragment)
  fun inject(activity: ReactFragmentActivity)
  fun inject(fragment: BuzzerFragment)
  fun inject(fragment: ChallengeResultsFragment)
  fun inject(fragment: VoteClosedFragment)
  fun inject(fragment: VoteRegistrationFragment)

  fun inject(service: FcmRegistrationIntentService)

  /**
   * HomeActivity and SplashActivity have both an explicit method here and a contributed injector
   * in ActivityModule. Which graph fills them depends on which route the activity calls.
   */
  fun inject(activity: HomeActivity)
  fun inject(fragment: PlayerLayerActivity)
  fun inject(fragment: SplitModeFragment)
  /**
   * For view models these methods only fill fields of an existing instance. The caller must
   * construct the view model first and call inject before using any injected member.
   */
  fun inject(viewModel: FeedViewModel)
  fun inject(recommendedVideosFragment: RecommendedVideosFragment)
  fun inject(fragment: DevMenuFragment)
  fun inject(discoverFragment: DiscoverFragment)
  fun inject(fragment: LatestFragment)
  fun inject(fragment: ArticleFragment)
  fun inject(viewModel: ArticleViewModel)
  fun inject(fragment: LiveFragment)
  fun inject(fragment: MenuItemFragment)
  fun inject(fragment: MoreMenuFragment)
  fun inject(fragment: VotingHistoryFragment)
  fun inject(fragment: XploreMenuFragment)
  fun inject(fragment: ParticipantDetailFragment)
  fun inject(fragment: ParticipantsListFragment)
  fun inject(viewModel: ParticipantsViewModel)
  fun inject(fragment: PromotionalFragment)
  fun inject(viewModel: PromotionalViewModel)
  fun inject(fragment: SeeAllFragment)
  fun inject(fragment: AnonymousAuthFragment)
  fun inject(fragment: Auth0VoteFragment)
  fun inject(fragment: VoteLoginRegistrationFragment)
  fun inject(fragment: VoteThanksForRegistrationFragment)
  fun inject(fragment: TwilioVoteFragment)
  fun inject(fragment: ReportProblemFragment)
  fun inject(fragment: DataCaptureDialog)
  fun inject(activity: SplashActivity)
  fun inject(fragment: AdvancedWebviewFragment)
  fun inject(fragment: SimpleWebViewFragment)
}
