/*
 * Fills a SplitModeFragment with seven dependencies. The first four (project, app setup,
 * navigation manager and app state repository) are written through the static setters of the
 * BaseFragment injector, the same ones it uses for a plain BaseFragment. The last three (the video
 * player helper, interstitial dialog and age gate delegate) go through this class's own setters.
 * The constructor and create only store the seven providers. injectMembers resolves each one with
 * a single get call, in that order.
 */
package co.evrato.fancompanion.ui;

import co.evrato.fancompanion.NavigationManager;
import co.evrato.fancompanion.core.AppStateRepository;
import co.evrato.fancompanion.core.Project;
import co.evrato.fancompanion.ui.agegate.AgeGateDelegate;
import co.evrato.fancompanion.ui.videoplayer.VideoplayerHelper;
import co.evrato.fancompanion.ui.views.InterstitialDialog;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class SplitModeFragment_MembersInjector implements MembersInjector<SplitModeFragment> {
  /**
   * The first four provider fields match those of the BaseFragment injector in type and order, and
   * they feed that injector's setters below.
   */
  public final Provider<Project> coreProjectProvider;

  public final Provider<AppSetupViewModel> appSetupProvider;

  public final Provider<NavigationManager> navigationManagerProvider;

  public final Provider<AppStateRepository> appStateRepositoryProvider;

  public final Provider<VideoplayerHelper> videoPlayerHelperProvider;

  public final Provider<InterstitialDialog> interstitialDialogProvider;

  public final Provider<AgeGateDelegate> ageGateDelegateProvider;

  public SplitModeFragment_MembersInjector(
      Provider<Project> coreProjectProvider,
      Provider<AppSetupViewModel> appSetupProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<AppStateRepository> appStateRepositoryProvider,
      Provider<VideoplayerHelper> videoPlayerHelperProvider,
      Provider<InterstitialDialog> interstitialDialogProvider,
      Provider<AgeGateDelegate> ageGateDelegateProvider) {
    this.coreProjectProvider = coreProjectProvider;
    this.appSetupProvider = appSetupProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.appStateRepositoryProvider = appStateRepositoryProvider;
    this.videoPlayerHelperProvider = videoPlayerHelperProvider;
    this.interstitialDialogProvider = interstitialDialogProvider;
    this.ageGateDelegateProvider = ageGateDelegateProvider;
  }

  @Override
  public void injectMembers(SplitModeFragment instance) {
    // The base fields come first, then this class's own. If any get call throws, injection stops
    // there and the remaining fields keep their previous values.
    BaseFragment_MembersInjector.injectCoreProject(instance, coreProjectProvider.get());
    BaseFragment_MembersInjector.injectAppSetup(instance, appSetupProvider.get());
    BaseFragment_MembersInjector.injectNavigationManager(instance, navigationManagerProvider.get());
    BaseFragment_MembersInjector.injectAppStateRepository(instance, appStateRepositoryProvider.get());
    injectVideoPlayerHelper(instance, videoPlayerHelperProvider.get());
    injectInterstitialDialog(instance, interstitialDialogProvider.get());
    injectAgeGateDelegate(instance, ageGateDelegateProvider.get());
  }

  /**
   * Static factory equivalent to calling the constructor with the same seven providers in the same
   * order.
   */
  public static MembersInjector<SplitModeFragment> create(
      Provider<Project> coreProjectProvider,
      Provider<AppSetupViewModel> appSetupProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<AppStateRepository> appStateRepositoryProvider,
      Provider<VideoplayerHelper> videoPlayerHelperProvider,
      Provider<InterstitialDialog> interstitialDialogProvider,
      Provider<AgeGateDelegate> ageGateDelegateProvider) {
    return new SplitModeFragment_MembersInjector(
        coreProjectProvider,
        appSetupProvider,
        navigationManagerProvider,
        appStateRepositoryProvider,
        videoPlayerHelperProvider,
        interstitialDialogProvider,
        ageGateDelegateProvider);
  }

  /**
   * Assigns the helper as given, with no null check. The annotation names the exact field written,
   * videoPlayerHelper.
   */
  @InjectedFieldSignature("co.evrato.fancompanion.ui.SplitModeFragment.videoPlayerHelper")
  public static void injectVideoPlayerHelper(
      SplitModeFragment instance, VideoplayerHelper videoPlayerHelper) {
    instance.videoPlayerHelper = videoPlayerHelper;
  }

  @InjectedFieldSignature("co.evrato.fancompanion.ui.SplitModeFragment.interstitialDialog")
  public static void injectInterstitialDialog(
      SplitModeFragment instance, InterstitialDialog interstitialDialog) {
    instance.interstitialDialog = interstitialDialog;
  }

  /**
   * Like the other setters, this one is public and static, so another injector can call it the
   * same way this class calls BaseFragment's setters.
   */
  @InjectedFieldSignature("co.evrato.fancompanion.ui.SplitModeFragment.ageGateDelegate")
  public static void injectAgeGateDelegate(
      SplitModeFragment instance, AgeGateDelegate ageGateDelegate) {
    instance.ageGateDelegate = ageGateDelegate;
  }
}
