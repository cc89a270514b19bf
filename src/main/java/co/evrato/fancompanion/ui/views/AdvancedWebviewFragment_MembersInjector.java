/*
 * Fills an AdvancedWebviewFragment's injected fields from five Providers. injectMembers resolves
 * them in a fixed order. The first four values (Project, AppSetupViewModel, NavigationManager,
 * AppStateRepository) go through BaseFragment_MembersInjector's static methods. The one field this
 * fragment declares, interstitialDialog, is then set here.
 */
package co.evrato.fancompanion.ui.views;

import co.evrato.fancompanion.NavigationManager;
import co.evrato.fancompanion.core.AppStateRepository;
import co.evrato.fancompanion.core.Project;
import co.evrato.fancompanion.ui.AppSetupViewModel;
import co.evrato.fancompanion.ui.BaseFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class AdvancedWebviewFragment_MembersInjector implements MembersInjector<AdvancedWebviewFragment> {
  public final Provider<Project> projectProvider;

  public final Provider<AppSetupViewModel> appSetupViewModelProvider;

  public final Provider<NavigationManager> navigationManagerProvider;

  public final Provider<AppStateRepository> appStateRepositoryProvider;

  public final Provider<InterstitialDialog> interstitialDialogProvider;

  /**
   * Stores the Providers without calling them, so nothing is resolved until injectMembers.
   */
  public AdvancedWebviewFragment_MembersInjector(Provider<Project> projectProvider,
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

  /**
   * Equivalent to the constructor, but returned as the MembersInjector interface type.
   */
  public static MembersInjector<AdvancedWebviewFragment> create(
      Provider<Project> projectProvider,
      Provider<AppSetupViewModel> appSetupViewModelProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<AppStateRepository> appStateRepositoryProvider,
      Provider<InterstitialDialog> interstitialDialogProvider) {
    return new AdvancedWebviewFragment_MembersInjector(projectProvider, appSetupViewModelProvider, navigationManagerProvider, appStateRepositoryProvider, interstitialDialogProvider);
  }

  /**
   * Base-class values are written before the fragment's own field. Every call resolves each
   * Provider again, so a second injection may assign new instances.
   */
  @Override
  public void injectMembers(AdvancedWebviewFragment instance) {
    BaseFragment_MembersInjector.injectCoreProject(instance, projectProvider.get());
    BaseFragment_MembersInjector.injectAppSetup(instance, appSetupViewModelProvider.get());
    BaseFragment_MembersInjector.injectNavigationManager(instance, navigationManagerProvider.get());
    BaseFragment_MembersInjector.injectAppStateRepository(instance, appStateRepositoryProvider.get());
    // This is the same InterstitialDialog type that AdvancedWebView accepts in loadUrl.
    injectInterstitialDialog(instance, interstitialDialogProvider.get());
  }

  /**
   * Writes the field directly, so AdvancedWebviewFragment.interstitialDialog must be accessible
   * from this package; the annotation names that field.
   */
  @InjectedFieldSignature("co.evrato.fancompanion.ui.views.AdvancedWebviewFragment.interstitialDialog")
  public static void injectInterstitialDialog(
      AdvancedWebviewFragment instance, InterstitialDialog interstitialDialog) {
    instance.interstitialDialog = interstitialDialog;
  }
}
