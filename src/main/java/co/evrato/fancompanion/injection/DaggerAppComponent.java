/*
 * Assembles the app's dependency graph on top of a CoreComponent and injects members into
 * activities, fragments, a dialog, a service and the application object. Every value it hands out
 * comes from one of the core's getters, either read directly or read through small Provider
 * adapters. Builder.build requires the core to be set; the private constructor then stores it and
 * runs initialize, which creates the subcomponent-factory providers and the ViewModel providers.
 * Each public inject call passes its argument to a private routine that sets supertype members
 * before the subclass's own. Two maps join the parts: one maps classes to subcomponent factories
 * for the Android injector, the other maps ViewModel classes to providers, and both maps are
 * rebuilt on every request.
 */
package co.evrato.fancompanion.injection;

import androidx.lifecycle.ViewModel;

import co.evrato.fancompanion.RMApplication;
import co.evrato.fancompanion.core.AppStateRepository;
import co.evrato.fancompanion.core.ViewsStateRepository;
import co.evrato.fancompanion.datacapture.DataCaptureDialog;
import co.evrato.fancompanion.datacapture.DataCaptureDialog_MembersInjector;
import co.evrato.fancompanion.injection.core.CoreComponent;
import co.evrato.fancompanion.react.core.ReactFragment;
import co.evrato.fancompanion.react.core.ReactFragmentActivity;
import co.evrato.fancompanion.react.core.ReactFragmentActivity_MembersInjector;
import co.evrato.fancompanion.react.core.ReactFragment_MembersInjector;
import co.evrato.fancompanion.react.ui.BuzzerFragment;
import co.evrato.fancompanion.react.ui.ChallengeResultsFragment;
import co.evrato.fancompanion.react.ui.vote.VoteClosedFragment;
import co.evrato.fancompanion.react.ui.vote.VoteRegistrationFragment;
import co.evrato.fancompanion.services.fcm.FcmRegistrationIntentService;
import co.evrato.fancompanion.services.fcm.FcmRegistrationIntentService_MembersInjector;
import co.evrato.fancompanion.ui.AppSetupViewModel;
import co.evrato.fancompanion.ui.BaseFragment_MembersInjector;
import co.evrato.fancompanion.ui.HomeActivity;
import co.evrato.fancompanion.ui.HomeActivity_MembersInjector;
import co.evrato.fancompanion.ui.PlayerLayerActivity;
import co.evrato.fancompanion.ui.PlayerLayerActivity_MembersInjector;
import co.evrato.fancompanion.ui.SplitModeFragment;
import co.evrato.fancompanion.ui.SplitModeFragment_MembersInjector;
import co.evrato.fancompanion.ui.agegate.AgeGateDelegate;
import co.evrato.fancompanion.ui.navigation.BaseElementDetailFragment_MembersInjector;
import co.evrato.fancompanion.ui.navigation.FeedViewModel;
import co.evrato.fancompanion.ui.navigation.FeedViewModelFactory;
import co.evrato.fancompanion.ui.navigation.FeedViewModel_Factory;
import co.evrato.fancompanion.ui.navigation.RecommendedVideosFragment;
import co.evrato.fancompanion.ui.navigation.developer.DevMenuFragment;
import co.evrato.fancompanion.ui.navigation.developer.DevMenuFragment_MembersInjector;
import co.evrato.fancompanion.ui.navigation.discover.DiscoverFragment;
import co.evrato.fancompanion.ui.navigation.discover.DiscoverFragment_MembersInjector;
import co.evrato.fancompanion.ui.navigation.latest.LatestFragment;
import co.evrato.fancompanion.ui.navigation.latest.LatestFragment_MembersInjector;
import co.evrato.fancompanion.ui.navigation.latest.elements.ArticleFragment;
import co.evrato.fancompanion.ui.navigation.latest.elements.ArticleFragment_MembersInjector;
import co.evrato.fancompanion.ui.navigation.latest.elements.ArticleViewModel;
import co.evrato.fancompanion.ui.navigation.latest.elements.ArticleViewModel_Factory;
import co.evrato.fancompanion.ui.navigation.live.LiveFragment;
import co.evrato.fancompanion.ui.navigation.live.LiveFragment_MembersInjector;
import co.evrato.fancompanion.ui.navigation.menu.MenuItemFragment;
import co.evrato.fancompanion.ui.navigation.menu.MoreMenuFragment;
import co.evrato.fancompanion.ui.navigation.menu.MoreMenuFragment_MembersInjector;
import co.evrato.fancompanion.ui.navigation.menu.VotingHistoryFragment;
import co.evrato.fancompanion.ui.navigation.menu.XploreMenuFragment;
import co.evrato.fancompanion.ui.navigation.menu.XploreMenuFragment_MembersInjector;
import co.evrato.fancompanion.ui.navigation.participants.ParticipantDetailFragment;
import co.evrato.fancompanion.ui.navigation.participants.ParticipantDetailFragment_MembersInjector;
import co.evrato.fancompanion.ui.navigation.participants.ParticipantsListFragment;
import co.evrato.fancompanion.ui.navigation.participants.ParticipantsListFragment_MembersInjector;
import co.evrato.fancompanion.ui.navigation.participants.ParticipantsViewModel;
import co.evrato.fancompanion.ui.navigation.participants.ParticipantsViewModel_Factory;
import co.evrato.fancompanion.ui.navigation.promotional.PromotionalFragment;
import co.evrato.fancompanion.ui.navigation.promotional.PromotionalFragment_MembersInjector;
import co.evrato.fancompanion.ui.navigation.promotional.PromotionalViewModel;
import co.evrato.fancompanion.ui.navigation.promotional.PromotionalViewModel_Factory;
import co.evrato.fancompanion.ui.navigation.seeall.SeeAllFragment;
import co.evrato.fancompanion.ui.navigation.vote.evrato.AnonymousAuthFragment;
import co.evrato.fancompanion.ui.navigation.vote.evrato.AnonymousAuthFragment_MembersInjector;
import co.evrato.fancompanion.ui.navigation.vote.evrato.auth0.Auth0VoteFragment;
import co.evrato.fancompanion.ui.navigation.vote.evrato.auth0.Auth0VoteFragment_MembersInjector;
import co.evrato.fancompanion.ui.navigation.vote.evrato.auth0.VoteLoginRegistrationFragment;
import co.evrato.fancompanion.ui.navigation.vote.evrato.auth0.VoteLoginRegistrationFragment_MembersInjector;
import co.evrato.fancompanion.ui.navigation.vote.evrato.auth0.VoteThanksForRegistrationFragment;
import co.evrato.fancompanion.ui.navigation.vote.evrato.auth0.VoteThanksForRegistrationFragment_MembersInjector;
import co.evrato.fancompanion.ui.navigation.vote.evrato.twilio.TwilioVoteFragment;
import co.evrato.fancompanion.ui.navigation.vote.evrato.twilio.TwilioVoteFragment_MembersInjector;
import co.evrato.fancompanion.ui.navigation.vote.evrato.utils.ReportProblemFragment;
import co.evrato.fancompanion.ui.splash.SplashActivity;
import co.evrato.fancompanion.ui.splash.SplashActivity_MembersInjector;
import co.evrato.fancompanion.ui.splash.SplashViewModelFactory;
import co.evrato.fancompanion.ui.views.AdvancedWebviewFragment;
import co.evrato.fancompanion.ui.views.AdvancedWebviewFragment_MembersInjector;
import co.evrato.fancompanion.ui.views.SimpleWebViewFragment;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

