/*
 * Fills the injectable fields of a LatestFragment from nine providers. The providers are captured
 * once, through the constructor or create. injectMembers then pulls one value from each and
 * assigns it: first the four BaseFragment fields, then the three SplitModeFragment fields through
 * their own injectors, and last the fragment's own view model factory and reaction state
 * repository. Each injectMembers call invokes get on every provider again, so whether the fragment
 * receives a shared or a fresh object is decided by the providers, not here.
 */
package co.evrato.fancompanion.ui.navigation.latest;

import co.evrato.fancompanion.NavigationManager;
import co.evrato.fancompanion.core.AppStateRepository;
import co.evrato.fancompanion.core.Project;
import co.evrato.fancompanion.core.ReactionStateRepository;
import co.evrato.fancompanion.ui.AppSetupViewModel;
import co.evrato.fancompanion.ui.BaseFragment_MembersInjector;
import co.evrato.fancompanion.ui.SplitModeFragment_MembersInjector;
import co.evrato.fancompanion.ui.agegate.AgeGateDelegate;
import co.evrato.fancompanion.ui.navigation.FeedViewModelFactory;
import co.evrato.fancompanion.ui.videoplayer.VideoplayerHelper;
import co.evrato.fancompanion.ui.views.InterstitialDialog;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class LatestFragment_MembersInjector implements MembersInjector<LatestFragment> {
  public final Provider<Project> projectProvider;

  public final Provider<AppSetupViewModel> appSetupViewModelProvider;

  public final Provider<NavigationManager> navigationManagerProvider;

  public final Provider<AppStateRepository> appStateRepositoryProvider;

  public final Provider<VideoplayerHelper> videoPlayerHelperProvider;

  public final Provider<InterstitialDialog> interstitialDialogProvider;

  public final Provider<AgeGateDelegate> ageGateDelegateProvider;

  public final Provider<FeedViewModelFactory> viewModelFactoryProvider;

  public final Provider<ReactionStateRepository> reactionStateRepositoryProvider;

  /**
   * Each provider is stored unchanged and is not called until injectMembers runs.
   */
  public LatestFragment_MembersInjector(
      Provider<Project> projectProvider,
      Provider<AppSetupViewModel> appSetupViewModelProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<AppStateRepository> appStateRepositoryProvider,
      Provider<VideoplayerHelper> videoPlayerHelperProvider,
      Provider<InterstitialDialog> interstitialDialogProvider,
      Provider<AgeGateDelegate> ageGateDelegateProvider,
      Provider<FeedViewModelFactory> viewModelFactoryProvider,
      Provider<ReactionStateRepository> reactionStateRepositoryProvider) {
    this.projectProvider = projectProvider;
    this.appSetupViewModelProvider = appSetupViewModelProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.appStateRepositoryProvider = appStateRepositoryProvider;
    this.videoPlayerHelperProvider = videoPlayerHelperProvider;
    this.interstitialDialogProvider = interstitialDialogProvider;
    this.ageGateDelegateProvider = ageGateDelegateProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.reactionStateRepositoryProvider = reactionStateRepositoryProvider;
  }

  /**
   * Static equivalent of the constructor, returning the instance typed as
   * MembersInjector<LatestFragment>.
   */
  public static MembersInjector<LatestFragment> create(
      Provider<Project> projectProvider,
      Provider<AppSetupViewModel> appSetupViewModelProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<AppStateRepository> appStateRepositoryProvider,
      Provider<VideoplayerHelper> videoPlayerHelperProvider,
      Provider<InterstitialDialog> interstitialDialogProvider,
      Provider<AgeGateDelegate> ageGateDelegateProvider,
      Provider<FeedViewModelFactory> viewModelFactoryProvider,
      Provider<ReactionStateRepository> reactionStateRepositoryProvider) {
    return new LatestFragment_MembersInjector(projectProvider, appSetupViewModelProvider, navigationManagerProvider, appStateRepositoryProvider, videoPlayerHelperProvider, interstitialDialogProvider, ageGateDelegateProvider, viewModelFactoryProvider, reactionStateRepositoryProvider);
  }

  @Override
  public void injectMembers(LatestFragment instance) {
    // Fields are set from the top of the class chain down, and each get runs at injection time, so
    // an exception from a provider leaves the earlier fields set and the later ones untouched.
    BaseFragment_MembersInjector.injectCoreProject(instance, projectProvider.get());
    BaseFragment_MembersInjector.injectAppSetup(instance, appSetupViewModelProvider.get());
    BaseFragment_MembersInjector.injectNavigationManager(instance, navigationManagerProvider.get());
    BaseFragment_MembersInjector.injectAppStateRepository(instance, appStateRepositoryProvider.get());
    SplitModeFragment_MembersInjector.injectVideoPlayerHelper(instance, videoPlayerHelperProvider.get());
    SplitModeFragment_MembersInjector.injectInterstitialDialog(instance, interstitialDialogProvider.get());
    SplitModeFragment_MembersInjector.injectAgeGateDelegate(instance, ageGateDelegateProvider.get());
    // The fragment's own fields come last, after all inherited ones are in place.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectReactionStateRepository(instance, reactionStateRepositoryProvider.get());
  }

  /**
   * Assigns the field directly, so LatestFragment.viewModelFactory must be accessible from this
   * package and non-final; the annotation names the field being set.
   */
  @InjectedFieldSignature("co.evrato.fancompanion.ui.navigation.latest.LatestFragment.viewModelFactory")
  public static void injectViewModelFactory(LatestFragment instance,
      FeedViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Same direct assignment for reactionStateRepository; it can be called on its own to set just
   * this field.
   */
  @InjectedFieldSignature("co.evrato.fancompanion.ui.navigation.latest.LatestFragment.reactionStateRepository")
  public static void injectReactionStateRepository(LatestFragment instance,
      ReactionStateRepository reactionStateRepository) {
    instance.reactionStateRepository = reactionStateRepository;
  }
}
