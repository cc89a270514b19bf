/*
 * Fills the injectable fields of a BaseElementDetailFragment from eight providers that are held
 * from construction until injection. The providers are only stored when the injector is built, and
 * nothing is resolved until injectMembers runs. injectMembers hands the first four values to
 * BaseFragment_MembersInjector's static setters and assigns the other four through this class's
 * own static setters. Those setters write the fragment's fields directly, so any code that already
 * holds the dependencies can call them without going through providers.
 */
package co.evrato.fancompanion.ui.navigation;

import co.evrato.fancompanion.NavigationManager;
import co.evrato.fancompanion.core.AppStateRepository;
import co.evrato.fancompanion.core.Project;
import co.evrato.fancompanion.services.links.DynamicLinksHelper;
import co.evrato.fancompanion.ui.AppSetupViewModel;
import co.evrato.fancompanion.ui.BaseFragment_MembersInjector;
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
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BaseElementDetailFragment_MembersInjector implements MembersInjector<BaseElementDetailFragment> {
  // Each provider is read once per injectMembers call, so whether two fragments share a value
  // depends on how the binding behind the provider is scoped.
  public final Provider<Project> projectProvider;

  public final Provider<AppSetupViewModel> appSetupViewModelProvider;

  public final Provider<NavigationManager> navigationManagerProvider;

  public final Provider<AppStateRepository> appStateRepositoryProvider;

  public final Provider<VideoplayerHelper> videoPlayerHelperProvider;

  public final Provider<AgeGateDelegate> ageGateDelegateProvider;

  public final Provider<DynamicLinksHelper> dynamicLinksHelperProvider;

  public final Provider<InterstitialDialog> interstitialDialogProvider;

  // Only stores the providers; no dependency is created here, so a provider whose object is not
  // ready yet does not fail until injection.
  public BaseElementDetailFragment_MembersInjector(Provider<Project> projectProvider,
      Provider<AppSetupViewModel> appSetupViewModelProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<AppStateRepository> appStateRepositoryProvider,
      Provider<VideoplayerHelper> videoPlayerHelperProvider,
      Provider<AgeGateDelegate> ageGateDelegateProvider,
      Provider<DynamicLinksHelper> dynamicLinksHelperProvider,
      Provider<InterstitialDialog> interstitialDialogProvider) {
    this.projectProvider = projectProvider;
    this.appSetupViewModelProvider = appSetupViewModelProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.appStateRepositoryProvider = appStateRepositoryProvider;
    this.videoPlayerHelperProvider = videoPlayerHelperProvider;
    this.ageGateDelegateProvider = ageGateDelegateProvider;
    this.dynamicLinksHelperProvider = dynamicLinksHelperProvider;
    this.interstitialDialogProvider = interstitialDialogProvider;
  }

  // Takes the same eight providers in the same order as the constructor; passing two of the same
  // type in swapped positions would still compile but fill the wrong fields.
  public static MembersInjector<BaseElementDetailFragment> create(
      Provider<Project> projectProvider, Provider<AppSetupViewModel> appSetupViewModelProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<AppStateRepository> appStateRepositoryProvider,
      Provider<VideoplayerHelper> videoPlayerHelperProvider,
      Provider<AgeGateDelegate> ageGateDelegateProvider,
      Provider<DynamicLinksHelper> dynamicLinksHelperProvider,
      Provider<InterstitialDialog> interstitialDialogProvider) {
    return new BaseElementDetailFragment_MembersInjector(projectProvider, appSetupViewModelProvider, navigationManagerProvider, appStateRepositoryProvider, videoPlayerHelperProvider, ageGateDelegateProvider, dynamicLinksHelperProvider, interstitialDialogProvider);
  }

  // Sets the four base-class fields first, then the four fields of this fragment, in that order.
  @Override
  public void injectMembers(BaseElementDetailFragment instance) {
    // These four fields are set through BaseFragment's injector, so every subclass gets the same
    // base wiring.
    BaseFragment_MembersInjector.injectCoreProject(instance, projectProvider.get());
    BaseFragment_MembersInjector.injectAppSetup(instance, appSetupViewModelProvider.get());
    BaseFragment_MembersInjector.injectNavigationManager(instance, navigationManagerProvider.get());
    BaseFragment_MembersInjector.injectAppStateRepository(instance, appStateRepositoryProvider.get());
    // If any get() call throws, the fields assigned before it keep their new values and the later
    // ones are left untouched.
    injectVideoPlayerHelper(instance, videoPlayerHelperProvider.get());
    injectAgeGateDelegate(instance, ageGateDelegateProvider.get());
    injectDynamicLinksHelper(instance, dynamicLinksHelperProvider.get());
    injectInterstitialDialog(instance, interstitialDialogProvider.get());
  }

  // The annotation names the exact field written, and the setter assigns whatever it is given
  // without checks.
  @InjectedFieldSignature("co.evrato.fancompanion.ui.navigation.BaseElementDetailFragment.videoPlayerHelper")
  public static void injectVideoPlayerHelper(BaseElementDetailFragment instance,
      VideoplayerHelper videoPlayerHelper) {
    instance.videoPlayerHelper = videoPlayerHelper;
  }

  @InjectedFieldSignature("co.evrato.fancompanion.ui.navigation.BaseElementDetailFragment.ageGateDelegate")
  public static void injectAgeGateDelegate(BaseElementDetailFragment instance,
      AgeGateDelegate ageGateDelegate) {
    instance.ageGateDelegate = ageGateDelegate;
  }

  @InjectedFieldSignature("co.evrato.fancompanion.ui.navigation.BaseElementDetailFragment.dynamicLinksHelper")
  public static void injectDynamicLinksHelper(BaseElementDetailFragment instance,
      DynamicLinksHelper dynamicLinksHelper) {
    instance.dynamicLinksHelper = dynamicLinksHelper;
  }

  @InjectedFieldSignature("co.evrato.fancompanion.ui.navigation.BaseElementDetailFragment.interstitialDialog")
  public static void injectInterstitialDialog(BaseElementDetailFragment instance,
      InterstitialDialog interstitialDialog) {
    instance.interstitialDialog = interstitialDialog;
  }
}
