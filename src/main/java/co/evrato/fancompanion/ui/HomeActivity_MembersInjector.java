/*
 * Fills a HomeActivity with ten dependencies taken from providers. The injector keeps one Provider
 * per dependency, and injectMembers resolves them in a fixed order. The DispatchingAndroidInjector
 * and five delegates and helpers come first, set through the static setters of the
 * DaggerAppCompatActivity and ReactFragmentActivity injectors. The four fields whose annotations
 * name HomeActivity come last, set through this class's own static setters. Reusing the shared
 * setters keeps each field's assignment in one place, so this class writes only the fields tied to
 * HomeActivity itself.
 */
package co.evrato.fancompanion.ui;

import co.evrato.fancompanion.NavigationManager;
import co.evrato.fancompanion.react.core.ReactFragmentActivity_MembersInjector;
import co.evrato.fancompanion.services.links.DynamicLinksHelper;
import co.evrato.fancompanion.ui.agegate.AgeGateDelegate;
import co.evrato.fancompanion.ui.topics.TopicsHelper;
import co.evrato.fancompanion.ui.videoplayer.VideoplayerHelper;
import co.evrato.fancompanion.ui.views.InterstitialDialog;
import co.evrato.fancompanion.util.AudioDelegate;
import co.evrato.fancompanion.util.FeatureCheckerDelegate;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  /**
   * None of these providers is resolved at construction. get is called once per injectMembers
   * call, so whether each injection receives a fresh object or a shared one depends on the
   * provider that was passed in.
   */
  public final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public final Provider<AgeGateDelegate> ageGateDelegateProvider;

  public final Provider<AudioDelegate> audioDelegateProvider;

  public final Provider<FeatureCheckerDelegate> featureCheckerDelegateProvider;

  public final Provider<VideoplayerHelper> videoplayerHelperProvider;

  public final Provider<DynamicLinksHelper> dynamicLinksHelperProvider;

  public final Provider<TopicsHelper> topicsHelperProvider;

  public final Provider<InterstitialDialog> interstitialDialogProvider;

  public final Provider<AppSetupViewModel> appSetupViewModelProvider;

  public final Provider<NavigationManager> navigationManagerProvider;

  public HomeActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AgeGateDelegate> ageGateDelegateProvider,
      Provider<AudioDelegate> audioDelegateProvider,
      Provider<FeatureCheckerDelegate> featureCheckerDelegateProvider,
      Provider<VideoplayerHelper> videoplayerHelperProvider,
      Provider<DynamicLinksHelper> dynamicLinksHelperProvider,
      Provider<TopicsHelper> topicsHelperProvider,
      Provider<InterstitialDialog> interstitialDialogProvider,
      Provider<AppSetupViewModel> appSetupViewModelProvider,
      Provider<NavigationManager> navigationManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.ageGateDelegateProvider = ageGateDelegateProvider;
    this.audioDelegateProvider = audioDelegateProvider;
    this.featureCheckerDelegateProvider = featureCheckerDelegateProvider;
    this.videoplayerHelperProvider = videoplayerHelperProvider;
    this.dynamicLinksHelperProvider = dynamicLinksHelperProvider;
    this.topicsHelperProvider = topicsHelperProvider;
    this.interstitialDialogProvider = interstitialDialogProvider;
    this.appSetupViewModelProvider = appSetupViewModelProvider;
    this.navigationManagerProvider = navigationManagerProvider;
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    // The android injector is set first, ahead of the delegates. If a get call throws part way,
    // injection stops with only the earlier fields filled.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // These five calls reuse the ReactFragmentActivity injector's static setters, so how those
    // fields get assigned is decided in that injector, not here.
    ReactFragmentActivity_MembersInjector.injectAgeGateDelegate(instance, ageGateDelegateProvider.get());
    ReactFragmentActivity_MembersInjector.injectAudioDelegate(instance, audioDelegateProvider.get());
    ReactFragmentActivity_MembersInjector.injectFeatureCheckerDelegate(instance, featureCheckerDelegateProvider.get());
    ReactFragmentActivity_MembersInjector.injectVideoplayerHelper(instance, videoplayerHelperProvider.get());
    ReactFragmentActivity_MembersInjector.injectDynamicLinksHelper(instance, dynamicLinksHelperProvider.get());
    // Only these last four fields are written by setters declared in this class.
    injectTopicsHelper(instance, topicsHelperProvider.get());
    injectInterstitialDialog(instance, interstitialDialogProvider.get());
    injectAppSetupViewModel(instance, appSetupViewModelProvider.get());
    injectNavigationManager(instance, navigationManagerProvider.get());
  }

  /**
   * Static factory that calls the constructor with the same ten providers in the same order.
   */
  public static MembersInjector<HomeActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AgeGateDelegate> ageGateDelegateProvider,
      Provider<AudioDelegate> audioDelegateProvider,
      Provider<FeatureCheckerDelegate> featureCheckerDelegateProvider,
      Provider<VideoplayerHelper> videoplayerHelperProvider,
      Provider<DynamicLinksHelper> dynamicLinksHelperProvider,
      Provider<TopicsHelper> topicsHelperProvider,
      Provider<InterstitialDialog> interstitialDialogProvider,
      Provider<AppSetupViewModel> appSetupViewModelProvider,
      Provider<NavigationManager> navigationManagerProvider) {
    return new HomeActivity_MembersInjector(
        androidInjectorProvider,
        ageGateDelegateProvider,
        audioDelegateProvider,
        featureCheckerDelegateProvider,
        videoplayerHelperProvider,
        dynamicLinksHelperProvider,
        topicsHelperProvider,
        interstitialDialogProvider,
        appSetupViewModelProvider,
        navigationManagerProvider);
  }

  /**
   * Writes the argument straight into the field named in the annotation, with no null check. Being
   * public and static, it can set this one field on an existing activity without building an
   * injector.
   */
  @InjectedFieldSignature("co.evrato.fancompanion.ui.HomeActivity.topicsHelper")
  public static void injectTopicsHelper(HomeActivity instance, TopicsHelper topicsHelper) {
    instance.topicsHelper = topicsHelper;
  }

  @InjectedFieldSignature("co.evrato.fancompanion.ui.HomeActivity.interstitialDialog")
  public static void injectInterstitialDialog(
      HomeActivity instance, InterstitialDialog interstitialDialog) {
    instance.interstitialDialog = interstitialDialog;
  }

  @InjectedFieldSignature("co.evrato.fancompanion.ui.HomeActivity.appSetupViewModel")
  public static void injectAppSetupViewModel(
      HomeActivity instance, AppSetupViewModel appSetupViewModel) {
    instance.appSetupViewModel = appSetupViewModel;
  }

  /**
   * This setter is separate from BaseFragment's setter of the same name, because each one writes a
   * field of a different class.
   */
  @InjectedFieldSignature("co.evrato.fancompanion.ui.HomeActivity.navigationManager")
  public static void injectNavigationManager(
      HomeActivity instance, NavigationManager navigationManager) {
    instance.navigationManager = navigationManager;
  }
}
