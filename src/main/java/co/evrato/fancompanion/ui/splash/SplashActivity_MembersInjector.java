/*
 * Fills a SplashActivity's injected fields from a set of javax.inject Providers held by one
 * MembersInjector. The constructor or create stores one Provider per dependency. injectMembers
 * then calls get on each in a fixed order and writes the results into the activity. It starts with
 * the Android injector, which DaggerAppCompatActivity owns, and then sets the five fields
 * SplashActivity declares. Each static inject method writes a single field and can be called on
 * its own.
 */
package co.evrato.fancompanion.ui.splash;

import co.evrato.fancompanion.ui.AppSetupViewModel;
import co.evrato.fancompanion.ui.agegate.AgeGateDelegate;
import co.evrato.fancompanion.ui.topics.TimeZonesHelper;
import co.evrato.fancompanion.ui.views.InterstitialDialog;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  /**
   * Feeds the base activity's androidInjector field. Its value is written through
   * DaggerAppCompatActivity_MembersInjector rather than by this class directly.
   */
  public final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public final Provider<SplashViewModelFactory> viewModelFactoryProvider;

  public final Provider<AppSetupViewModel> appSetupViewModelProvider;

  public final Provider<AgeGateDelegate> ageGateDelegateProvider;

  public final Provider<InterstitialDialog> interstitialDialogProvider;

  public final Provider<TimeZonesHelper> timeZonesHelperProvider;

  /**
   * Stores the six Providers unchanged and calls none of them, so no dependency is built until
   * injectMembers runs.
   */
  public SplashActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<SplashViewModelFactory> viewModelFactoryProvider,
      Provider<AppSetupViewModel> appSetupViewModelProvider,
      Provider<AgeGateDelegate> ageGateDelegateProvider,
      Provider<InterstitialDialog> interstitialDialogProvider,
      Provider<TimeZonesHelper> timeZonesHelperProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.appSetupViewModelProvider = appSetupViewModelProvider;
    this.ageGateDelegateProvider = ageGateDelegateProvider;
    this.interstitialDialogProvider = interstitialDialogProvider;
    this.timeZonesHelperProvider = timeZonesHelperProvider;
  }

  /**
   * Builds the same object as the constructor but returns it typed as the MembersInjector
   * interface.
   */
  public static MembersInjector<SplashActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<SplashViewModelFactory> viewModelFactoryProvider,
      Provider<AppSetupViewModel> appSetupViewModelProvider,
      Provider<AgeGateDelegate> ageGateDelegateProvider,
      Provider<InterstitialDialog> interstitialDialogProvider,
      Provider<TimeZonesHelper> timeZonesHelperProvider) {
    return new SplashActivity_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, appSetupViewModelProvider, ageGateDelegateProvider, interstitialDialogProvider, timeZonesHelperProvider);
  }

  /**
   * get is called anew on every invocation, so injecting the same activity twice may assign
   * different instances, depending on how each Provider caches. The base-class value is written
   * first, then the activity's own fields in declaration order.
   */
  @Override
  public void injectMembers(SplashActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAppSetupViewModel(instance, appSetupViewModelProvider.get());
    injectAgeGateDelegate(instance, ageGateDelegateProvider.get());
    injectInterstitialDialog(instance, interstitialDialogProvider.get());
    injectTimeZonesHelper(instance, timeZonesHelperProvider.get());
  }

  /**
   * Assigns directly, so SplashActivity.viewModelFactory must be non-private and visible from this
   * package, and the annotation records that field's fully qualified name. The same holds for
   * every inject method below.
   */
  @InjectedFieldSignature("co.evrato.fancompanion.ui.splash.SplashActivity.viewModelFactory")
  public static void injectViewModelFactory(SplashActivity instance,
      SplashViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("co.evrato.fancompanion.ui.splash.SplashActivity.appSetupViewModel")
  public static void injectAppSetupViewModel(SplashActivity instance,
      AppSetupViewModel appSetupViewModel) {
    instance.appSetupViewModel = appSetupViewModel;
  }

  @InjectedFieldSignature("co.evrato.fancompanion.ui.splash.SplashActivity.ageGateDelegate")
  public static void injectAgeGateDelegate(SplashActivity instance,
      AgeGateDelegate ageGateDelegate) {
    instance.ageGateDelegate = ageGateDelegate;
  }

  @InjectedFieldSignature("co.evrato.fancompanion.ui.splash.SplashActivity.interstitialDialog")
  public static void injectInterstitialDialog(SplashActivity instance,
      InterstitialDialog interstitialDialog) {
    instance.interstitialDialog = interstitialDialog;
  }

  @InjectedFieldSignature("co.evrato.fancompanion.ui.splash.SplashActivity.timeZonesHelper")
  public static void injectTimeZonesHelper(SplashActivity instance, TimeZonesHelper timeZonesHelper) {
    instance.timeZonesHelper = timeZonesHelper;
  }
}
