/*
 * Fills a LiveFragment's dependencies from six Providers held since construction. injectMembers
 * calls each provider's get() once per call. It passes the first four results to
 * BaseFragment_MembersInjector's static helpers and stores the last two with this class's own
 * static setters. Whether repeated injections share one instance depends on how each provider is
 * bound, not on this class.
 */
package co.evrato.fancompanion.ui.navigation.live;

import co.evrato.fancompanion.NavigationManager;
import co.evrato.fancompanion.core.AppStateRepository;
import co.evrato.fancompanion.core.Project;
import co.evrato.fancompanion.ui.AppSetupViewModel;
import co.evrato.fancompanion.ui.BaseFragment_MembersInjector;
import co.evrato.fancompanion.ui.topics.TopicsHelper;
import co.evrato.fancompanion.ui.views.InterstitialDialog;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class LiveFragment_MembersInjector implements MembersInjector<LiveFragment> {
  public final Provider<Project> projectProvider;

  public final Provider<AppSetupViewModel> appSetupProvider;

  public final Provider<NavigationManager> navigationManagerProvider;

  public final Provider<AppStateRepository> appStateRepositoryProvider;

  public final Provider<TopicsHelper> topicsHelperProvider;

  public final Provider<InterstitialDialog> interstitialDialogProvider;

  /**
   * Only stores the providers; nothing is resolved until injectMembers runs, so a provider that
   * fails only does so at injection time.
   */
  public LiveFragment_MembersInjector(Provider<Project> projectProvider,
      Provider<AppSetupViewModel> appSetupProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<AppStateRepository> appStateRepositoryProvider,
      Provider<TopicsHelper> topicsHelperProvider,
      Provider<InterstitialDialog> interstitialDialogProvider) {
    this.projectProvider = projectProvider;
    this.appSetupProvider = appSetupProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.appStateRepositoryProvider = appStateRepositoryProvider;
    this.topicsHelperProvider = topicsHelperProvider;
    this.interstitialDialogProvider = interstitialDialogProvider;
  }

  /**
   * Static factory that does exactly what the constructor does; callers must pass the providers in
   * this same positional order, because several share no type that would catch a swap.
   */
  public static MembersInjector<LiveFragment> create(Provider<Project> projectProvider,
      Provider<AppSetupViewModel> appSetupProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<AppStateRepository> appStateRepositoryProvider,
      Provider<TopicsHelper> topicsHelperProvider,
      Provider<InterstitialDialog> interstitialDialogProvider) {
    return new LiveFragment_MembersInjector(projectProvider, appSetupProvider, navigationManagerProvider, appStateRepositoryProvider, topicsHelperProvider, interstitialDialogProvider);
  }

  @Override
  public void injectMembers(LiveFragment instance) {
    BaseFragment_MembersInjector.injectCoreProject(instance, projectProvider.get());
    BaseFragment_MembersInjector.injectAppSetup(instance, appSetupProvider.get());
    BaseFragment_MembersInjector.injectNavigationManager(instance, navigationManagerProvider.get());
    BaseFragment_MembersInjector.injectAppStateRepository(instance, appStateRepositoryProvider.get());
    injectTopicsHelper(instance, topicsHelperProvider.get());
    injectInterstitialDialog(instance, interstitialDialogProvider.get());
  }

  /**
   * Writes the field directly, so LiveFragment.interstitialDialog must stay visible from this
   * package; the annotation records which field is targeted.
   */
  @InjectedFieldSignature("co.evrato.fancompanion.ui.navigation.live.LiveFragment.interstitialDialog")
  public static void injectInterstitialDialog(LiveFragment instance,
      InterstitialDialog interstitialDialog) {
    instance.interstitialDialog = interstitialDialog;
  }

  /**
   * Same direct assignment as injectInterstitialDialog, for the topicsHelper field, with the same
   * visibility requirement.
   */
  @InjectedFieldSignature("co.evrato.fancompanion.ui.navigation.live.LiveFragment.topicsHelper")
  public static void injectTopicsHelper(LiveFragment instance, TopicsHelper topicsHelper) {
    instance.topicsHelper = topicsHelper;
  }
}
