/*
 * Fills the dependency fields of a PromotionalFragment from six providers held since construction.
 * Four values go to the BaseFragment_MembersInjector setters. The remaining two, a
 * DaggerViewModelFactory and an InterstitialDialog, are written by this class's own setters. Each
 * injectMembers call asks every provider once and assigns in a fixed order.
 */
package co.evrato.fancompanion.ui.navigation.promotional;

import co.evrato.fancompanion.NavigationManager;
import co.evrato.fancompanion.core.AppStateRepository;
import co.evrato.fancompanion.core.Project;
import co.evrato.fancompanion.injection.DaggerViewModelFactory;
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
public final class PromotionalFragment_MembersInjector implements MembersInjector<PromotionalFragment> {
  public final Provider<Project> projectProvider;

  public final Provider<AppSetupViewModel> appSetupViewModelProvider;

  public final Provider<NavigationManager> navigationManagerProvider;

  public final Provider<AppStateRepository> appStateRepositoryProvider;

  public final Provider<DaggerViewModelFactory> viewModelFactoryProvider;

  /**
   * Unlike the participant detail injector, the dialog here fills a field declared on
   * PromotionalFragment itself, not on an element detail base.
   */
  public final Provider<InterstitialDialog> interstitialDialogProvider;

  /**
   * The factory provider comes before the dialog provider in this signature and in create, the
   * reverse of the participant detail injector, so the two signatures cannot be matched by
   * position.
   */
  public PromotionalFragment_MembersInjector(Provider<Project> projectProvider,
      Provider<AppSetupViewModel> appSetupViewModelProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<AppStateRepository> appStateRepositoryProvider,
      Provider<DaggerViewModelFactory> viewModelFactoryProvider,
      Provider<InterstitialDialog> interstitialDialogProvider) {
    this.projectProvider = projectProvider;
    this.appSetupViewModelProvider = appSetupViewModelProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.appStateRepositoryProvider = appStateRepositoryProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.interstitialDialogProvider = interstitialDialogProvider;
  }

  public static MembersInjector<PromotionalFragment> create(
      Provider<Project> projectProvider, Provider<AppSetupViewModel> appSetupViewModelProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<AppStateRepository> appStateRepositoryProvider,
      Provider<DaggerViewModelFactory> viewModelFactoryProvider,
      Provider<InterstitialDialog> interstitialDialogProvider) {
    return new PromotionalFragment_MembersInjector(projectProvider, appSetupViewModelProvider, navigationManagerProvider, appStateRepositoryProvider, viewModelFactoryProvider, interstitialDialogProvider);
  }

  @Override
  public void injectMembers(PromotionalFragment instance) {
    // Base fields first; a provider that throws leaves every later field unassigned.
    BaseFragment_MembersInjector.injectCoreProject(instance, projectProvider.get());
    BaseFragment_MembersInjector.injectAppSetup(instance, appSetupViewModelProvider.get());
    BaseFragment_MembersInjector.injectNavigationManager(instance, navigationManagerProvider.get());
    BaseFragment_MembersInjector.injectAppStateRepository(instance, appStateRepositoryProvider.get());
    // Factory is assigned before the dialog, following the constructor order.
    injectFactory(instance, viewModelFactoryProvider.get());
    injectInterstitialDialog(instance, interstitialDialogProvider.get());
  }

  @InjectedFieldSignature("co.evrato.fancompanion.ui.navigation.promotional.PromotionalFragment.factory")
  public static void injectFactory(PromotionalFragment instance, DaggerViewModelFactory factory) {
    instance.factory = factory;
  }

  /**
   * Writes the field directly, so interstitialDialog must stay reachable from this package; the
   * annotation names the exact field it fills.
   */
  @InjectedFieldSignature("co.evrato.fancompanion.ui.navigation.promotional.PromotionalFragment.interstitialDialog")
  public static void injectInterstitialDialog(PromotionalFragment instance,
      InterstitialDialog interstitialDialog) {
    instance.interstitialDialog = interstitialDialog;
  }
}
