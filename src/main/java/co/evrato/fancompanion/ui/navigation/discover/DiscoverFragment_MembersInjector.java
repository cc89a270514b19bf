/*
 * Fills DiscoverFragment in three layers, each handled by a different injector's static setters.
 * BaseFragment's injector sets project, setup, navigation and app state. SplitModeFragment's
 * injector sets the video player helper, interstitial dialog and age gate. This class then sets
 * the topics helper and the FeedViewModelFactory. All nine providers are stored at construction
 * and resolved once each, in that order, when injectMembers runs.
 */
package co.evrato.fancompanion.ui.navigation.discover;

import co.evrato.fancompanion.NavigationManager;
import co.evrato.fancompanion.core.AppStateRepository;
import co.evrato.fancompanion.core.Project;
import co.evrato.fancompanion.ui.AppSetupViewModel;
import co.evrato.fancompanion.ui.BaseFragment_MembersInjector;
import co.evrato.fancompanion.ui.SplitModeFragment_MembersInjector;
import co.evrato.fancompanion.ui.agegate.AgeGateDelegate;
import co.evrato.fancompanion.ui.navigation.FeedViewModelFactory;
import co.evrato.fancompanion.ui.topics.TopicsHelper;
import co.evrato.fancompanion.ui.videoplayer.VideoplayerHelper;
import co.evrato.fancompanion.ui.views.InterstitialDialog;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DiscoverFragment_MembersInjector implements MembersInjector<DiscoverFragment> {
  public final Provider<Project> projectProvider;

  public final Provider<AppSetupViewModel> appSetupViewModelProvider;

  public final Provider<NavigationManager> navigationManagerProvider;

  public final Provider<AppStateRepository> appStateRepositoryProvider;

  public final Provider<VideoplayerHelper> videoPlayerHelperProvider;

  public final Provider<InterstitialDialog> interstitialDialogProvider;

  public final Provider<AgeGateDelegate> ageGateDelegateProvider;

  public final Provider<TopicsHelper> topicsHelperProvider;

  // Provides the factory stored in the fragment's field named factory; each injection reads one
  // value from this provider.
  public final Provider<FeedViewModelFactory> feedViewModelFactoryProvider;

  // Constructor order puts the interstitial dialog before the age gate, unlike
  // BaseElementDetailFragment's injector, so the position of each argument must be checked rather
  // than copied.
  public DiscoverFragment_MembersInjector(Provider<Project> projectProvider,
      Provider<AppSetupViewModel> appSetupViewModelProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<AppStateRepository> appStateRepositoryProvider,
      Provider<VideoplayerHelper> videoPlayerHelperProvider,
      Provider<InterstitialDialog> interstitialDialogProvider,
      Provider<AgeGateDelegate> ageGateDelegateProvider, Provider<TopicsHelper> topicsHelperProvider,
      Provider<FeedViewModelFactory> feedViewModelFactoryProvider) {
    this.projectProvider = projectProvider;
    this.appSetupViewModelProvider = appSetupViewModelProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.appStateRepositoryProvider = appStateRepositoryProvider;
    this.videoPlayerHelperProvider = videoPlayerHelperProvider;
    this.interstitialDialogProvider = interstitialDialogProvider;
    this.ageGateDelegateProvider = ageGateDelegateProvider;
    this.topicsHelperProvider = topicsHelperProvider;
    this.feedViewModelFactoryProvider = feedViewModelFactoryProvider;
  }

  // The arguments are passed straight to the constructor in the same order; nine providers, with
  // no checks on any of them.
  public static MembersInjector<DiscoverFragment> create(Provider<Project> projectProvider,
      Provider<AppSetupViewModel> appSetupViewModelProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<AppStateRepository> appStateRepositoryProvider,
      Provider<VideoplayerHelper> videoPlayerHelperProvider,
      Provider<InterstitialDialog> interstitialDialogProvider,
      Provider<AgeGateDelegate> ageGateDelegateProvider,
      Provider<TopicsHelper> topicsHelperProvider,
      Provider<FeedViewModelFactory> feedViewModelFactoryProvider) {
    return new DiscoverFragment_MembersInjector(projectProvider, appSetupViewModelProvider, navigationManagerProvider, appStateRepositoryProvider, videoPlayerHelperProvider, interstitialDialogProvider, ageGateDelegateProvider, topicsHelperProvider, feedViewModelFactoryProvider);
  }

  // Sets the base-class fields first, then the split-mode fields, then this fragment's own fields;
  // a provider that throws part way leaves the later layers unset.
  @Override
  public void injectMembers(DiscoverFragment instance) {
    BaseFragment_MembersInjector.injectCoreProject(instance, projectProvider.get());
    BaseFragment_MembersInjector.injectAppSetup(instance, appSetupViewModelProvider.get());
    BaseFragment_MembersInjector.injectNavigationManager(instance, navigationManagerProvider.get());
    BaseFragment_MembersInjector.injectAppStateRepository(instance, appStateRepositoryProvider.get());
    // These three setters belong to SplitModeFragment's injector, so the same field wiring is
    // shared with other split-mode fragments.
    SplitModeFragment_MembersInjector.injectVideoPlayerHelper(instance, videoPlayerHelperProvider.get());
    SplitModeFragment_MembersInjector.injectInterstitialDialog(instance, interstitialDialogProvider.get());
    SplitModeFragment_MembersInjector.injectAgeGateDelegate(instance, ageGateDelegateProvider.get());
    // Only the last two fields are declared on DiscoverFragment itself.
    injectTopicsHelper(instance, topicsHelperProvider.get());
    injectFactory(instance, feedViewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("co.evrato.fancompanion.ui.navigation.discover.DiscoverFragment.topicsHelper")
  public static void injectTopicsHelper(DiscoverFragment instance, TopicsHelper topicsHelper) {
    instance.topicsHelper = topicsHelper;
  }

  // The setter assigns the factory as given; the fragment then uses that object to build its feed
  // view model.
  @InjectedFieldSignature("co.evrato.fancompanion.ui.navigation.discover.DiscoverFragment.factory")
  public static void injectFactory(DiscoverFragment instance, FeedViewModelFactory factory) {
    instance.factory = factory;
  }
}