/**
 * Implements AppComponent around one CoreComponent and ten Provider fields; it wraps nothing in a
 * scoping provider, so how long an injected object lives is decided by the core's getters and the
 * factories called here, not by this class.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerAppComponent implements AppComponent {
  // The only source of dependencies: every injection routine reads from it again at the moment of
  // injection, and nothing read from it is cached in this class.
  private final CoreComponent coreComponent;

  // Each get() returns a new SplashActivitySubcomponentFactory;
  // getMapOfClassOfAndProviderOfFactoryOf registers this provider under SplashActivity.class so
  // the dispatching injector can find it.
  private Provider<ActivityModule_ContributeSplashActivity.SplashActivitySubcomponent.Factory> splashActivitySubcomponentFactoryProvider;

  // Registered under HomeActivity.class in the Android-injector map; like the splash provider it
  // makes a new factory on each get().
  private Provider<ActivityModule_ContributeHomeActivity.HomeActivitySubcomponent.Factory> homeActivitySubcomponentFactoryProvider;

  // An adapter that asks the core for AppSetupViewModel on each get(); it is the shared input to
  // the promotional, participants and feed ViewModel providers.
  private Provider<AppSetupViewModel> appSetupViewModelProvider;

  // Reads the core's AgeGateDelegate on each get(); only the promotional and feed ViewModel
  // providers take it.
  private Provider<AgeGateDelegate> ageGateDelegateProvider;

  // Stored in the ViewModel map under PromotionalViewModel.class; built from the setup and
  // age-gate providers.
  private Provider<PromotionalViewModel> promotionalViewModelProvider;

  // Stored under ParticipantsViewModel.class; its only input is the setup provider.
  private Provider<ParticipantsViewModel> participantsViewModelProvider;

  // Used only as an input to feedViewModelProvider, so it must be assigned before that provider is
  // created in initialize.
  private Provider<AppStateRepository> appStateRepositoryProvider;

  // Used only to build articleViewModelProvider.
  private Provider<ViewsStateRepository> viewsStateRepositoryProvider;

  // Mapped under FeedViewModel.class; takes setup, age-gate and app-state providers, in that
  // order.
  private Provider<FeedViewModel> feedViewModelProvider;

  // Mapped under ArticleViewModel.class; its only input is the views-state provider.
  private Provider<ArticleViewModel> articleViewModelProvider;

  // Private, so the only way in is Builder.build, which has already checked that the core is
  // non-null before this stores it and calls initialize.
  private DaggerAppComponent(CoreComponent coreComponentParam) {
    this.coreComponent = coreComponentParam;
    initialize(coreComponentParam);

  }

  // Start here: call coreComponent(...) on the returned builder, then build(); skipping
  // coreComponent makes build throw.
  public static DaggerAppComponent.Builder builder() {
    return new Builder();
  }

  // Assigns all ten provider fields. The order is needed: the four ViewModel factory calls read
  // adapter fields, so each adapter has to be assigned first. For example, the feed provider reads
  // appStateRepositoryProvider, which is set just before it; if those two statements were swapped,
  // null would be passed in place of that provider.
  @SuppressWarnings("unchecked")
  private void initialize(final CoreComponent coreComponentParam) {
    // An anonymous Provider; every get() returns a new factory, which holds no state of its own
    // and reaches this component's fields through the enclosing instance.
    this.splashActivitySubcomponentFactoryProvider = new Provider<ActivityModule_ContributeSplashActivity.SplashActivitySubcomponent.Factory>() {
      @Override
      public ActivityModule_ContributeSplashActivity.SplashActivitySubcomponent.Factory get(
          ) {
        return new SplashActivitySubcomponentFactory();
      }
    };
    // Same pattern as the splash provider, producing HomeActivitySubcomponentFactory instances for
    // the HomeActivity map entry.
    this.homeActivitySubcomponentFactoryProvider = new Provider<ActivityModule_ContributeHomeActivity.HomeActivitySubcomponent.Factory>() {
      @Override
      public ActivityModule_ContributeHomeActivity.HomeActivitySubcomponent.Factory get(
          ) {
        return new HomeActivitySubcomponentFactory();
      }
    };
    // The adapters capture the core passed in here, the same object stored in coreComponent, so
    // both routes read from one core.
    this.appSetupViewModelProvider = new AppSetupViewModelProvider(coreComponentParam);
    this.ageGateDelegateProvider = new AgeGateDelegateProvider(coreComponentParam);
    // Providers are passed, not values, so the core's setup and age-gate getters run only when a
    // PromotionalViewModel is actually requested, not while the component is being built.
    this.promotionalViewModelProvider = PromotionalViewModel_Factory.create(appSetupViewModelProvider, ageGateDelegateProvider);
    this.participantsViewModelProvider = ParticipantsViewModel_Factory.create(appSetupViewModelProvider);
    // Assigned before the feed provider below, which takes it as its third argument.
    this.appStateRepositoryProvider = new AppStateRepositoryProvider(coreComponentParam);
    this.viewsStateRepositoryProvider = new ViewsStateRepositoryProvider(coreComponentParam);
    // Depends on three providers assigned earlier in this method; FeedViewModel is the only
    // ViewModel here that takes app state.
    this.feedViewModelProvider = FeedViewModel_Factory.create(appSetupViewModelProvider, ageGateDelegateProvider, appStateRepositoryProvider);
    // Needs viewsStateRepositoryProvider, assigned two statements above.
    this.articleViewModelProvider = ArticleViewModel_Factory.create(viewsStateRepositoryProvider);
  }

  // Gives the application a DispatchingAndroidInjector whose class map covers only SplashActivity
  // and HomeActivity.
  @Override
  public void inject(RMApplication thisApp) {
    injectRMApplication(thisApp);
  }

  // HomeActivity can be injected here directly or through HomeActivitySubcomponentImpl; both
  // routes set the same ten members from the same core.
  @Override
  public void inject(HomeActivity context) {
    injectHomeActivity(context);
  }

  // Like the HomeActivity overload, this matches the subcomponent route: both set the same six
  // SplashActivity members.
  @Override
  public void inject(SplashActivity context) {
    injectSplashActivity(context);
  }

  // Sets the Android injector plus five core members; these are the same six that begin
  // HomeActivity's routine.
  @Override
  public void inject(ReactFragmentActivity context) {
    injectReactFragmentActivity(context);
  }

  // Delegates to a routine that sets four BaseFragment members and then five ReactFragment
  // members.
  @Override
  public void inject(ReactFragment context) {
    injectReactFragment(context);
  }

  // LatestFragment gets three layers of members: BaseFragment, SplitModeFragment, then its own.
  @Override
  public void inject(LatestFragment context) {
    injectLatestFragment(context);
  }

  @Override
  public void inject(LiveFragment context) {
    injectLiveFragment(context);
  }

  @Override
  public void inject(DevMenuFragment context) {
    injectDevMenuFragment(context);
  }

  @Override
  public void inject(TwilioVoteFragment context) {
    injectTwilioVoteFragment(context);
  }

  @Override
  public void inject(Auth0VoteFragment context) {
    injectAuth0VoteFragment(context);
  }

  @Override
  public void inject(AnonymousAuthFragment context) {
    injectAnonymousAuthFragment(context);
  }

  // Does nothing: no members are set on a FeedViewModel passed here. Instances built through
  // feedViewModelProvider get their dependencies as constructor inputs instead.
  @Override
  public void inject(FeedViewModel context) {
  }

  // Empty like the feed overload; an ArticleViewModel passed here is returned untouched.
  @Override
  public void inject(ArticleViewModel context) {
  }

  // Empty; ParticipantsViewModel instances made through the ViewModel map get the setup provider
  // at construction.
  @Override
  public void inject(ParticipantsViewModel context) {
  }

  // Empty; a PromotionalViewModel passed in is left as it is.
  @Override
  public void inject(PromotionalViewModel context) {
  }

  // The service receives only two members and none of the fragment base members.
  @Override
  public void inject(FcmRegistrationIntentService context) {
    injectFcmRegistrationIntentService(context);
  }

  @Override
  public void inject(DiscoverFragment context) {
    injectDiscoverFragment(context);
  }

  @Override
  public void inject(RecommendedVideosFragment context) {
    injectRecommendedVideosFragment(context);
  }

  @Override
  public void inject(SeeAllFragment context) {
    injectSeeAllFragment(context);
  }

  @Override
  public void inject(AdvancedWebviewFragment context) {
    injectAdvancedWebviewFragment(context);
  }

  @Override
  public void inject(SimpleWebViewFragment context) {
    injectSimpleWebViewFragment(context);
  }

  @Override
  public void inject(VoteLoginRegistrationFragment context) {
    injectVoteLoginRegistrationFragment(context);
  }

  @Override
  public void inject(VoteThanksForRegistrationFragment context) {
    injectVoteThanksForRegistrationFragment(context);
  }

  @Override
  public void inject(SplitModeFragment context) {
    injectSplitModeFragment(context);
  }

  @Override
  public void inject(PlayerLayerActivity context) {
    injectPlayerLayerActivity(context);
  }

  // The dialog receives only the interstitial dialog from the core.
  @Override
  public void inject(DataCaptureDialog context) {
    injectDataCaptureDialog(context);
  }

  @Override
  public void inject(PromotionalFragment context) {
    injectPromotionalFragment(context);
  }

  @Override
  public void inject(ParticipantsListFragment context) {
    injectParticipantsListFragment(context);
  }

  @Override
  public void inject(ParticipantDetailFragment context) {
    injectParticipantDetailFragment(context);
  }

  @Override
  public void inject(ReportProblemFragment context) {
    injectReportProblemFragment(context);
  }

  @Override
  public void inject(ChallengeResultsFragment context) {
    injectChallengeResultsFragment(context);
  }

  @Override
  public void inject(XploreMenuFragment context) {
    injectXploreMenuFragment(context);
  }

  @Override
  public void inject(MoreMenuFragment context) {
    injectMoreMenuFragment(context);
  }

  @Override
  public void inject(MenuItemFragment context) {
    injectMenuItemFragment(context);
  }

  @Override
  public void inject(BuzzerFragment context) {
    injectBuzzerFragment(context);
  }

  @Override
  public void inject(VoteClosedFragment context) {
    injectVoteClosedFragment(context);
  }

  @Override
  public void inject(VoteRegistrationFragment context) {
    injectVoteRegistrationFragment(context);
  }

  @Override
  public void inject(VotingHistoryFragment context) {
    injectVotingHistoryFragment(context);
  }

  @Override
  public void inject(ArticleFragment context) {
    injectArticleFragment(context);
  }

  // Builds a new DispatchingAndroidInjector for this one call and stores it on the application;
  // its map has only the two activity entries.
  @CanIgnoreReturnValue
  private RMApplication injectRMApplication(RMApplication instance) {
    DaggerApplication_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjector());
    return instance;
  }

  // Sets ten members in supertype-first order: the activity's Android injector, then five
  // ReactFragmentActivity members, then four HomeActivity members. Each core value passes through
  // checkNotNullFromComponent, so a null from the core throws NullPointerException part-way
  // through, and the fields set before that point stay set.
  @CanIgnoreReturnValue
  private HomeActivity injectHomeActivity(HomeActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjector());
    ReactFragmentActivity_MembersInjector.injectAgeGateDelegate(instance, Preconditions.checkNotNullFromComponent(coreComponent.getAgeGateDelegate()));
    ReactFragmentActivity_MembersInjector.injectAudioDelegate(instance, Preconditions.checkNotNullFromComponent(coreComponent.getAudioDelegate()));
    ReactFragmentActivity_MembersInjector.injectFeatureCheckerDelegate(instance, Preconditions.checkNotNullFromComponent(coreComponent.getFeatureCheckerDelegate()));
    ReactFragmentActivity_MembersInjector.injectVideoplayerHelper(instance, Preconditions.checkNotNullFromComponent(coreComponent.getVideoplayerHelper()));
    ReactFragmentActivity_MembersInjector.injectDynamicLinksHelper(instance, Preconditions.checkNotNullFromComponent(coreComponent.getDynamicLinksHelper()));
    HomeActivity_MembersInjector.injectTopicsHelper(instance, Preconditions.checkNotNullFromComponent(coreComponent.getTopicsHelper()));
    HomeActivity_MembersInjector.injectInterstitialDialog(instance, Preconditions.checkNotNullFromComponent(coreComponent.getInterstitialDialog()));
    HomeActivity_MembersInjector.injectAppSetupViewModel(instance, Preconditions.checkNotNullFromComponent(coreComponent.getAppSetupViewModel()));
    HomeActivity_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(coreComponent.getNavigationManager()));
    return instance;
  }

  // The view-model factory is a new SplashViewModelFactory on each injection, built from four core
  // values read now; the other four members are core values passed straight in.
  @CanIgnoreReturnValue
  private SplashActivity injectSplashActivity(SplashActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjector());
    SplashActivity_MembersInjector.injectViewModelFactory(instance, getSplashViewModelFactory());
    SplashActivity_MembersInjector.injectAppSetupViewModel(instance, Preconditions.checkNotNullFromComponent(coreComponent.getAppSetupViewModel()));
    SplashActivity_MembersInjector.injectAgeGateDelegate(instance, Preconditions.checkNotNullFromComponent(coreComponent.getAgeGateDelegate()));
    SplashActivity_MembersInjector.injectInterstitialDialog(instance, Preconditions.checkNotNullFromComponent(coreComponent.getInterstitialDialog()));
    SplashActivity_MembersInjector.injectTimeZonesHelper(instance, Preconditions.checkNotNullFromComponent(coreComponent.getTimeZonesHelper()));
    return instance;
  }

  // Sets exactly the first six members of the HomeActivity routine and nothing from
  // HomeActivity_MembersInjector.
  @CanIgnoreReturnValue
  private ReactFragmentActivity injectReactFragmentActivity(ReactFragmentActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjector());
    ReactFragmentActivity_MembersInjector.injectAgeGateDelegate(instance, Preconditions.checkNotNullFromComponent(coreComponent.getAgeGateDelegate()));
    ReactFragmentActivity_MembersInjector.injectAudioDelegate(instance, Preconditions.checkNotNullFromComponent(coreComponent.getAudioDelegate()));
    ReactFragmentActivity_MembersInjector.injectFeatureCheckerDelegate(instance, Preconditions.checkNotNullFromComponent(coreComponent.getFeatureCheckerDelegate()));
    ReactFragmentActivity_MembersInjector.injectVideoplayerHelper(instance, Preconditions.checkNotNullFromComponent(coreComponent.getVideoplayerHelper()));
    ReactFragmentActivity_MembersInjector.injectDynamicLinksHelper(instance, Preconditions.checkNotNullFromComponent(coreComponent.getDynamicLinksHelper()));
    return instance;
  }

  // Four BaseFragment members come first, then five ReactFragment members. The navigation manager,
  // app-state repository and core project are each fetched twice, once for each injector, so
  // whether the two fields hold the same object depends on whether the core's getter returns one
  // shared instance.
  @CanIgnoreReturnValue
  private ReactFragment injectReactFragment(ReactFragment instance) {
    BaseFragment_MembersInjector.injectCoreProject(instance, Preconditions.checkNotNullFromComponent(coreComponent.getCoreProject()));
    BaseFragment_MembersInjector.injectAppSetup(instance, Preconditions.checkNotNullFromComponent(coreComponent.getAppSetupViewModel()));
    BaseFragment_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(coreComponent.getNavigationManager()));
    BaseFragment_MembersInjector.injectAppStateRepository(instance, Preconditions.checkNotNullFromComponent(coreComponent.getAppStateRepository()));
    ReactFragment_MembersInjector.injectAudioDelegate(instance, Preconditions.checkNotNullFromComponent(coreComponent.getAudioDelegate()));
    ReactFragment_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(coreComponent.getNavigationManager()));
    ReactFragment_MembersInjector.injectVoteManager(instance, Preconditions.checkNotNullFromComponent(coreComponent.getVoteManager()));
    ReactFragment_MembersInjector.injectAppStateRepository(instance, Preconditions.checkNotNullFromComponent(coreComponent.getAppStateRepository()));
    ReactFragment_MembersInjector.injectProject(instance, Preconditions.checkNotNullFromComponent(coreComponent.getCoreProject()));
    return instance;
  }

  // Nine members in three layers: BaseFragment's four, SplitModeFragment's three, then
  // LatestFragment's two. Its view-model factory is the FeedViewModelFactory from
  // getFeedViewModelFactory, not the map-based DaggerViewModelFactory given to other fragments.
  @CanIgnoreReturnValue
  private LatestFragment injectLatestFragment(LatestFragment instance) {
    BaseFragment_MembersInjector.injectCoreProject(instance, Preconditions.checkNotNullFromComponent(coreComponent.getCoreProject()));
    BaseFragment_MembersInjector.injectAppSetup(instance, Preconditions.checkNotNullFromComponent(coreComponent.getAppSetupViewModel()));
    BaseFragment_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(coreComponent.getNavigationManager()));
    BaseFragment_MembersInjector.injectAppStateRepository(instance, Preconditions.checkNotNullFromComponent(coreComponent.getAppStateRepository()));
    SplitModeFragment_MembersInjector.injectVideoPlayerHelper(instance, Preconditions.checkNotNullFromComponent(coreComponent.getVideoplayerHelper()));
    SplitModeFragment_MembersInjector.injectInterstitialDialog(instance, Preconditions.checkNotNullFromComponent(coreComponent.getInterstitialDialog()));
    SplitModeFragment_MembersInjector.injectAgeGateDelegate(instance, Preconditions.checkNotNullFromComponent(coreComponent.getAgeGateDelegate()));
    LatestFragment_MembersInjector.injectViewModelFactory(instance, getFeedViewModelFactory());
    LatestFragment_MembersInjector.injectReactionStateRepository(instance, Preconditions.checkNotNullFromComponent(coreComponent.getReactionsStateRepository()));
    return instance;
  }

  // BaseFragment's four members plus a topics helper and an interstitial dialog; none of the
  // split-mode members are set.
  @CanIgnoreReturnValue
  private LiveFragment injectLiveFragment(LiveFragment instance) {
    BaseFragment_MembersInjector.injectCoreProject(instance, Preconditions.checkNotNullFromComponent(coreComponent.getCoreProject()));
    BaseFragment_MembersInjector.injectAppSetup(instance, Preconditions.checkNotNullFromComponent(coreComponent.getAppSetupViewModel()));
    BaseFragment_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(coreComponent.getNavigationManager()));
    BaseFragment_MembersInjector.injectAppStateRepository(instance, Preconditions.checkNotNullFromComponent(coreComponent.getAppStateRepository()));
    LiveFragment_MembersInjector.injectTopicsHelper(instance, Preconditions.checkNotNullFromComponent(coreComponent.getTopicsHelper()));
    LiveFragment_MembersInjector.injectInterstitialDialog(instance, Preconditions.checkNotNullFromComponent(coreComponent.getInterstitialDialog()));
    return instance;
  }

  // Only two members, and none from BaseFragment_MembersInjector; the subscription manager goes
  // into a member named MTopicsSubscriptionManager.
  @CanIgnoreReturnValue
  private DevMenuFragment injectDevMenuFragment(DevMenuFragment instance) {
    DevMenuFragment_MembersInjector.injectMTopicsSubscriptionManager(instance, Preconditions.checkNotNullFromComponent(coreComponent.getTopicsSubscriptionManager()));
    DevMenuFragment_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(coreComponent.getNavigationManager()));
    return instance;
  }

  // BaseFragment's four members and then the topics helper, five in total.
  @CanIgnoreReturnValue
  private TwilioVoteFragment injectTwilioVoteFragment(TwilioVoteFragment instance) {
    BaseFragment_MembersInjector.injectCoreProject(instance, Preconditions.checkNotNullFromComponent(coreComponent.getCoreProject()));
    BaseFragment_MembersInjector.injectAppSetup(instance, Preconditions.checkNotNullFromComponent(coreComponent.getAppSetupViewModel()));
    BaseFragment_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(coreComponent.getNavigationManager()));
    BaseFragment_MembersInjector.injectAppStateRepository(instance, Preconditions.checkNotNullFromComponent(coreComponent.getAppStateRepository()));
    TwilioVoteFragment_MembersInjector.injectTopicsHelper(instance, Preconditions.checkNotNullFromComponent(coreComponent.getTopicsHelper()));
    return instance;
  }

  // Same shape as the Twilio routine, except that the topics helper goes into the member named
  // MTopicsHelper.
  @CanIgnoreReturnValue
  private Auth0VoteFragment injectAuth0VoteFragment(Auth0VoteFragment instance) {
    BaseFragment_MembersInjector.injectCoreProject(instance, Preconditions.checkNotNullFromComponent(coreComponent.getCoreProject()));
    BaseFragment_MembersInjector.injectAppSetup(instance, Preconditions.checkNotNullFromComponent(coreComponent.getAppSetupViewModel()));
    BaseFragment_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(coreComponent.getNavigationManager()));
    BaseFragment_MembersInjector.injectAppStateRepository(instance, Preconditions.checkNotNullFromComponent(coreComponent.getAppStateRepository()));
    Auth0VoteFragment_MembersInjector.injectMTopicsHelper(instance, Preconditions.checkNotNullFromComponent(coreComponent.getTopicsHelper()));
    return instance;
  }

  // The same five core values as the Auth0 routine, written through this class's own injector.
  @CanIgnoreReturnValue
  private AnonymousAuthFragment injectAnonymousAuthFragment(AnonymousAuthFragment instance) {
    BaseFragment_MembersInjector.injectCoreProject(instance, Preconditions.checkNotNullFromComponent(coreComponent.getCoreProject()));
    BaseFragment_MembersInjector.injectAppSetup(instance, Preconditions.checkNotNullFromComponent(coreComponent.getAppSetupViewModel()));
    BaseFragment_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(coreComponent.getNavigationManager()));
    BaseFragment_MembersInjector.injectAppStateRepository(instance, Preconditions.checkNotNullFromComponent(coreComponent.getAppStateRepository()));
    AnonymousAuthFragment_MembersInjector.injectMTopicsHelper(instance, Preconditions.checkNotNullFromComponent(coreComponent.getTopicsHelper()));
    return instance;
  }

  // Two members: the FCM SNS manager and the time-zones helper, each null-checked from the core.
  @CanIgnoreReturnValue
  private FcmRegistrationIntentService injectFcmRegistrationIntentService(
      FcmRegistrationIntentService instance) {
    FcmRegistrationIntentService_MembersInjector.injectFcmSNSManager(instance, Preconditions.checkNotNullFromComponent(coreComponent.getFcmSNSManager()));
    FcmRegistrationIntentService_MembersInjector.injectTimeZonesHelper(instance, Preconditions.checkNotNullFromComponent(coreComponent.getTimeZonesHelper()));
    return instance;
  }

  // Shares Latest's first seven steps, then sets the topics helper and a FeedViewModelFactory
  // through injectFactory. Each call makes a new feed factory, so two DiscoverFragments never
  // share one.
  @CanIgnoreReturnValue
  private DiscoverFragment injectDiscoverFragment(DiscoverFragment instance) {
    BaseFragment_MembersInjector.injectCoreProject(instance, Preconditions.checkNotNullFromComponent(coreComponent.getCoreProject()));
    BaseFragment_MembersInjector.injectAppSetup(instance, Preconditions.checkNotNullFromComponent(coreComponent.getAppSetupViewModel()));
    BaseFragment_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(coreComponent.getNavigationManager()));
    BaseFragment_MembersInjector.injectAppStateRepository(instance, Preconditions.checkNotNullFromComponent(coreComponent.getAppStateRepository()));
    SplitModeFragment_MembersInjector.injectVideoPlayerHelper(instance, Preconditions.checkNotNullFromComponent(coreComponent.getVideoplayerHelper()));
    SplitModeFragment_MembersInjector.injectInterstitialDialog(instance, Preconditions.checkNotNullFromComponent(coreComponent.getInterstitialDialog()));
    SplitModeFragment_MembersInjector.injectAgeGateDelegate(instance, Preconditions.checkNotNullFromComponent(coreComponent.getAgeGateDelegate()));
    DiscoverFragment_MembersInjector.injectTopicsHelper(instance, Preconditions.checkNotNullFromComponent(coreComponent.getTopicsHelper()));
    DiscoverFragment_MembersInjector.injectFactory(instance, getFeedViewModelFactory());
    return instance;
  }

  // Only the four BaseFragment members; this fragment gets no view-model factory from this
  // component.
  @CanIgnoreReturnValue
  private RecommendedVideosFragment injectRecommendedVideosFragment(
      RecommendedVideosFragment instance) {
    BaseFragment_MembersInjector.injectCoreProject(instance, Preconditions.checkNotNullFromComponent(coreComponent.getCoreProject()));
    BaseFragment_MembersInjector.injectAppSetup(instance, Preconditions.checkNotNullFromComponent(coreComponent.getAppSetupViewModel()));
    BaseFragment_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(coreComponent.getNavigationManager()));
    BaseFragment_MembersInjector.injectAppStateRepository(instance, Preconditions.checkNotNullFromComponent(coreComponent.getAppStateRepository()));
    return instance;
  }

  // Base members only, the same four values as RecommendedVideosFragment.
  @CanIgnoreReturnValue
  private SeeAllFragment injectSeeAllFragment(SeeAllFragment instance) {
    BaseFragment_MembersInjector.injectCoreProject(instance, Preconditions.checkNotNullFromComponent(coreComponent.getCoreProject()));
    BaseFragment_MembersInjector.injectAppSetup(instance, Preconditions.checkNotNullFromComponent(coreComponent.getAppSetupViewModel()));
    BaseFragment_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(coreComponent.getNavigationManager()));
    BaseFragment_MembersInjector.injectAppStateRepository(instance, Preconditions.checkNotNullFromComponent(coreComponent.getAppStateRepository()));
    return instance;
  }

  // BaseFragment's four members plus the interstitial dialog.
  @CanIgnoreReturnValue
  private AdvancedWebviewFragment injectAdvancedWebviewFragment(AdvancedWebviewFragment instance) {
    BaseFragment_MembersInjector.injectCoreProject(instance, Preconditions.checkNotNullFromComponent(coreComponent.getCoreProject()));
    BaseFragment_MembersInjector.injectAppSetup(instance, Preconditions.checkNotNullFromComponent(coreComponent.getAppSetupViewModel()));
    BaseFragment_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(coreComponent.getNavigationManager()));
    BaseFragment_MembersInjector.injectAppStateRepository(instance, Preconditions.checkNotNullFromComponent(coreComponent.getAppStateRepository()));
    AdvancedWebviewFragment_MembersInjector.injectInterstitialDialog(instance, Preconditions.checkNotNullFromComponent(coreComponent.getInterstitialDialog()));
    return instance;
  }

  // Only the four BaseFragment members; unlike AdvancedWebviewFragment, it gets no interstitial
  // dialog.
  @CanIgnoreReturnValue
  private SimpleWebViewFragment injectSimpleWebViewFragment(SimpleWebViewFragment instance) {
    BaseFragment_MembersInjector.injectCoreProject(instance, Preconditions.checkNotNullFromComponent(coreComponent.getCoreProject()));
    BaseFragment_MembersInjector.injectAppSetup(instance, Preconditions.checkNotNullFromComponent(coreComponent.getAppSetupViewModel()));
    BaseFragment_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(coreComponent.getNavigationManager()));
    BaseFragment_MembersInjector.injectAppStateRepository(instance, Preconditions.checkNotNullFromComponent(coreComponent.getAppStateRepository()));
    return instance;
  }

  // A single member, the interstitial dialog; no base fragment members are set.
  @CanIgnoreReturnValue
  private VoteLoginRegistrationFragment injectVoteLoginRegistrationFragment(
      VoteLoginRegistrationFragment instance) {
    VoteLoginRegistrationFragment_MembersInjector.injectInterstitialDialog(instance, Preconditions.checkNotNullFromComponent(coreComponent.getInterstitialDialog()));
    return instance;
  }

  // Like the login routine, this sets only the interstitial dialog.
  @CanIgnoreReturnValue
  private VoteThanksForRegistrationFragment injectVoteThanksForRegistrationFragment(
      VoteThanksForRegistrationFragment instance) {
    VoteThanksForRegistrationFragment_MembersInjector.injectInterstitialDialog(instance, Preconditions.checkNotNullFromComponent(coreComponent.getInterstitialDialog()));
    return instance;
  }

  // The seven-member prefix that the Latest and Discover routines also start with: four base
  // members, then the video player helper, interstitial dialog and age-gate delegate.
  @CanIgnoreReturnValue
  private SplitModeFragment injectSplitModeFragment(SplitModeFragment instance) {
    BaseFragment_MembersInjector.injectCoreProject(instance, Preconditions.checkNotNullFromComponent(coreComponent.getCoreProject()));
    BaseFragment_MembersInjector.injectAppSetup(instance, Preconditions.checkNotNullFromComponent(coreComponent.getAppSetupViewModel()));
    BaseFragment_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(coreComponent.getNavigationManager()));
    BaseFragment_MembersInjector.injectAppStateRepository(instance, Preconditions.checkNotNullFromComponent(coreComponent.getAppStateRepository()));
    SplitModeFragment_MembersInjector.injectVideoPlayerHelper(instance, Preconditions.checkNotNullFromComponent(coreComponent.getVideoplayerHelper()));
    SplitModeFragment_MembersInjector.injectInterstitialDialog(instance, Preconditions.checkNotNullFromComponent(coreComponent.getInterstitialDialog()));
    SplitModeFragment_MembersInjector.injectAgeGateDelegate(instance, Preconditions.checkNotNullFromComponent(coreComponent.getAgeGateDelegate()));
    return instance;
  }

  // One member; this activity gets no Android injector from this component.
  @CanIgnoreReturnValue
  private PlayerLayerActivity injectPlayerLayerActivity(PlayerLayerActivity instance) {
    PlayerLayerActivity_MembersInjector.injectInterstitialDialog(instance, Preconditions.checkNotNullFromComponent(coreComponent.getInterstitialDialog()));
    return instance;
  }

  // Only the interstitial dialog is injected.
  @CanIgnoreReturnValue
  private DataCaptureDialog injectDataCaptureDialog(DataCaptureDialog instance) {
    DataCaptureDialog_MembersInjector.injectInterstitialDialog(instance, Preconditions.checkNotNullFromComponent(coreComponent.getInterstitialDialog()));
    return instance;
  }

  // Receives a DaggerViewModelFactory backed by the four-entry ViewModel map, then the
  // interstitial dialog. The factory is new on each call, but the providers in its map are this
  // component's shared fields.
  @CanIgnoreReturnValue
  private PromotionalFragment injectPromotionalFragment(PromotionalFragment instance) {
    BaseFragment_MembersInjector.injectCoreProject(instance, Preconditions.checkNotNullFromComponent(coreComponent.getCoreProject()));
    BaseFragment_MembersInjector.injectAppSetup(instance, Preconditions.checkNotNullFromComponent(coreComponent.getAppSetupViewModel()));
    BaseFragment_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(coreComponent.getNavigationManager()));
    BaseFragment_MembersInjector.injectAppStateRepository(instance, Preconditions.checkNotNullFromComponent(coreComponent.getAppStateRepository()));
    PromotionalFragment_MembersInjector.injectFactory(instance, getDaggerViewModelFactory());
    PromotionalFragment_MembersInjector.injectInterstitialDialog(instance, Preconditions.checkNotNullFromComponent(coreComponent.getInterstitialDialog()));
    return instance;
  }

  // BaseFragment's four members plus a new map-based view-model factory.
  @CanIgnoreReturnValue
  private ParticipantsListFragment injectParticipantsListFragment(
      ParticipantsListFragment instance) {
    BaseFragment_MembersInjector.injectCoreProject(instance, Preconditions.checkNotNullFromComponent(coreComponent.getCoreProject()));
    BaseFragment_MembersInjector.injectAppSetup(instance, Preconditions.checkNotNullFromComponent(coreComponent.getAppSetupViewModel()));
    BaseFragment_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(coreComponent.getNavigationManager()));
    BaseFragment_MembersInjector.injectAppStateRepository(instance, Preconditions.checkNotNullFromComponent(coreComponent.getAppStateRepository()));
    ParticipantsListFragment_MembersInjector.injectFactory(instance, getDaggerViewModelFactory());
    return instance;
  }

  // Four base members, then four BaseElementDetailFragment members, then a map-based factory: nine
  // steps in all.
  @CanIgnoreReturnValue
  private ParticipantDetailFragment injectParticipantDetailFragment(
      ParticipantDetailFragment instance) {
    BaseFragment_MembersInjector.injectCoreProject(instance, Preconditions.checkNotNullFromComponent(coreComponent.getCoreProject()));
    BaseFragment_MembersInjector.injectAppSetup(instance, Preconditions.checkNotNullFromComponent(coreComponent.getAppSetupViewModel()));
    BaseFragment_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(coreComponent.getNavigationManager()));
    BaseFragment_MembersInjector.injectAppStateRepository(instance, Preconditions.checkNotNullFromComponent(coreComponent.getAppStateRepository()));
    BaseElementDetailFragment_MembersInjector.injectVideoPlayerHelper(instance, Preconditions.checkNotNullFromComponent(coreComponent.getVideoplayerHelper()));
    BaseElementDetailFragment_MembersInjector.injectAgeGateDelegate(instance, Preconditions.checkNotNullFromComponent(coreComponent.getAgeGateDelegate()));
    BaseElementDetailFragment_MembersInjector.injectDynamicLinksHelper(instance, Preconditions.checkNotNullFromComponent(coreComponent.getDynamicLinksHelper()));
    BaseElementDetailFragment_MembersInjector.injectInterstitialDialog(instance, Preconditions.checkNotNullFromComponent(coreComponent.getInterstitialDialog()));
    ParticipantDetailFragment_MembersInjector.injectFactory(instance, getDaggerViewModelFactory());
    return instance;
  }

  // Only the four BaseFragment members.
  @CanIgnoreReturnValue
  private ReportProblemFragment injectReportProblemFragment(ReportProblemFragment instance) {
    BaseFragment_MembersInjector.injectCoreProject(instance, Preconditions.checkNotNullFromComponent(coreComponent.getCoreProject()));
    BaseFragment_MembersInjector.injectAppSetup(instance, Preconditions.checkNotNullFromComponent(coreComponent.getAppSetupViewModel()));
    BaseFragment_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(coreComponent.getNavigationManager()));
    BaseFragment_MembersInjector.injectAppStateRepository(instance, Preconditions.checkNotNullFromComponent(coreComponent.getAppStateRepository()));
    return instance;
  }

  // The same nine steps as the ReactFragment routine, including the two fetches each of navigation
  // manager, app state and core project.
  @CanIgnoreReturnValue
  private ChallengeResultsFragment injectChallengeResultsFragment(
      ChallengeResultsFragment instance) {
    BaseFragment_MembersInjector.injectCoreProject(instance, Preconditions.checkNotNullFromComponent(coreComponent.getCoreProject()));
    BaseFragment_MembersInjector.injectAppSetup(instance, Preconditions.checkNotNullFromComponent(coreComponent.getAppSetupViewModel()));
    BaseFragment_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(coreComponent.getNavigationManager()));
    BaseFragment_MembersInjector.injectAppStateRepository(instance, Preconditions.checkNotNullFromComponent(coreComponent.getAppStateRepository()));
    ReactFragment_MembersInjector.injectAudioDelegate(instance, Preconditions.checkNotNullFromComponent(coreComponent.getAudioDelegate()));
    ReactFragment_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(coreComponent.getNavigationManager()));
    ReactFragment_MembersInjector.injectVoteManager(instance, Preconditions.checkNotNullFromComponent(coreComponent.getVoteManager()));
    ReactFragment_MembersInjector.injectAppStateRepository(instance, Preconditions.checkNotNullFromComponent(coreComponent.getAppStateRepository()));
    ReactFragment_MembersInjector.injectProject(instance, Preconditions.checkNotNullFromComponent(coreComponent.getCoreProject()));
    return instance;
  }

  // BaseFragment's four members plus the interstitial dialog.
  @CanIgnoreReturnValue
  private XploreMenuFragment injectXploreMenuFragment(XploreMenuFragment instance) {
    BaseFragment_MembersInjector.injectCoreProject(instance, Preconditions.checkNotNullFromComponent(coreComponent.getCoreProject()));
    BaseFragment_MembersInjector.injectAppSetup(instance, Preconditions.checkNotNullFromComponent(coreComponent.getAppSetupViewModel()));
    BaseFragment_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(coreComponent.getNavigationManager()));
    BaseFragment_MembersInjector.injectAppStateRepository(instance, Preconditions.checkNotNullFromComponent(coreComponent.getAppStateRepository()));
    XploreMenuFragment_MembersInjector.injectInterstitialDialog(instance, Preconditions.checkNotNullFromComponent(coreComponent.getInterstitialDialog()));
    return instance;
  }

  // Same set as the Xplore menu routine, written through MoreMenuFragment's injector.
  @CanIgnoreReturnValue
  private MoreMenuFragment injectMoreMenuFragment(MoreMenuFragment instance) {
    BaseFragment_MembersInjector.injectCoreProject(instance, Preconditions.checkNotNullFromComponent(coreComponent.getCoreProject()));
    BaseFragment_MembersInjector.injectAppSetup(instance, Preconditions.checkNotNullFromComponent(coreComponent.getAppSetupViewModel()));
    BaseFragment_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(coreComponent.getNavigationManager()));
    BaseFragment_MembersInjector.injectAppStateRepository(instance, Preconditions.checkNotNullFromComponent(coreComponent.getAppStateRepository()));
    MoreMenuFragment_MembersInjector.injectInterstitialDialog(instance, Preconditions.checkNotNullFromComponent(coreComponent.getInterstitialDialog()));
    return instance;
  }

  // Base members only.
  @CanIgnoreReturnValue
  private MenuItemFragment injectMenuItemFragment(MenuItemFragment instance) {
    BaseFragment_MembersInjector.injectCoreProject(instance, Preconditions.checkNotNullFromComponent(coreComponent.getCoreProject()));
    BaseFragment_MembersInjector.injectAppSetup(instance, Preconditions.checkNotNullFromComponent(coreComponent.getAppSetupViewModel()));
    BaseFragment_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(coreComponent.getNavigationManager()));
    BaseFragment_MembersInjector.injectAppStateRepository(instance, Preconditions.checkNotNullFromComponent(coreComponent.getAppStateRepository()));
    return instance;
  }

  // Identical member set to ReactFragment: base four, then the audio delegate, navigation manager,
  // vote manager, app state and project.
  @CanIgnoreReturnValue
  private BuzzerFragment injectBuzzerFragment(BuzzerFragment instance) {
    BaseFragment_MembersInjector.injectCoreProject(instance, Preconditions.checkNotNullFromComponent(coreComponent.getCoreProject()));
    BaseFragment_MembersInjector.injectAppSetup(instance, Preconditions.checkNotNullFromComponent(coreComponent.getAppSetupViewModel()));
    BaseFragment_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(coreComponent.getNavigationManager()));
    BaseFragment_MembersInjector.injectAppStateRepository(instance, Preconditions.checkNotNullFromComponent(coreComponent.getAppStateRepository()));
    ReactFragment_MembersInjector.injectAudioDelegate(instance, Preconditions.checkNotNullFromComponent(coreComponent.getAudioDelegate()));
    ReactFragment_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(coreComponent.getNavigationManager()));
    ReactFragment_MembersInjector.injectVoteManager(instance, Preconditions.checkNotNullFromComponent(coreComponent.getVoteManager()));
    ReactFragment_MembersInjector.injectAppStateRepository(instance, Preconditions.checkNotNullFromComponent(coreComponent.getAppStateRepository()));
    ReactFragment_MembersInjector.injectProject(instance, Preconditions.checkNotNullFromComponent(coreComponent.getCoreProject()));
    return instance;
  }

  // Same nine ReactFragment-layer steps as the buzzer routine.
  @CanIgnoreReturnValue
  private VoteClosedFragment injectVoteClosedFragment(VoteClosedFragment instance) {
    BaseFragment_MembersInjector.injectCoreProject(instance, Preconditions.checkNotNullFromComponent(coreComponent.getCoreProject()));
    BaseFragment_MembersInjector.injectAppSetup(instance, Preconditions.checkNotNullFromComponent(coreComponent.getAppSetupViewModel()));
    BaseFragment_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(coreComponent.getNavigationManager()));
    BaseFragment_MembersInjector.injectAppStateRepository(instance, Preconditions.checkNotNullFromComponent(coreComponent.getAppStateRepository()));
    ReactFragment_MembersInjector.injectAudioDelegate(instance, Preconditions.checkNotNullFromComponent(coreComponent.getAudioDelegate()));
    ReactFragment_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(coreComponent.getNavigationManager()));
    ReactFragment_MembersInjector.injectVoteManager(instance, Preconditions.checkNotNullFromComponent(coreComponent.getVoteManager()));
    ReactFragment_MembersInjector.injectAppStateRepository(instance, Preconditions.checkNotNullFromComponent(coreComponent.getAppStateRepository()));
    ReactFragment_MembersInjector.injectProject(instance, Preconditions.checkNotNullFromComponent(coreComponent.getCoreProject()));
    return instance;
  }

  // Also the full nine ReactFragment-layer steps.
  @CanIgnoreReturnValue
  private VoteRegistrationFragment injectVoteRegistrationFragment(VoteRegistrationFragment instance) {
    BaseFragment_MembersInjector.injectCoreProject(instance, Preconditions.checkNotNullFromComponent(coreComponent.getCoreProject()));
    BaseFragment_MembersInjector.injectAppSetup(instance, Preconditions.checkNotNullFromComponent(coreComponent.getAppSetupViewModel()));
    BaseFragment_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(coreComponent.getNavigationManager()));
    BaseFragment_MembersInjector.injectAppStateRepository(instance, Preconditions.checkNotNullFromComponent(coreComponent.getAppStateRepository()));
    ReactFragment_MembersInjector.injectAudioDelegate(instance, Preconditions.checkNotNullFromComponent(coreComponent.getAudioDelegate()));
    ReactFragment_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(coreComponent.getNavigationManager()));
    ReactFragment_MembersInjector.injectVoteManager(instance, Preconditions.checkNotNullFromComponent(coreComponent.getVoteManager()));
    ReactFragment_MembersInjector.injectAppStateRepository(instance, Preconditions.checkNotNullFromComponent(coreComponent.getAppStateRepository()));
    ReactFragment_MembersInjector.injectProject(instance, Preconditions.checkNotNullFromComponent(coreComponent.getCoreProject()));
    return instance;
  }

  // Only the four BaseFragment members.
  @CanIgnoreReturnValue
  private VotingHistoryFragment injectVotingHistoryFragment(VotingHistoryFragment instance) {
    BaseFragment_MembersInjector.injectCoreProject(instance, Preconditions.checkNotNullFromComponent(coreComponent.getCoreProject()));
    BaseFragment_MembersInjector.injectAppSetup(instance, Preconditions.checkNotNullFromComponent(coreComponent.getAppSetupViewModel()));
    BaseFragment_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(coreComponent.getNavigationManager()));
    BaseFragment_MembersInjector.injectAppStateRepository(instance, Preconditions.checkNotNullFromComponent(coreComponent.getAppStateRepository()));
    return instance;
  }

  // Same layering as ParticipantDetailFragment: base four, element-detail four, then a map-based
  // factory that can produce ArticleViewModel.
  @CanIgnoreReturnValue
  private ArticleFragment injectArticleFragment(ArticleFragment instance) {
    BaseFragment_MembersInjector.injectCoreProject(instance, Preconditions.checkNotNullFromComponent(coreComponent.getCoreProject()));
    BaseFragment_MembersInjector.injectAppSetup(instance, Preconditions.checkNotNullFromComponent(coreComponent.getAppSetupViewModel()));
    BaseFragment_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(coreComponent.getNavigationManager()));
    BaseFragment_MembersInjector.injectAppStateRepository(instance, Preconditions.checkNotNullFromComponent(coreComponent.getAppStateRepository()));
    BaseElementDetailFragment_MembersInjector.injectVideoPlayerHelper(instance, Preconditions.checkNotNullFromComponent(coreComponent.getVideoplayerHelper()));
    BaseElementDetailFragment_MembersInjector.injectAgeGateDelegate(instance, Preconditions.checkNotNullFromComponent(coreComponent.getAgeGateDelegate()));
    BaseElementDetailFragment_MembersInjector.injectDynamicLinksHelper(instance, Preconditions.checkNotNullFromComponent(coreComponent.getDynamicLinksHelper()));
    BaseElementDetailFragment_MembersInjector.injectInterstitialDialog(instance, Preconditions.checkNotNullFromComponent(coreComponent.getInterstitialDialog()));
    ArticleFragment_MembersInjector.injectFactory(instance, getDaggerViewModelFactory());
    return instance;
  }

  // Two entries, with the capacity hint matching. The raw Provider casts are needed because Java
  // generics are invariant: a provider of a specific subcomponent factory type is not a
  // Provider<AndroidInjector.Factory<?>>. A new map is built on each call.
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfFactoryOf() {
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(2).put(SplashActivity.class, (Provider) splashActivitySubcomponentFactoryProvider).put(HomeActivity.class, (Provider) homeActivitySubcomponentFactoryProvider).build();
  }

  // Four entries keyed by ViewModel class. For example, a lookup of FeedViewModel.class gives
  // feedViewModelProvider, which was created from the setup, age-gate and app-state providers. The
  // raw casts exist for the same generic-invariance reason as in the activity map.
  private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel(
      ) {
    return MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(4).put(PromotionalViewModel.class, (Provider) promotionalViewModelProvider).put(ParticipantsViewModel.class, (Provider) participantsViewModelProvider).put(FeedViewModel.class, (Provider) feedViewModelProvider).put(ArticleViewModel.class, (Provider) articleViewModelProvider).build();
  }

  // Reads four core values when called, null-checking each, and wraps them in a new factory;
  // nothing is cached between calls.
  private SplashViewModelFactory getSplashViewModelFactory() {
    return new SplashViewModelFactory(Preconditions.checkNotNullFromComponent(coreComponent.getTimeZonesHelper()), Preconditions.checkNotNullFromComponent(coreComponent.getFeatureCheckerDelegate()), Preconditions.checkNotNullFromComponent(coreComponent.getAppSetupViewModel()), Preconditions.checkNotNullFromComponent(coreComponent.getCoreProject()));
  }

  // Each call builds a new map and a new factory; the providers inside are the shared fields set
  // by initialize.
  private DaggerViewModelFactory getDaggerViewModelFactory() {
    return new DaggerViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
  }

  // The string-keyed map is empty, so dispatch works only by class, and only SplashActivity and
  // HomeActivity have entries.
  private DispatchingAndroidInjector<Object> getDispatchingAndroidInjector() {
    return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  // Passes five core values, read at call time, to a new FeedViewModelFactory. Unlike
  // feedViewModelProvider, this factory also gets the reactions-state and views-state
  // repositories.
  private FeedViewModelFactory getFeedViewModelFactory() {
    return new FeedViewModelFactory(Preconditions.checkNotNullFromComponent(coreComponent.getAppSetupViewModel()), Preconditions.checkNotNullFromComponent(coreComponent.getAppStateRepository()), Preconditions.checkNotNullFromComponent(coreComponent.getAgeGateDelegate()), Preconditions.checkNotNullFromComponent(coreComponent.getReactionsStateRepository()), Preconditions.checkNotNullFromComponent(coreComponent.getViewsStateRepository()));
  }

  // A fluent builder: coreComponent(...) is required and applicationModule(...) is optional, and
  // build() can be called more than once.
  public static final class Builder {
    /**
     * Remains null until coreComponent(...) is called; build() checks it.
     */
    private CoreComponent coreComponent;

    public Builder() {
    }

    /**
     * Only null-checks its argument and returns this builder; the module is not stored, so passing
     * it has no effect on the built component.
     */
    @Deprecated
    public DaggerAppComponent.Builder applicationModule(ApplicationModule applicationModule) {
      Preconditions.checkNotNull(applicationModule);
      return this;
    }

    /**
     * Throws NullPointerException at once on a null argument; if it is called twice, the last core
     * wins.
     */
    public DaggerAppComponent.Builder coreComponent(CoreComponent coreComponentParam) {
      this.coreComponent = Preconditions.checkNotNull(coreComponentParam);
      return this;
    }

    /**
     * Throws IllegalStateException naming CoreComponent when no core was set. Each call returns a
     * new, independent component over the same core.
     */
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(coreComponent, CoreComponent.class);
      return new DaggerAppComponent(coreComponent);
    }
  }

  // Turns a core getter into a Provider; every get() asks the core again and throws
  // NullPointerException if the core returns null.
  private static final class AppSetupViewModelProvider implements Provider<AppSetupViewModel> {
    private final CoreComponent coreComponent;

    AppSetupViewModelProvider(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public AppSetupViewModel get() {
      return Preconditions.checkNotNullFromComponent(coreComponent.getAppSetupViewModel());
    }
  }

  // Same adapter pattern for the age-gate delegate, with no caching between get() calls.
  private static final class AgeGateDelegateProvider implements Provider<AgeGateDelegate> {
    private final CoreComponent coreComponent;

    AgeGateDelegateProvider(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public AgeGateDelegate get() {
      return Preconditions.checkNotNullFromComponent(coreComponent.getAgeGateDelegate());
    }
  }

  // Adapter for the app-state repository; the only one of these four adapters read solely by the
  // feed ViewModel provider.
  private static final class AppStateRepositoryProvider implements Provider<AppStateRepository> {
    private final CoreComponent coreComponent;

    AppStateRepositoryProvider(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public AppStateRepository get() {
      return Preconditions.checkNotNullFromComponent(coreComponent.getAppStateRepository());
    }
  }

  // Adapter for the views-state repository, consumed only by the article ViewModel provider.
  private static final class ViewsStateRepositoryProvider implements Provider<ViewsStateRepository> {
    private final CoreComponent coreComponent;

    ViewsStateRepositoryProvider(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public ViewsStateRepository get() {
      return Preconditions.checkNotNullFromComponent(coreComponent.getViewsStateRepository());
    }
  }

  // Not static, so each subcomponent it creates can reach the enclosing component's core and
  // helper methods through DaggerAppComponent.this.
  private final class SplashActivitySubcomponentFactory implements ActivityModule_ContributeSplashActivity.SplashActivitySubcomponent.Factory {
    @Override
    public ActivityModule_ContributeSplashActivity.SplashActivitySubcomponent create(
        SplashActivity instance) {
      // Rejects a null activity even though the subcomponent built next keeps no reference to it.
      Preconditions.checkNotNull(instance);
      return new SplashActivitySubcomponentImpl(instance);
    }
  }

  // Mirrors the splash factory for HomeActivity: non-static, and it null-checks the activity
  // before building the subcomponent.
  private final class HomeActivitySubcomponentFactory implements ActivityModule_ContributeHomeActivity.HomeActivitySubcomponent.Factory {
    @Override
    public ActivityModule_ContributeHomeActivity.HomeActivitySubcomponent create(HomeActivity instance) {
      Preconditions.checkNotNull(instance);
      return new HomeActivitySubcomponentImpl(instance);
    }
  }

  // Holds no fields; the constructor ignores the activity, and all state comes from the enclosing
  // component.
  private final class SplashActivitySubcomponentImpl implements ActivityModule_ContributeSplashActivity.SplashActivitySubcomponent {
    private SplashActivitySubcomponentImpl(SplashActivity instance) {

    }

    /**
     * Members are set on the argument given here, not on the activity that was passed to create.
     */
    @Override
    public void inject(SplashActivity arg0) {
      injectSplashActivity(arg0);
    }

    /**
     * Sets the same six members in the same order as the component-level splash routine, reading
     * the outer core through DaggerAppComponent.this.
     */
    @CanIgnoreReturnValue
    private SplashActivity injectSplashActivity(SplashActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjector());
      SplashActivity_MembersInjector.injectViewModelFactory(instance, DaggerAppComponent.this.getSplashViewModelFactory());
      SplashActivity_MembersInjector.injectAppSetupViewModel(instance, Preconditions.checkNotNullFromComponent(DaggerAppComponent.this.coreComponent.getAppSetupViewModel()));
      SplashActivity_MembersInjector.injectAgeGateDelegate(instance, Preconditions.checkNotNullFromComponent(DaggerAppComponent.this.coreComponent.getAgeGateDelegate()));
      SplashActivity_MembersInjector.injectInterstitialDialog(instance, Preconditions.checkNotNullFromComponent(DaggerAppComponent.this.coreComponent.getInterstitialDialog()));
      SplashActivity_MembersInjector.injectTimeZonesHelper(instance, Preconditions.checkNotNullFromComponent(DaggerAppComponent.this.coreComponent.getTimeZonesHelper()));
      return instance;
    }
  }

  // Stateless like the splash subcomponent; the HomeActivity passed to its constructor is not
  // kept.
  private final class HomeActivitySubcomponentImpl implements ActivityModule_ContributeHomeActivity.HomeActivitySubcomponent {
    private HomeActivitySubcomponentImpl(HomeActivity instance) {

    }

    /**
     * Injects whatever HomeActivity it is given, which need not be the one passed to the factory.
     */
    @Override
    public void inject(HomeActivity arg0) {
      injectHomeActivity(arg0);
    }

    /**
     * Same ten steps and order as the component-level HomeActivity routine. Each call also builds
     * a new DispatchingAndroidInjector for the activity.
     */
    @CanIgnoreReturnValue
    private HomeActivity injectHomeActivity(HomeActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjector());
      ReactFragmentActivity_MembersInjector.injectAgeGateDelegate(instance, Preconditions.checkNotNullFromComponent(DaggerAppComponent.this.coreComponent.getAgeGateDelegate()));
      ReactFragmentActivity_MembersInjector.injectAudioDelegate(instance, Preconditions.checkNotNullFromComponent(DaggerAppComponent.this.coreComponent.getAudioDelegate()));
      ReactFragmentActivity_MembersInjector.injectFeatureCheckerDelegate(instance, Preconditions.checkNotNullFromComponent(DaggerAppComponent.this.coreComponent.getFeatureCheckerDelegate()));
      ReactFragmentActivity_MembersInjector.injectVideoplayerHelper(instance, Preconditions.checkNotNullFromComponent(DaggerAppComponent.this.coreComponent.getVideoplayerHelper()));
      ReactFragmentActivity_MembersInjector.injectDynamicLinksHelper(instance, Preconditions.checkNotNullFromComponent(DaggerAppComponent.this.coreComponent.getDynamicLinksHelper()));
      HomeActivity_MembersInjector.injectTopicsHelper(instance, Preconditions.checkNotNullFromComponent(DaggerAppComponent.this.coreComponent.getTopicsHelper()));
      HomeActivity_MembersInjector.injectInterstitialDialog(instance, Preconditions.checkNotNullFromComponent(DaggerAppComponent.this.coreComponent.getInterstitialDialog()));
      HomeActivity_MembersInjector.injectAppSetupViewModel(instance, Preconditions.checkNotNullFromComponent(DaggerAppComponent.this.coreComponent.getAppSetupViewModel()));
      HomeActivity_MembersInjector.injectNavigationManager(instance, Preconditions.checkNotNullFromComponent(DaggerAppComponent.this.coreComponent.getNavigationManager()));
      return instance;
    }
  }
}
