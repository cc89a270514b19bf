/*
 * Fills the injectable fields of an XploreMenuFragment from five providers. The constructor or
 * create keeps the providers, and injectMembers later calls get() on each and stores the results
 * in the fragment. The first four values go through BaseFragment_MembersInjector's static setters
 * for the fields the fragment inherits from BaseFragment, and the last is written by
 * injectInterstitialDialog. Every injectMembers call asks each provider again, so whether a
 * fragment receives new or shared objects depends on how each provider is bound.
 */
package co.evrato.fancompanion.ui.navigation.menu;

import co.evrato.fancompanion.NavigationManager;
import co.evrato.fancompanion.core.AppStateRepository;
import co.evrato.fancompanion.core.Project;
import co.evrato.fancompanion.ui.AppSetupViewModel;
import co.evrato.fancompanion.ui.BaseFragment_MembersInjector;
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
public final class XploreMenuFragment_MembersInjector implements MembersInjector<XploreMenuFragment> {
  // Only the providers are held here; no value is obtained until injectMembers runs.
  public final Provider<Project> projectProvider;

  public final Provider<AppSetupViewModel> appSetupViewModelProvider;

  public final Provider<NavigationManager> navigationManagerProvider;

  public final Provider<AppStateRepository> appStateRepositoryProvider;

  public final Provider<InterstitialDialog> interstitialDialogProvider;

  // Stores all five providers unchecked; a null provider only surfaces when injectMembers calls
  // get() on it.
  public XploreMenuFragment_MembersInjector(Provider<Project> projectProvider,
      Provider<AppSetupViewModel> appSetupViewModelProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<AppStateRepository> appStateRepositoryProvider,
      Provider<InterstitialDialog> interstitialDialogProvider) {
    this.projectProvider = projectProvider;
    this.appSetupViewModelProvider = appSetupViewModelProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.appStateRepositoryProvider = appStateRepositoryProvider;
    this.interstitialDialogProvider = interstitialDialogProvider;
  }

  // Static factory that builds an injector just like the constructor does, but returns it as the
  // MembersInjector interface type.
  public static MembersInjector<XploreMenuFragment> create(Provider<Project> projectProvider,
      Provider<AppSetupViewModel> appSetupViewModelProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<AppStateRepository> appStateRepositoryProvider,
      Provider<InterstitialDialog> interstitialDialogProvider) {
    return new XploreMenuFragment_MembersInjector(projectProvider, appSetupViewModelProvider, navigationManagerProvider, appStateRepositoryProvider, interstitialDialogProvider);
  }

  @Override
  public void injectMembers(XploreMenuFragment instance) {
    // The fields inherited from BaseFragment come first, in the order project, app setup,
    // navigation manager and app state repository; the fragment's own dialog field comes last.
    BaseFragment_MembersInjector.injectCoreProject(instance, projectProvider.get());
    BaseFragment_MembersInjector.injectAppSetup(instance, appSetupViewModelProvider.get());
    BaseFragment_MembersInjector.injectNavigationManager(instance, navigationManagerProvider.get());
    BaseFragment_MembersInjector.injectAppStateRepository(instance, appStateRepositoryProvider.get());
    injectInterstitialDialog(instance, interstitialDialogProvider.get());
  }

  // Static, so an already obtained dialog can be passed in directly; the assignment only compiles
  // while XploreMenuFragment's interstitialDialog field is non-private and visible from this
  // package.
  @InjectedFieldSignature("co.evrato.fancompanion.ui.navigation.menu.XploreMenuFragment.interstitialDialog")
  public static void injectInterstitialDialog(XploreMenuFragment instance,
      InterstitialDialog interstitialDialog) {
    instance.interstitialDialog = interstitialDialog;
  }
}
